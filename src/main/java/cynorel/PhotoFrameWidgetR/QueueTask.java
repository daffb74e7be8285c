/*
 * Runs one step of the update queue and schedules the next. While FrameEditPopup.resumed is set it
 * only waits 1 s. Otherwise it removes the head WidgetInfo, draws it by status, and rechecks after
 * 100 ms if jobs remain or after 1 s if none do.
 */
package cynorel.PhotoFrameWidgetR;

final class QueueTask implements Runnable {
    final FrameWidgetHandler handler;

    QueueTask(FrameWidgetHandler outer) {
        handler = outer;
    }

    @Override
    public final void run() {
        if(FrameEditPopup.resumed) {
            handler.owner.handler.sendEmptyMessageDelayed(0, 1000);
            return;
        }
        if(handler.owner.queue.size() > 0) {
            WidgetInfo info = (WidgetInfo)handler.owner.queue.remove(0);
            try {
            	// Jobs with a status other than 0 or 1 are removed without drawing.
            	if (info.status==0) {
            		handler.owner.drawFrame(info);
            	} else if (info.status==1) {
            		handler.owner.refreshFrame(info);
            	}
            } catch (Exception e) {
            } catch (OutOfMemoryError e) {
            }
            if (handler.owner.queue.size()>0) {
                // queue가 빈 것이 아니면, 0.1초 뒤 다시 호출
                handler.owner.handler.sendEmptyMessageDelayed(0, 100);
            } else {
                // 큐가 비었을 때만 1초 간격으로 check
                handler.owner.handler.sendEmptyMessageDelayed(0, 1000);
            }
        } else {
            // 큐가 비었을 때만 1초 간격으로 check
            handler.owner.handler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}

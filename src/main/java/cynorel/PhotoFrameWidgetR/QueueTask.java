package cynorel.PhotoFrameWidgetR;

final class QueueTask implements Runnable {
    final cynorel.PhotoFrameWidgetR.FrameWidgetHandler handler;

    QueueTask(cynorel.PhotoFrameWidgetR.FrameWidgetHandler outer) {
        handler = outer;
    }

    @Override
    public final void run() {
        if(cynorel.PhotoFrameWidgetR.FrameEditPopup.resumed) {
            handler.owner.handler.sendEmptyMessageDelayed(0, 1000);
            return;
        }
        if(handler.owner.queue.size() > 0) {
            cynorel.PhotoFrameWidgetR.WidgetInfo info = (cynorel.PhotoFrameWidgetR.WidgetInfo)handler.owner.queue.remove(0);
            try {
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

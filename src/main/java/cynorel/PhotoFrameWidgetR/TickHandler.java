/*
 * Drives rendering on a 50 ms tick. Each tick takes the oldest pending frame, makes it the
 * preview's current frame and image, interrupts any earlier loader thread and starts a RenderTask
 * on a new one. When the queue is empty it only re-arms itself; when a render starts it does not,
 * because RenderTask schedules the next tick after it finishes.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Message;

import cynorel.PhotoFrameWidgetR.database.FrameSettings;

final class TickHandler extends Handler {
    final Preview preview;

    TickHandler(Preview preview)
    {
        super();
        this.preview = preview;
    }

    // 이벤트 핸들러 정의문
    @Override
    public final void handleMessage(Message msg) {
    	if (preview.pendingFrames.size() > 0)
    	{
    		//get first item
    		PendingFrame frameToRender = (PendingFrame) preview.pendingFrames.remove(0);
    		preview.frameRow = frameToRender.frame;
    		preview.selectedImage = frameToRender.settings;
    		//render offscreen
            FrameSettings frame = preview.frameRow;
    		SelectedImage settings = preview.selectedImage;

    		// interrupt only sets the old thread's flag; that thread keeps running unless its own
    		// code checks the flag.
    		if (preview.loaderThread != null && !preview.loaderThread.isInterrupted())
    			preview.loaderThread.interrupt();
    		
    		//start Render Task.
        	preview.loaderThread = new Thread(new RenderTask(this, frame, settings));
        	preview.loaderThread.start();
    	}
    	else
    	{
    		preview.tickHandler.sendEmptyMessageDelayed(0, 50);
    	}
        super.handleMessage(msg);
    }

}

package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class FrameWidgetHandler extends Handler {
    final cynorel.PhotoFrameWidgetR.FrameWidgetUpdater owner;

   FrameWidgetHandler(cynorel.PhotoFrameWidgetR.FrameWidgetUpdater outer, Looper looper) {
       super(looper);
       owner = outer;
   }

   @Override
   public final void dispatchMessage(Message msg) {
       Runnable queue = new QueueTask(this);
       queue.run();
       super.dispatchMessage(msg);
   }
}

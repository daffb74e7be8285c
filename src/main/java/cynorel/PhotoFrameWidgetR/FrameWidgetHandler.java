package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class FrameWidgetHandler extends Handler {
    final FrameWidgetUpdater owner;

   FrameWidgetHandler(FrameWidgetUpdater outer, Looper looper) {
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

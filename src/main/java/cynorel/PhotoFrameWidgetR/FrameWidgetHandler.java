/*
 * On every message it runs one QueueTask step for the owning updater, and then passes the message
 * on to normal Handler dispatch.
 */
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
       new QueueTask(this).run();
       super.dispatchMessage(msg);
   }
}

/*
 * Reloads every frame from the database whenever any message arrives, replaces the main activity's
 * list and tells the adapter to redraw; the message contents are not read.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Message;

import cynorel.PhotoFrameWidgetR.database.FrameDao;

final class FrameListReloadHandler extends Handler {
    final MainActivity activity;

    FrameListReloadHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        FrameDao dao = new FrameDao(activity.getApplicationContext());
        // The DAO is opened and closed around each query rather than kept open.
        dao.ensureOpen();
        activity.frameList = dao.listAll();
        dao.close();
        activity.adapter.notifyDataSetChanged();
        super.handleMessage(msg);
    }
}

/*
 * Carries out a confirmed frame deletion: it finds the saved frame whose data matches the one on
 * screen, deletes its database row, removes it from the list and moves the display to a
 * neighbouring frame.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.DialogInterface;

import cynorel.PhotoFrameWidgetR.database.FrameInfo;
import cynorel.PhotoFrameWidgetR.database.FrameInfoDao;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteFrameClickListener owner;

    DeleteConfirmListener(DeleteFrameClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The same listener serves both dialog buttons, so the negative button reaches this method
        // and does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            HistoryFrameSelectActivity activity = owner.activity;
            for (int i = 0; i < activity.frameList.size(); i++) {
                FrameInfo info = (FrameInfo) activity.frameList.get(i);
                // Only the first matching entry is deleted because the loop breaks after it.
                if (info.frameData.equals(activity.frameRow.data3)) {
                    FrameInfoDao fiDao = new FrameInfoDao(activity.getApplicationContext());
                    fiDao.ensureOpen();
                    fiDao.deleteById(info.rowId);
                    fiDao.close();
                    activity.frameList.remove(i);
                    // show the next saved frame (the first after the last one)
                    if (activity.frameList.size() > 0) {
                        // After removal, index i holds the entry that followed the deleted one;
                        // when the last entry was deleted it wraps to 0, for example deleting
                        // index 2 of 3 leaves size 2, so index 0 is shown.
                        activity.frameRow.data3 = ((FrameInfo) activity.frameList.get(i < activity.frameList.size() ? i : 0)).frameData;
                    } else {
                        // With no frames left, an empty string marks that nothing is selected.
                        activity.frameRow.data3 = "";
                    }
                    HistoryFrameSelectActivity.showFrame(activity);
                    break;
                }
            }
        }
    }
}

/*
 * Asks for confirmation before deleting the frame shown in the history screen; both dialog buttons
 * share one DeleteConfirmListener, which acts only on the positive button.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.AlertDialog;
import android.view.View;

final class DeleteFrameClickListener implements View.OnClickListener {
    final HistoryFrameSelectActivity activity;

    DeleteFrameClickListener(HistoryFrameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DeleteConfirmListener confirmListener = new DeleteConfirmListener(this);
        new AlertDialog.Builder(activity)
                .setMessage("Are you sure?")
                .setPositiveButton("Yes", confirmListener)
                .setNegativeButton("No", confirmListener)
                .show();
    }
}

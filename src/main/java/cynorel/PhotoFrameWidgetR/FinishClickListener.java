/*
 * Closes the history frame selection screen when the bound view is clicked.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final HistoryFrameSelectActivity activity;

    FinishClickListener(HistoryFrameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

/*
 * Starts the history screen's editor setup once, on the first global layout pass, using the
 * activity's layoutDone flag to ignore later passes.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.ViewTreeObserver;

final class HistoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HistoryFrameSelectActivity activity;

    HistoryLayoutListener(HistoryFrameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        if (!activity.layoutDone) {
            activity.layoutDone = true;
            HistoryFrameSelectActivity.setupEditor(activity);
        }
    }
}

/*
 * Callback for the history screen whose completion step does nothing.
 */
package cynorel.PhotoFrameWidgetR;

final class HistoryEmptyCallback implements Callback {
    final HistoryFrameSelectActivity activity;

    HistoryEmptyCallback(HistoryFrameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
    }
}

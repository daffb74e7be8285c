/*
 * Second history screen callback whose completion step also does nothing.
 */
package cynorel.PhotoFrameWidgetR;

final class HistoryEmptyCallbackSecond implements Callback {
    final HistoryFrameSelectActivity activity;

    HistoryEmptyCallbackSecond(HistoryFrameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
    }
}

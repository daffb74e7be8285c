/*
 * Shows the previous saved frame in the history list, wrapping from the first to the last.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

import cynorel.PhotoFrameWidgetR.database.FrameInfo;

final class PreviousFrameClickListener implements View.OnClickListener {
    final HistoryFrameSelectActivity activity;

    PreviousFrameClickListener(HistoryFrameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Starting at 0 means a frame that is not found behaves like the first one, so the step
        // back wraps to the last entry.
        int currentIndex = 0;
        for (int i = 0; i < activity.frameList.size(); i++) {
            if (((FrameInfo) activity.frameList.get(i)).frameData.equals(activity.frameRow.data3)) {
                currentIndex = i;
                break;
            }
        }
        int prevIndex = currentIndex - 1;
        // For example, with 4 frames and the current at index 0, index -1 becomes 3.
        if (prevIndex < 0) {
            prevIndex = activity.frameList.size() - 1;
        }
        activity.frameRow.data3 = ((FrameInfo) activity.frameList.get(prevIndex)).frameData;
        HistoryFrameSelectActivity.showFrame(activity);
    }
}

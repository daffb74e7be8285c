/*
 * Shows the next saved frame in the history list, wrapping from the last to the first.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

import cynorel.PhotoFrameWidgetR.database.FrameInfo;

final class NextFrameClickListener implements View.OnClickListener {
    final HistoryFrameSelectActivity activity;

    NextFrameClickListener(HistoryFrameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When the current frame is not found, wrap around to the first one
        int currentIndex = activity.frameList.size();
        // If no entry matches, currentIndex stays at the size, so the next index wraps to 0 and
        // the first frame is shown.
        for (int i = 0; i < activity.frameList.size(); i++) {
            if (((FrameInfo) activity.frameList.get(i)).frameData.equals(activity.frameRow.data3)) {
                currentIndex = i;
                break;
            }
        }
        int nextIndex = currentIndex + 1;
        // For example, with 3 frames and the current one at index 2, index 3 wraps to 0.
        if (nextIndex >= activity.frameList.size()) {
            nextIndex = 0;
        }
        activity.frameRow.data3 = ((FrameInfo) activity.frameList.get(nextIndex)).frameData;
        HistoryFrameSelectActivity.showFrame(activity);
    }
}

/*
 * Returns the frame row currently shown in the history screen to the caller as the "framerow"
 * extra with RESULT_OK, then closes the screen.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class SelectFrameClickListener implements View.OnClickListener {
    final HistoryFrameSelectActivity activity;

    SelectFrameClickListener(HistoryFrameSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("framerow", activity.frameRow);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}

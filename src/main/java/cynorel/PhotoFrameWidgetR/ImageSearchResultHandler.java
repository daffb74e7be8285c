/*
 * Handles the result of an image download from the search popup. A null list shows a short toast
 * and leaves the popup open. Otherwise it updates the help text and step state, records the saved
 * file path, and returns it to the caller as the "framepath" extra with RESULT_OK before closing
 * the popup.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import cynorel.PhotoFrameWidgetR.download.SearchCallback;

final class ImageSearchResultHandler implements SearchCallback {
    final GoogleImageSearchPopupForFrame frame;

    ImageSearchResultHandler(GoogleImageSearchPopupForFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void onResult(ArrayList imagePaths) {
        if (imagePaths == null) {
            Toast.makeText(frame.getApplicationContext(), R.string.not_available_down, Toast.LENGTH_SHORT).show();
        } else {
            // A download from a long press moves to step 2; otherwise any step but 3 resets to
            // step 4, and step 3 is left as it is.
            if (frame.fromLongPress) {
                ((TextView) frame.findViewById(R.id.tvHelp)).setText(R.string.download_msg_step2_3);
                frame.helpStep = 2;
                frame.candidateUrl = "";
                frame.downloadButton.setVisibility(View.GONE);
            } else if (frame.helpStep != 3) {
                frame.candidateUrl = "";
                ((TextView) frame.findViewById(R.id.tvHelp)).setText(R.string.download_msg);
                frame.helpStep = 4;
                frame.downloadButton.setVisibility(View.GONE);
            }
            // The path comes from the download task's saved field, not from the list passed in.
            frame.downloadedPaths.add(frame.downloadTask.saved);
            Intent resultIntent = frame.getIntent();
            resultIntent.putExtra("framepath", frame.downloadTask.saved);
            frame.setResult(Activity.RESULT_OK, resultIntent);
            frame.finish();
        }
    }
}

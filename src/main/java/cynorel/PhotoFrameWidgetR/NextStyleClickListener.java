/*
 * Moves popup.frame to the next frame style, wrapping to the first, and updates the views that
 * depend on it: the add-frame icon, the history icon, the style label and the preview. Image
 * settings are stored per style, so the current image's record is loaded again from selectedDb for
 * the new style.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cynorel.PhotoFrameWidgetR.database.FrameInfoDao;

import java.util.ArrayList;

final class NextStyleClickListener implements View.OnClickListener {
	final FrameEditPopup popup;
	NextStyleClickListener(final FrameEditPopup popup) {
		this.popup = popup;
	}

	public final void onClick(View v) { // change style
		popup.frame.backImagePos++;
		// With sizes.length 5, style 4 goes to 5 and wraps to 0, which the label shows as Style 1.
		if (popup.frame.backImagePos >= FrameDefaults.sizes.length) {
			popup.frame.backImagePos = 0;
		}
		final ImageView ivAddFrame = (ImageView) popup.findViewById(R.id.ivAddFrame);
		if (popup.frame.backImagePos == FrameDefaults.sizes.length -1) {
			ivAddFrame.setVisibility(View.VISIBLE);
		} else {
			ivAddFrame.setVisibility(View.GONE);
		}

		final ImageView ivHistory = (ImageView) popup.findViewById(R.id.ivHistory);
		// The history icon shows only on the last style, and only when FrameInfoDao lists at least
		// one entry.
		if (ivAddFrame.getVisibility() == View.VISIBLE) {
			final FrameInfoDao frameInfoDao = new FrameInfoDao(popup.getApplicationContext());
			final ArrayList selected = frameInfoDao.listAll();
			frameInfoDao.close();
			if (selected.size() > 0) {
				ivHistory.setVisibility(View.VISIBLE);
			} else {
				ivHistory.setVisibility(View.GONE);
			}
		} else {
			ivHistory.setVisibility(View.GONE);
		}

		if (popup.selectedImage != null) {
			final String szFileName = popup.selectedImage.filePath;
			// The record for the new style may come back without a path, so frameStyle and
			// filePath are set on it before it reaches the preview.
			popup.selectedImage = popup.selectedDb.findImage((int) popup.frame.backImagePos, popup.selectedImage.filePath);
			popup.selectedImage.frameStyle = (int) popup.frame.backImagePos;
			popup.selectedImage.filePath = szFileName;
			final Preview iv = (Preview) popup.findViewById(R.id.preview);
			iv.setFrame(popup.frame, popup.selectedImage);
			final TextView textView1 = (TextView) popup.findViewById(R.id.tvStyle);
			if (popup.getString(R.string.lng).equals("eng")) {
				textView1.setText("Style " + (popup.frame.backImagePos+1));
			} else {
				textView1.setText("스타일 " + (popup.frame.backImagePos+1));
			}
			popup.showImage(popup.selectedImage.filePath);
		} else {
			// With no image selected, the preview gets an empty SelectedImage and showImage gets
			// an empty path.
			final Preview iv = (Preview) popup.findViewById(R.id.preview);
			iv.setFrame(popup.frame, new SelectedImage());
			final TextView textView1 = (TextView) popup.findViewById(R.id.tvStyle);
			if (popup.getString(R.string.lng).equals("eng")) {
				textView1.setText("Style " + (popup.frame.backImagePos+1));
			} else {
				textView1.setText("스타일 " + (popup.frame.backImagePos+1));
			}
			popup.showImage("");
		}

	}
}

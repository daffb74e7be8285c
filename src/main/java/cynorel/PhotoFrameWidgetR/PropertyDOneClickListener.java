package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class PropertyDOneClickListener implements View.OnClickListener {

	private final SelectedImage frame;
	final FrameEditPopup popup;

	PropertyDOneClickListener(final FrameEditPopup nPopup, final SelectedImage fr) {
		popup = nPopup;
		frame = fr;
	}

	public final void onClick(View v) {
		frame.wide = 1;
		final SelectedImage fr =  popup.frameDb.getFrame((int) popup.frameSetting.styleIndex, frame.filePath);
		if (fr.rowId < 0) {
			popup.frameDb.insertFrame(frame);
		} else {
			popup.frameDb.updateFrame(frame);
		}
		popup.updateWideButtons(frame.wide);
		popup.refreshProperty(frame.filePath);

	}
}

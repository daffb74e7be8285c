package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class PropertyFZeroClickListener implements View.OnClickListener {

	private final SelectedImage frame;
	final FrameEditPopup popup;

	PropertyFZeroClickListener(final FrameEditPopup nPopup, final SelectedImage fr) {
		popup = nPopup;
		frame = fr;
	}

	public final void onClick(View v) {
		frame.drawPos = 0;
		final SelectedImage fr =  popup.frameDb.getFrame((int) popup.frameSetting.styleIndex, frame.filePath);
		if (fr.rowId < 0) {
			popup.frameDb.insertFrame(frame);
		} else {
			popup.frameDb.updateFrame(frame);
		}
		popup.updateDrawPosButtons(frame.drawPos);
		popup.refreshProperty(frame.filePath);

	}
}

package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class PropertyFOneClickListener implements View.OnClickListener {

	private final SelectedImage frame;
	final FrameEditPopup popup;

	PropertyFOneClickListener(final FrameEditPopup nPopup, final SelectedImage fr) {
		popup = nPopup;
		frame = fr;
	}

	public final void onClick(View v) {
		frame.drawPos = 1;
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

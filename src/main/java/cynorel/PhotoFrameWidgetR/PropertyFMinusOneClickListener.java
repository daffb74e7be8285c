package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class PropertyFMinusOneClickListener implements View.OnClickListener {

	private final SelectedImage frame;
	final FrameEditPopup popup;

	PropertyFMinusOneClickListener(final FrameEditPopup nPopup, final SelectedImage fr) {
		popup = nPopup;
		frame = fr;
	}

	public final void onClick(View v) {
		frame.drawPos = -1;
		final SelectedImage fr =  popup.frameDb.getFrame((int) popup.frameSetting.styleIndex, frame.filePath);
		if (fr.rowId < 0) {
		} else {
			if (frame.drawPos == -1 && frame.wide == -1 && frame.fitting == -1) {
				popup.frameDb.deleteFrame((int) popup.frameSetting.styleIndex, frame.filePath);
			} else {
				popup.frameDb.updateFrame(frame);
			}
		}
		popup.updateDrawPosButtons(frame.drawPos);
		popup.refreshProperty(frame.filePath);

	}
}

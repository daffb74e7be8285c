/*
 * Scrolls the folder grid to its last folder and moves the image grid to the current photo if that
 * photo is selected.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

final class FolderScrollHandler extends Handler {
	final FolderUpdateHandler owner;

	FolderScrollHandler(final FolderUpdateHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage (final Message msg) {
		final GridView gv = (GridView) owner.owner.findViewById(R.id.gvFolderList);
		boolean isSelected = false;
		gv.setSelection(owner.owner.folderNames.size()-1);
		gv.smoothScrollToPosition(owner.owner.folderNames.size()-1);

		int i, photoListCount = 0;
		// Only selected photos are counted, so the grid index is the position among selected
		// photos: with selected photos at 1, 4 and 7 and currentPath at 7, it is 2.
		for (i = 0; i < owner.owner.photos.size(); i++) {
			final PhotoState photoState = owner.owner.photos.get(i);
			if (photoState.isSelected()) {
				if (photoState.getFilePath().equals(owner.owner.currentPath)) {
					isSelected = true;
					break;
				} else {
					photoListCount++;
				}
			}
		}

		if (isSelected) {
			owner.owner.imageGrid.setSelection(photoListCount);
		}
		super.handleMessage(msg);
	}
}

/*
 * Prepares the photo picker of FrameEditPopup. When neither a folder nor an image position is set
 * but currentPath is, it opens selectedFolderName, finds the photo's index, loads the photo's
 * stored setting for the current frame style into the preview, schedules FolderScrollHandler and
 * starts ThumbnailRunnable with FolderSelectHandler. Otherwise it starts FolderThumbnailRunnable
 * from the first folder with FolderHandler. Afterwards it restores the image grid position,
 * reloads the preview after a restart and updates the selected count.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Message;

final class FolderUpdateHandler extends Handler {
	final FrameEditPopup owner;
	FolderUpdateHandler (final FrameEditPopup owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage (final Message msg) {
		if (owner.folderPos == -1 && owner.imagePos == -1 && owner.currentPath.length() > 0) {
			owner.currentFolder = owner.selectedFolderName;

			for (int i = 0; i < owner.photos.size(); i++) {
				final PhotoState photoState = owner.photos.get(i);
				if (owner.currentPath.equals(photoState.getFilePath())) {
					owner.selectedPos = i;
					break;
				}
			}
			if (owner.imageGrid.getAdapter() == null) {
				owner.imageGrid.setAdapter(owner.imageAdapter);
			}

			owner.imageAdapter.notifyDataSetInvalidated();
			owner.folderAdapter.notifyDataSetChanged();
			// A negative rowId means nothing is stored, so the record gets currentPath as its
			// filePath, and both the mediaId search and the preview can use it.
			owner.selectedImage = owner.selectedDb.findImage((int) owner.frame.backImagePos, owner.currentPath);
			if (owner.selectedImage.rowId < 0) {
				owner.selectedImage.filePath = owner.currentPath;
			}
			for (int i = 0; i < owner.photos.size(); i++) {
				if (owner.photos.get(i).getFilePath().equals(owner.selectedImage.filePath)) {
					owner.selectedImage.mediaId = owner.photos.get(i).getIndex();
					break;
				}
			}
			final Preview iv = (Preview) owner.findViewById(R.id.preview);
			iv.setFrame(owner.frame, owner.selectedImage);

			/*
			 * Screen jump to selected folder
			 */
			final FolderScrollHandler hSc = new FolderScrollHandler(this);
			// The message is delivered at least 100 ms later on this thread's looper, after the
			// current message has returned.
			hSc.sendEmptyMessageDelayed(0, 100);

			final FolderSelectHandler hs = new FolderSelectHandler(this);
			new Thread(new ThumbnailRunnable(this, hs)).start();
		} else {
			final FolderHandler hh = new FolderHandler(this);
			// get(0) throws IndexOutOfBoundsException if folderNames is empty.
			final String fromWhere = owner.folderNames.get(0);
			new Thread(new FolderThumbnailRunnable(this, fromWhere, hh)).start();
		}

		if (owner.imagePos >= 0) {
			owner.imageGrid.setSelection(owner.imagePos);
		}
		// After a restart the preview is rebuilt from the stored setting, the same way as in the
		// first branch.
		if (owner.folderPos >= 0 && owner.restarted) {
			owner.selectedImage = owner.selectedDb.findImage((int) owner.frame.backImagePos, owner.currentPath);
			if (owner.selectedImage.rowId < 0) {
				owner.selectedImage.filePath = owner.currentPath;
			}
			for (int i = 0; i < owner.photos.size(); i++) {
				if (owner.photos.get(i).getFilePath().equals(owner.selectedImage.filePath)) {
					owner.selectedImage.mediaId = owner.photos.get(i).getIndex();
					break;
				}
			}
			final Preview iv = (Preview) owner.findViewById(R.id.preview);
			iv.setFrame(owner.frame, owner.selectedImage);
		}

		owner.updateSelectedCount();
		super.handleMessage(msg);
	}
}

package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Message;

final class FolderUpdateHandler extends Handler {
	final FrameEditPopup owner;
	FolderUpdateHandler (final FrameEditPopup nOwner) {
		owner = nOwner;
	}

	@Override
	public final void handleMessage (final Message msg) {
		if (owner.folderPosition == -1 && owner.photoPosition == -1 && owner.selectedPath.length() > 0) {
			owner.currentFolder = owner.selectedFolder;

			for (int i = 0; i < owner.photoList.size(); i++) {
				final PhotoState photoState = owner.photoList.get(i);
				if (owner.selectedPath.equals(photoState.getTitle())) {
					owner.selectedPhotoIndex = i;
					break;
				}
			}
			if (owner.gvPhotoList.getAdapter() == null) {
				owner.gvPhotoList.setAdapter(owner.gvPhotoListAdapter);
			}

			owner.gvPhotoListAdapter.notifyDataSetInvalidated();
			owner.gvFolderListAdapter.notifyDataSetChanged();
			owner.selectedImage = owner.frameDb.getFrame((int) owner.frameSetting.styleIndex, owner.selectedPath);
			if (owner.selectedImage.rowId < 0) {
				owner.selectedImage.filePath = owner.selectedPath;
			}
			for (int i = 0; i < owner.photoList.size(); i++) {
				if (owner.photoList.get(i).getTitle().equals(owner.selectedImage.filePath)) {
					owner.selectedImage.extraValue = owner.photoList.get(i).getIndex();
					break;
				}
			}
			final Preview iv = (Preview) owner.findViewById(R.id.preview);
			iv.setFrame(owner.frameSetting, owner.selectedImage);

			/*
			 * Screen jump to selected folder
			 */
			final FolderScrollHandler hSc = new FolderScrollHandler(this);
			hSc.sendEmptyMessageDelayed(0, 100);

			final FolderSelectHandler hs = new FolderSelectHandler(this);
			new Thread(new ThumbnailRunnable(this, hs)).start();
		} else {
			final FolderHandler hh = new FolderHandler(this);
			final String fromWhere = owner.folderList.get(0);
			new Thread(new FolderThumbnailRunnable(this, fromWhere, hh)).start();
		}

		if (owner.photoPosition >= 0) {
			owner.gvPhotoList.setSelection(owner.photoPosition);
		}
		if (owner.folderPosition >= 0 && owner.restoreSelection) {
			owner.selectedImage = owner.frameDb.getFrame((int) owner.frameSetting.styleIndex, owner.selectedPath);
			if (owner.selectedImage.rowId < 0) {
				owner.selectedImage.filePath = owner.selectedPath;
			}
			for (int i = 0; i < owner.photoList.size(); i++) {
				if (owner.photoList.get(i).getTitle().equals(owner.selectedImage.filePath)) {
					owner.selectedImage.extraValue = owner.photoList.get(i).getIndex();
					break;
				}
			}
			final Preview iv = (Preview) owner.findViewById(R.id.preview);
			iv.setFrame(owner.frameSetting, owner.selectedImage);
		}

		owner.onListLoaded();
		super.handleMessage(msg);
	}
}

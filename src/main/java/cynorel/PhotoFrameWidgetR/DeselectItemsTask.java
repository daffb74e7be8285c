package cynorel.PhotoFrameWidgetR;

import android.os.AsyncTask;

import cynorel.PhotoFrameWidgetR.database.FrameDao;

/**
 * Unselects every photo of the long-tapped folder and deletes its check rows. When the frame's
 * shown image was among them, a new one is picked.
 */
final class DeselectItemsTask extends AsyncTask {
	final FrameEditPopup popup;
	boolean changed = false;
	DeselectItemsTask(FrameEditPopup parent) {
		super();
		popup = parent;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		// The long-tapped folder becomes current before filtering, so only its photos are touched.
		popup.currentFolder = popup.longTapFolder;

		for (int i = 0; i < popup.photos.size(); i++) {
			if (popup.photos.get(i)
					.getFolder().equals(popup.currentFolder)) {

				PhotoState f = popup.photos
						.get(i);
				f.setSelected(false);

				CheckedImage setting = popup.checkedDb.findRow(
						popup.frame.widgetId,
						f.getFilePath());

				// findRow gives a negative rowId when no row is stored, and such photos need no
				// delete.
				if (setting.rowId >= 0) {
					popup.checkedDb
							.deleteRow(setting.rowId);
					// Once the shown image has been found, later paths are not compared.
					if (!changed){
					if (setting.path.equals(popup.frame.currentImgPath)) {
						changed = true;
					}
					}
				}
			}
		}
		popup.folderPos = popup.longTapFolderPos;

		return null;
	}
	
	protected final void onCancelled() {
		popup.loadingDialog.dismissDialog();
		
		{
			popup.updateSelectedCount();
		}
		super.onCancelled();
	}

	protected final void onCancelled(Object result) {
		{
			popup.loadingDialog.dismissDialog();
			popup.updateSelectedCount();
		}
		super.onCancelled(result);
	}

	protected final void onPostExecute(Object result) {

		{
			popup.loadingDialog.dismissDialog();

			// The grid may not have an adapter yet on first use, so one is attached before
			// invalidating.
			if (popup.imageGrid.getAdapter() == null) {
				popup.imageGrid.setAdapter(popup.imageAdapter);
			}
			popup.imageAdapter.notifyDataSetInvalidated();
			popup.folderAdapter.notifyDataSetChanged();
			popup.updateSelectedCount();
			// The shown image was deselected, so another one is picked and stored
			if (popup.frame != null && changed) {
				popup.currentImage = popup.firstSelectedPath();
				popup.currentPath = popup.currentImage;

				popup.frame.currentImgPath = popup.currentPath;

				// Only a frame already stored (rowId 0 or more) is written back; an unsaved frame
				// keeps the new path in memory only.
				if (popup.frame.rowId >= 0) {
					FrameDao frameDao = new FrameDao(
							popup.getApplicationContext());
					frameDao.ensureOpen();
					frameDao.update(popup.frame);
					frameDao.close();
				}

			}

			
		}
		super.onPostExecute(result);
	}
}

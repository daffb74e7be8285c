package cynorel.PhotoFrameWidgetR;

import android.os.AsyncTask;

import cynorel.PhotoFrameWidgetR.database.FrameDao;

final class DeselectItemsTask extends AsyncTask {
	final FrameEditPopup popup;
	boolean changed = false;
	DeselectItemsTask(FrameEditPopup parent) {
		super();
		popup = parent;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		popup.currentFolder = popup.pendingFolder;

		for (int i = 0; i < popup.photos.size(); i++) {
			if (((PhotoState) popup.photos.get(i))
					.getPath().equals(popup.currentFolder)) {

				PhotoState f = (PhotoState) popup.photos
						.get(i);
				f.setSelected(false);

				PhotoSelection setting = popup.selectionDao.findSelection(
						popup.frameSettings.widgetId,
						f.getTitle());

				if (setting.rowId >= 0) {
					popup.selectionDao
							.deleteSelection(setting.rowId);
					if (!changed){
					if (setting.path.equals(popup.frameSettings.currentImgPath)) {
						changed = true;
					}
					}
				}
			}
		}
		popup.currentFolderIndex = popup.pendingFolderIndex;

		return null;
	}
	
	protected final void onCancelled() {
		popup.loadingView.hide();
		
		{
			popup.updateSelectionViews();
		}
		super.onCancelled();
	}

	protected final void onCancelled(Object result) {
		Void result2 = (Void) result;
		{
			popup.loadingView.hide();
			popup.updateSelectionViews();
		}
		super.onCancelled(result2);
	}

	protected final void onPostExecute(Object result) {
		Void result2 = (Void) result;

		{
			popup.loadingView.hide();

			if (popup.photoGrid.getAdapter() == null) {
				popup.photoGrid.setAdapter(popup.photoAdapter);
			}
			popup.photoAdapter.notifyDataSetInvalidated();
			popup.folderAdapter.notifyDataSetChanged();
			popup.updateSelectionViews();
			// The shown image was deselected, so another one is picked and stored
			if (popup.frameSettings != null && changed) {
				popup.selectedImagePath = popup.pickImagePath();
				popup.currentImagePath = popup.selectedImagePath;

				popup.frameSettings.currentImgPath = popup.currentImagePath;

				if (popup.frameSettings.rowId >= 0) {
					FrameDao frameDao = new FrameDao(
							popup.getApplicationContext());
					frameDao.open();
					frameDao.updateFrame(popup.frameSettings);
					frameDao.close();
				}

			}

			
		}
		super.onPostExecute(result2);
	}
}

package cynorel.PhotoFrameWidgetR;

import android.os.AsyncTask;

final class SelectItemsTask extends AsyncTask {
	final FrameEditPopup popup;
	SelectItemsTask(FrameEditPopup parent) {
		super();
		popup = parent;
	}
	@Override
	protected final Object doInBackground(Object... params) {

		popup.currentFolder = popup.pendingFolder;

		for (int i = 0; i < popup.photos.size(); i++) {
			if (((PhotoState) popup.photos.get(i))
					.getPath().equals(popup.currentFolder)) {

				{
					PhotoState f = (PhotoState) popup.photos
							.get(i);
					f.setSelected(true);

					PhotoSelection setting = popup.selectionDao.findSelection(
								popup.frameSettings.widgetId,
								f.getTitle());

					if (setting.rowId == -1) {
							PhotoSelection newSetting = new PhotoSelection();
		
								if (f.isSelected()) {
									newSetting.styleIndex = 1;
								} else {
									newSetting.styleIndex = 0;
								}
								newSetting.path = f.getTitle();
								newSetting.order = popup.frameSettings.widgetId;
		
								popup.selectionDao.insertSelection(newSetting);
							} else {
									setting.styleIndex = 1;						
									popup.selectionDao
									.updateSelection(setting);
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
		}
		super.onPostExecute(result2);
	}
}

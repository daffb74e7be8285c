package cynorel.PhotoFrameWidgetR;

import android.os.AsyncTask;

/**
 * Selects every photo in the long-tapped folder and stores a checked row for each.
 */
final class SelectItemsTask extends AsyncTask {
	final FrameEditPopup popup;
	SelectItemsTask(FrameEditPopup parent) {
		super();
		popup = parent;
	}
	@Override
	protected final Object doInBackground(Object... params) {

		popup.currentFolder = popup.longTapFolder;

		for (int i = 0; i < popup.photos.size(); i++) {
			if (popup.photos.get(i)
					.getFolder().equals(popup.currentFolder)) {

				{
					PhotoState f = popup.photos
							.get(i);
					f.setSelected(true);

					CheckedImage setting = popup.checkedDb.findRow(
								popup.frame.widgetId,
								f.getFilePath());

					// rowId -1 means no stored row exists, so one is inserted; otherwise the
					// existing row is marked checked.
					if (setting.rowId == -1) {
							CheckedImage newSetting = new CheckedImage();
		
								// f was just selected, so check is 1 here.
								if (f.isSelected()) {
									newSetting.check = 1;
								} else {
									newSetting.check = 0;
								}
								newSetting.path = f.getFilePath();
								newSetting.widgetId = popup.frame.widgetId;
		
								popup.checkedDb.insertRow(newSetting);
							} else {
									setting.check = 1;						
									popup.checkedDb
									.updateRow(setting);
									}
		
								}
							}
		
				}
		popup.folderPos = popup.longTapFolderPos;

		return null;
	}
	
	/**
	 * Cancel paths still close the loading dialog and refresh the count, because part of the
	 * folder may already have changed.
	 */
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

				
			// The grid may still lack an adapter, so one is attached before invalidating.
			if (popup.imageGrid.getAdapter() == null) {
				popup.imageGrid.setAdapter(popup.imageAdapter);
			}

			popup.imageAdapter.notifyDataSetInvalidated();
			popup.folderAdapter.notifyDataSetChanged();

			popup.updateSelectedCount();
		}
		super.onPostExecute(result);
	}
}

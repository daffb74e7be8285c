/*
 * Handler given to ThumbnailRunnable by FolderUpdateHandler; it selects the folder at folderPos,
 * makes it currentFolder, attaches the image adapter if missing and refreshes both adapters.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

final class FolderSelectHandler extends Handler {
	final FolderUpdateHandler owner;

	FolderSelectHandler(final FolderUpdateHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage (final Message msg) {
		if (owner.owner.folderPos >= 0) {
			GridView gv = (GridView) owner.owner.findViewById(R.id.gvFolderList);
			gv.setSelection(owner.owner.folderPos);
			owner.owner.currentFolder = owner.owner.folderNames.get(owner.owner.folderPos);
			if (owner.owner.imageGrid.getAdapter() == null) {
				owner.owner.imageGrid.setAdapter(owner.owner.imageAdapter);
			}

			owner.owner.imageAdapter.notifyDataSetInvalidated();
			owner.owner.folderAdapter.notifyDataSetChanged();
		}
		// Falls back to folder 0 while the image grid still has no adapter, as when folderPos is
		// negative; get(0) throws IndexOutOfBoundsException if folderNames is empty.
		if (owner.owner.imageGrid.getAdapter() == null) {
			owner.owner.folderPos = 0;
			final GridView gv = (GridView) owner.owner.findViewById(R.id.gvFolderList);
			gv.setSelection(owner.owner.folderPos);
			owner.owner.currentFolder = owner.owner.folderNames.get(owner.owner.folderPos);
			if (owner.owner.imageGrid.getAdapter() == null) {
				owner.owner.imageGrid.setAdapter(owner.owner.imageAdapter);
			}

			owner.owner.imageAdapter.notifyDataSetInvalidated();
			owner.owner.folderAdapter.notifyDataSetChanged();
		}
		super.handleMessage(msg);
	}
}

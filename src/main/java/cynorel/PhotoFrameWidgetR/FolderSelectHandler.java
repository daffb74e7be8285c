package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

final class FolderSelectHandler extends Handler {
	final FolderUpdateHandler owner;

	FolderSelectHandler(final FolderUpdateHandler nOwner) {
		owner = nOwner;
	}

	@Override
	public final void handleMessage (final Message msg) {
		if (owner.owner.folderPosition >= 0) {
			GridView gv = (GridView) owner.owner.findViewById(R.id.gvFolderList);
			gv.setSelection(owner.owner.folderPosition);
			owner.owner.currentFolder = owner.owner.folderList.get(owner.owner.folderPosition);
			if (owner.owner.gvPhotoList.getAdapter() == null) {
				owner.owner.gvPhotoList.setAdapter(owner.owner.gvPhotoListAdapter);
			}

			owner.owner.gvPhotoListAdapter.notifyDataSetInvalidated();
			owner.owner.gvFolderListAdapter.notifyDataSetChanged();
		}
		if (owner.owner.gvPhotoList.getAdapter() == null) {
			owner.owner.folderPosition = 0;
			final GridView gv = (GridView) owner.owner.findViewById(R.id.gvFolderList);
			gv.setSelection(owner.owner.folderPosition);
			owner.owner.currentFolder = owner.owner.folderList.get(owner.owner.folderPosition);
			if (owner.owner.gvPhotoList.getAdapter() == null) {
				owner.owner.gvPhotoList.setAdapter(owner.owner.gvPhotoListAdapter);
			}

			owner.owner.gvPhotoListAdapter.notifyDataSetInvalidated();
			owner.owner.gvFolderListAdapter.notifyDataSetChanged();
		}
		super.handleMessage(msg);
	}
}

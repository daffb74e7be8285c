package cynorel.PhotoFrameWidgetR;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Folder strip for the edit popup; count and items come from popup.folderNames.
 */
final class FolderGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	final FrameEditPopup popup;
	private ArrayList entries;

	public FolderGridAdapter(FrameEditPopup parent, Context context, ArrayList entries) {
		super();
		popup = parent;
		
		this.context = context;
		this.entries = entries;
		
	    this.inflater = (LayoutInflater)this.context.getSystemService(
	            Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public final int getCount() {
		return popup.folderNames.size();
	}
	
	public final Object getItem(int position) {
		return popup.folderNames.get(position);
	}
	
	public final long getItemId(int position) {
		return position;
	}
	 
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = popup.getLayoutInflater().inflate(
					R.layout.folder_cell, parent, false);
		}

		LinearLayout lyContainer1 = (LinearLayout) convertView
				.findViewById(R.id.lyContainer1);

		RelativeLayout lyContainer2 = (RelativeLayout) convertView
				.findViewById(R.id.lyContainer2);

		// Recycled cells may still show the other container, so both visibilities are set every
		// time.
		lyContainer1.setVisibility(View.VISIBLE);
		lyContainer2.setVisibility(View.GONE);

		TextView tvFolder = (TextView) convertView
				.findViewById(R.id.tvFolder);

		String tempTitle = FrameEditPopup.fileName(popup.folderNames
				.get(position));

		// When fileName yields an empty title, the full folder name is shown instead.
		if (tempTitle.length() == 0) {
			tvFolder.setText(popup.folderNames
					.get(position));
		} else {
			tvFolder.setText(tempTitle);
		}

		ImageView iv = (ImageView) convertView
				.findViewById(R.id.ivImage);

		// Each ImageView is registered only once
		boolean found = false;
		for (int i = 0; i < popup.imageViews.size(); i++) {
			if (popup.imageViews.get(i) == iv) {
				found = true;
				break;
			}
		}

		if (!found) {
			popup.imageViews.add(iv);
		}

		if (popup.folderNames.get(position)
				.equals(popup.downloadDir)) {
			// Pending loads are cancelled first so that an older thumbnail does not overwrite the
			// fixed image on a recycled view.
			popup.imageLoader.cancelDisplayTask(iv);
			iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.down_bg));
		} else if (popup.folderNames.get(position)
				.equals(popup.selectedFolderName)) {
			popup.imageLoader.cancelDisplayTask(iv);
			iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.selected_bg));
		} else {
			if (popup.folderThumbPaths.size() > position) {
				String filePrefix = "file://";
				String origPath = (String) popup.folderThumbPaths.get(position);
				String path = filePrefix + origPath;
				popup.imageLoader.displayImage(
						popup.folders
								.get(position).thumbUri == null ? path
								: "file://" + popup.folders
								.get(position).thumbUri.getPath(),
						iv,
						popup.displayOptions);
			}
		}
		LinearLayout lyTabSel = (LinearLayout) convertView
				.findViewById(R.id.lyTabSel);

		LinearLayout lyTabNor = (LinearLayout) convertView
				.findViewById(R.id.lyTabNor);

		// Only the current folder shows the selected tab; every other folder shows the normal tab.
		if (popup.currentFolder.equals(popup.folderNames.get(position))) {
			lyTabSel.setVisibility(View.VISIBLE);
			lyTabNor.setVisibility(View.GONE);
		} else {
			lyTabSel.setVisibility(View.GONE);
			lyTabNor.setVisibility(View.VISIBLE);
		}


		return convertView;
	}
}

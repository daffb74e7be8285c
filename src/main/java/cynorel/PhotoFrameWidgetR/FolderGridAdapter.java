package cynorel.PhotoFrameWidgetR;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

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

		lyContainer1.setVisibility(View.VISIBLE);
		lyContainer2.setVisibility(View.GONE);

		TextView tvFolder = (TextView) convertView
				.findViewById(R.id.tvFolder);

		String tempTitle = FrameEditPopup.folderDisplayName(((String) popup.folderNames
				.get(position)));

		if (tempTitle.length() == 0) {
			tvFolder.setText((String) popup.folderNames
					.get(position));
		} else {
			tvFolder.setText(tempTitle);
		}

		ImageView iv = (ImageView) convertView
				.findViewById(R.id.ivImage);

		// Each ImageView is registered only once
		boolean found = false;
		for (int i = 0; i < popup.folderImageViews.size(); i++) {
			if (popup.folderImageViews.get(i) == iv) {
				found = true;
				break;
			}
		}

		if (!found) {
			popup.folderImageViews.add(iv);
		}

		if (((String) popup.folderNames.get(position))
				.equals(popup.downloadFolder)) {
			popup.imageLoader.loadThumbnail(popup.getApplicationContext(),
					null, null, -1l,
					"file://", iv, popup.loadConfig,
					R.drawable.down_bg);
		} else if (((String) popup.folderNames.get(position))
				.equals(popup.selectedFolder)) {
			popup.imageLoader.loadThumbnail(popup.getApplicationContext(),
					null, null, -1l,
					"file://", iv, popup.loadConfig,
					R.drawable.selected_bg);
		} else {
			if (popup.folderThumbPaths.size() > position) {
				String filePrefix = "file://";
				String origPath = (String) popup.folderThumbPaths.get(position);
				String path = filePrefix + origPath;
				popup.imageLoader.loadThumbnail(
						popup.getApplicationContext(),
						popup.getContentResolver(),
						((Folder) popup.folders
								.get(position)).thumbUri,
						((Folder) popup.folders
								.get(position)).frameIndex,
						path, iv,
						popup.loadConfig, -1);
			}
		}
		LinearLayout lyTabSel = (LinearLayout) convertView
				.findViewById(R.id.lyTabSel);

		LinearLayout lyTabNor = (LinearLayout) convertView
				.findViewById(R.id.lyTabNor);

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

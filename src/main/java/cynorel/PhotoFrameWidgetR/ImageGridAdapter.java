/*
 * Backs the image grid of the frame edit popup. getCount works out the cells for the current
 * folder: the selected photos in the virtual selected folder, the folder's photos elsewhere, and
 * one extra add cell in the download folder. getView maps each cell position back to an index in
 * items and wires the cell to the remove, add, select and check listeners. getView reads the count
 * and addCount that getCount stores, so getCount must run first, as the list framework does.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

final class ImageGridAdapter extends BaseAdapter {
    /**
     * Position of the add cell in the download folder, equal to the number of photos there when
     * getCount ran.
     */
    int addCount;
    /**
     * Cell count from the last getCount, used by getView to reverse positions.
     */
    int count;
    private Context context;
    /**
     * Index into popup.folders of the current folder. It is -1 until getCount finds a match and
     * keeps its last value when none is found.
     */
    int folderIndex;
    private LayoutInflater inflater;
    ArrayList<PhotoState> items;
    private int layoutRes;
    final FrameEditPopup popup;

    public ImageGridAdapter(FrameEditPopup frameEditPopup, Context context, ArrayList<PhotoState> arrayList) {
        this.popup = frameEditPopup;
        this.addCount = 0;
        this.count = 0;
        this.folderIndex = -1;
        this.context = context;
        this.layoutRes = R.layout.folder_cell;
        this.items = arrayList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        boolean bFinded = false;
        int nCount = 0;
        int j = 0;
        // The selected folder is virtual: it counts every item whose selected flag is set,
        // whatever its folder.
        if (this.popup.currentFolder.equals(this.popup.selectedFolderName)) {
            for (j = 0; j < this.items.size(); j++) {
                if (this.items.get(j).isSelected()) {
                    nCount++;
                }
            }
        } else {
            int i = 0;
            // Looks up the Folder with the current name; nCount stays 0 if no name matches.
            while (i < this.popup.folders.size()) {
                if (this.popup.folders.get(i).name.equals(this.popup.currentFolder)) {
                    nCount = this.popup.folders.get(i).items.size();
                    this.folderIndex = i;
                    break;
                }
                i++;
            }
            // The download folder gets an extra add cell: with 5 photos, addCount is 5 and nCount
            // becomes 6.
            if (this.popup.currentFolder.equals(this.popup.downloadDir)) {
                this.addCount = nCount;
                nCount++;
                // On devices whose Build.MODEL starts with either listed prefix, ImageDbHelper
                // records are added while counting.
                if (Build.MODEL.indexOf("SHV-E300") == 0 || Build.MODEL.indexOf("SHV-E330") == 0) {
                    bFinded = true;
                }
                // Records whose path is not yet in the folder are added to both items and the
                // folder, so later getCount calls find them and do not add them twice. This uses
                // folderIndex from the loop above.
                if (bFinded) {
                    ImageDbHelper helper = new ImageDbHelper(this.popup.getApplicationContext());
                    ArrayList<FrameInfo> list = helper.getAll();
                    int index = 0;
                    while (index < list.size()) {
                        FrameInfo frameInfo = list.get(index);
                        bFinded = false;
                        j = 0;
                        while (j < this.popup.folders.get(this.folderIndex).items.size()) {
                            if (this.popup.folders.get(this.folderIndex).items.get(j).getFilePath().equals(frameInfo.filePath)) {
                                bFinded = true;
                                break;
                            }
                            j++;
                        }
                        if (!bFinded) {
                            PhotoState photoState = new PhotoState();
                            photoState.setIndex(-1);
                            photoState.setFilePath(frameInfo.filePath);
                            photoState.setSelected(false);
                            photoState.setFolder(this.popup.downloadDir);
                            this.items.add(photoState);
                            this.popup.folders.get(this.folderIndex).items.add(photoState);
                            nCount++;
                        }
                        index++;
                    }
                }
            }
        }
        // Stored for getView, which reverses positions against this value.
        this.count = nCount;
        Log.d("jsptest", "nCount = " + nCount);
        return nCount;
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int position, View convertView, ViewGroup v) {
        View convertView2 = convertView;
        int index = 0;
        // Download folder positions are reversed. With count 6, position 0 becomes 5, which is the
        // add cell when addCount is 5, and position 5 becomes 0.
        if (this.popup.currentFolder.equals(this.popup.downloadDir)) {
            position = (this.count - 1) - position;
        }
        int p = position;
        // New cells get a 4:3 size from columnWidth, so width 200 gives height 150. Recycled views
        // keep their earlier size and container visibility.
        if (convertView2 == null) {
            convertView2 = this.inflater.inflate(R.layout.folder_cell, v, false);
            android.view.ViewGroup.LayoutParams layoutParam;
            layoutParam = convertView2.getLayoutParams();
            layoutParam.width = this.popup.columnWidth;
            layoutParam.height = (int) (((float) this.popup.columnWidth) * 0.75f);
            convertView2.setLayoutParams(layoutParam);
            LinearLayout cellBg = (LinearLayout) convertView2.findViewById(R.id.lyImageCellBg);
            android.view.ViewGroup.LayoutParams layoutParam2 = cellBg.getLayoutParams();
            layoutParam2.width = this.popup.columnWidth;
            layoutParam2.height = (int) (((float) this.popup.columnWidth) * 0.75f);
            cellBg.setLayoutParams(layoutParam2);
            LinearLayout container1 = (LinearLayout) convertView2.findViewById(R.id.lyContainer1);
            RelativeLayout container2 = (RelativeLayout) convertView2.findViewById(R.id.lyContainer2);
            container1.setVisibility(View.GONE);
            container2.setVisibility(View.VISIBLE);
        }
        ImageView ivImage2 = (ImageView) convertView2.findViewById(R.id.ivImage2);
        int j = 0;
        boolean bFound = false;
        // Each cell ImageView is recorded once in popup.imageViews; recycled views are matched by
        // identity and not added again.
        while (j < this.popup.imageViews.size()) {
            if (this.popup.imageViews.get(j) == ivImage2) {
                bFound = true;
                break;
            }
            j++;
        }
        if (!bFound) {
            this.popup.imageViews.add(ivImage2);
        }
        LinearLayout lySelected = (LinearLayout) convertView2.findViewById(R.id.lySelected);
        lySelected.setVisibility(View.GONE);
        ImageView ivRemove = (ImageView) convertView2.findViewById(R.id.ivRemove);
        bFound = false;
        int i = 0;
        int j2;
        // Finds the items index of the p-th selected item. If p is past the last one, index stays
        // 0.
        if (this.popup.currentFolder.equals(this.popup.selectedFolderName)) {
            j2 = 0;
            while (j2 < this.items.size()) {
                if (this.items.get(j2).isSelected()) {
                    if (p == i) {
                        bFound = true;
                        break;
                    }
                    i++;
                }
                j2++;
            }
            if (bFound) {
                index = j2;
            }
            ivRemove.setVisibility(View.VISIBLE);
            ivRemove.setOnClickListener(new RemoveClickListener(this, index));
            // The photo whose path equals popup.currentPath shows the selected overlay.
            if (this.items.get(index).getFilePath().equals(this.popup.currentPath)) {
                lySelected.setVisibility(View.VISIBLE);
            }
        } else {
            // Finds the items index of the p-th item whose folder equals currentFolder.
            j2 = 0;
            while (j2 < this.items.size()) {
                if (this.items.get(j2).getFolder().equals(this.popup.currentFolder)) {
                    if (p == i) {
                        bFound = true;
                        break;
                    }
                    i++;
                }
                j2++;
            }
            if (bFound) {
                index = j2;
            }
            ivRemove.setVisibility(View.GONE);
        }
        // The add cell shows no photo. The loader's pending task for this recycled ImageView is
        // cancelled so it cannot overwrite the placeholder bitmap.
        if (this.popup.currentFolder.equals(this.popup.downloadDir) && p == this.addCount) {
            ((CheckBox) convertView2.findViewById(R.id.chkImage)).setVisibility(View.GONE);
            this.popup.imageLoader.cancelDisplayTask(ivImage2);
            ivImage2.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.add_bg));
            convertView2.findViewById(R.id.tvAdd).setVisibility(View.VISIBLE);
            ivImage2.setOnClickListener(new AddClickListener(this));
        } else {
            convertView2.findViewById(R.id.tvAdd).setVisibility(View.GONE);
            CheckBox chkImage = (CheckBox) convertView2.findViewById(R.id.chkImage);
            if (this.popup.currentFolder.equals(this.popup.selectedFolderName)) {
                chkImage.setVisibility(View.GONE);
            } else {
                chkImage.setVisibility(View.VISIBLE);
            }
            // The checkbox state comes from the checked-image store for this widget and path, not
            // from the PhotoState.
            CheckedImage checked = this.popup.checkedDb.findRow(this.popup.frame.widgetId, this.items.get(index).getFilePath());
            if (checked.check == 1) {
                chkImage.setChecked(true);
            } else {
                chkImage.setChecked(false);
            }
            String FileName = "file://" + this.items.get(index).getFilePath();
            this.popup.imageLoader.displayImage(this.items.get(index).getUri() == null ? FileName : "file://" + this.items.get(index).getUri().getPath(), ivImage2, this.popup.displayOptions);
            String title = this.items.get(index).getFilePath();
            // index points into items; p is the position after any download-folder reversal.
            ivImage2.setOnClickListener(new SelectClickListener(this, index, p, checked, title));
            chkImage.setOnClickListener(new CheckClickListener(this, index));
        }
        return convertView2;
    }
}

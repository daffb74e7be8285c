/*
 * Background scan that builds the popup's photo and folder lists. doInBackground reads MediaStore
 * images ordered by date_added and marks each one selected if the widget's checked records hold
 * its path. It groups the images into Folder objects, then adds the download folder, the virtual
 * selected-images name and downloaded files that MediaStore lacks. onPreExecute shows the loading
 * dialog unless hideProgress is set. onPostExecute rebuilds the folder list, may add the newest
 * download record, and messages folderUpdateHandler.
 */
package cynorel.PhotoFrameWidgetR;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

final class MediaScanTask extends AsyncTask {
    final FrameEditPopup popup;

    private MediaScanTask(FrameEditPopup popup) {
        this.popup = popup;
    }

    /**
     * The byte argument is ignored; callers pass 0 to reach the private constructor.
     */
    MediaScanTask(FrameEditPopup popup, byte b) {
        this(popup);
    }

    protected final Object doInBackground(Object... params) {
        long product;
        Cursor cursor = null;
        ImageDbHelper helper = null;
        try {
            int i;
            this.popup.scanning = true;
            // i acts as a flag. It is 1 on devices whose Build.MODEL starts with either listed
            // prefix, and there only existing files under storageRoot are kept.
            if (Build.MODEL.indexOf("SHV-E300") == 0 || Build.MODEL.indexOf("SHV-E330") == 0) {
                i = 1;
            } else {
                i = 0;
            }
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{"_id", "_data"};
            // Only the id and file path columns are read, and rows come oldest first.
            cursor = this.popup.getContentResolver().query(uri, projection, null, null, "date_added");
            // Folder of the previously added image
            String SavePath = "";
            // With no cursor or no rows the result is 0, but the download-folder steps below still
            // run.
            if (cursor == null || cursor.getCount() <= 0) {
                product = Long.valueOf(0);
            } else {
                int index = cursor.getColumnIndex("_id");
                int index2 = cursor.getColumnIndex("_data");
                // The widget's checked records are loaded once and matched by path against each
                // row.
                ArrayList<CheckedImage> checkedImages = this.popup.checkedDb.listByWidget(this.popup.frame.widgetId);
                int nFolderIndex = -1;
                int j = 0;
                while (cursor.moveToNext()) {
                    PhotoState photoState = new PhotoState();
                    int id = cursor.getInt(index);
                    photoState.setIndex(id);
                    String path = cursor.getString(index2);
                    photoState.setFilePath(path);
                    boolean bChecked = false;
                    int k = 0;
                    while (k < checkedImages.size()) {
                        if (checkedImages.get(k).path.equals(path)) {
                            bChecked = true;
                            break;
                        }
                        k++;
                    }
                    photoState.setSelected(bChecked);
                    String folderName = FrameEditPopup.parentPath(path);
                    photoState.setFolder(folderName);
                    boolean bAdded = false;
                    if (i != 0) {
                        if (path.indexOf(this.popup.storageRoot) >= 0) {
                            File target = new File(path);
                            if (target.exists()) {
                                this.popup.photos.add(photoState);
                                bAdded = true;
                            }
                        }
                    } else {
                        this.popup.photos.add(photoState);
                        bAdded = true;
                    }
                    // SavePath holds the last folder, so consecutive rows from one folder skip the
                    // name search. A change of folder searches folderNames and then either reuses
                    // that folder or creates a new one.
                    if (bAdded && !SavePath.equals(folderName)) {
                        boolean bcopy = false;
                        int l = 0;
                        while (l < this.popup.folderNames.size()) {
                            if (this.popup.folderNames.get(l).equals(folderName)) {
                                bcopy = true;
                                // The folderNames index is used as a folders index, which relies
                                // on both lists being appended in step.
                                nFolderIndex = l;
                                break;
                            }
                            l++;
                        }
                        if (!bcopy) {
                            this.popup.folderNames.add(folderName);
                            this.popup.folderThumbPaths.add(path);
                            Folder folder = new Folder(this.popup, (byte) 0);
                            // The first photo met in a folder provides the folder's id and
                            // thumbnail.
                            folder.firstImageId = photoState.getIndex();
                            folder.thumbUri = FrameEditPopup.thumbnailUri(this.popup, photoState.getIndex());
                            folder.items.add(photoState);
                            folder.name = folderName;
                            this.popup.folders.add(folder);
                            nFolderIndex = this.popup.folders.size() - 1;
                        } else if (this.popup.folders.size() > nFolderIndex && nFolderIndex >= 0) {
                            this.popup.folders.get(nFolderIndex).items.add(photoState);
                        }
                        SavePath = folderName;
                    } else if (bAdded && nFolderIndex >= 0 && this.popup.folders.size() > nFolderIndex) {
                        this.popup.folders.get(nFolderIndex).items.add(photoState);
                    }
                    j++;
                }
                // j counts every cursor row, including rows skipped on the listed devices.
                product = Long.valueOf((long) j);
            }
            // Add the download folder and the downloaded images that are not listed yet; drop records of the others.
            boolean bFolderFound = false;
            int k = 0;
            while (k < this.popup.folderNames.size()) {
                if (this.popup.folderNames.get(k).equals(this.popup.downloadDir)) {
                    bFolderFound = true;
                    break;
                }
                k++;
            }
            // If the download folder is not listed yet, it is added with an empty Folder, and
            // mkdir creates it on disk if it is missing.
            if (!bFolderFound) {
                this.popup.folderNames.add(this.popup.downloadDir);
                File file = new File(this.popup.downloadDir);
                file.mkdir();
                Folder folder = new Folder(this.popup, (byte) 0);
                folder.name = this.popup.downloadDir;
                this.popup.folders.add(folder);
            }
            // The selected-images name is appended to folderNames only, with no matching Folder,
            // after every real folder.
            this.popup.folderNames.add(this.popup.getString(R.string.selected_image_folder));
            helper = new ImageDbHelper(this.popup.getApplicationContext());
            helper.ensureOpen();
            Log.d("jsptest", "DownloadImage size = " + helper.count());
            ArrayList<FrameInfo> list = helper.getAll();
            for (k = 0; k < list.size(); k++) {
                boolean bFound = false;
                for (int l = 0; l < this.popup.photos.size(); l++) {
                    if (list.get(k).filePath.equals(this.popup.photos.get(l).getFilePath())) {
                        bFound = true;
                        break;
                    }
                }
                // Records whose file is already listed or no longer exists are deleted unless
                // sharedFlag is set. The rest become photos with index -1 and are not added to any
                // Folder.
                if (bFound || !new File(list.get(k).filePath).exists()) {
                    if (!FrameEditPopup.sharedFlag) {
                        helper.removeByPath(list.get(k).filePath);
                    }
                } else {
                    PhotoState photoState = new PhotoState();
                    photoState.setIndex(-1);
                    String title = list.get(k).filePath;
                    photoState.setFilePath(title);
                    if (this.popup.checkedDb.isChecked(this.popup.frame.widgetId, title)) {
                        photoState.setSelected(true);
                    } else {
                        photoState.setSelected(false);
                    }
                    photoState.setFolder(FrameEditPopup.parentPath(title));
                    this.popup.photos.add(photoState);
                }
            }
        } catch (Exception e) {
            product = Long.valueOf(0);
        } finally {
            this.popup.scanning = false;
            if (helper != null) {
                helper.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Selected MediaStore photos get their URIs before the task finishes, so the selected
        // folder can show them right away.
        for (int i1 = 0; i1 < this.popup.photos.size(); i1++) {
            PhotoState photoState = this.popup.photos.get(i1);
            if (photoState.isSelected() && photoState.getIndex() >= 0 && photoState.getUri() == null) {
                photoState.setUri(FrameEditPopup.thumbnailUri(this.popup, photoState.getIndex()));
            }
        }
        return product;
    }

    protected final void onCancelled() {
        super.onCancelled();
    }

    protected final void onPostExecute(Object o) {
        FrameEditPopup.setupFolderList(this.popup);
        if (!this.popup.hideProgress) {
            this.popup.loadingDialog.dismissDialog();
        }
        // When sharedCount is 2, the last ImageDbHelper record is added to the download folder
        // unless a photo with that path already exists, and the grid is refreshed.
        if (FrameEditPopup.sharedCount == 2) {
            ImageDbHelper helper = new ImageDbHelper(this.popup.getApplicationContext());
            helper.ensureOpen();
            ArrayList<FrameInfo> list = helper.getAll();
            helper.close();
            if (list.size() > 0) {
                FrameInfo frameInfo = list.get(list.size() - 1);
                Log.d("jsptest", "added row = " + frameInfo.filePath);
                // Defaults to folder 0 if no folder has the download name.
                int nFolderIndex = 0;
                int m = 0;
                while (m < this.popup.folders.size()) {
                    if (this.popup.folders.get(m).name.equals(this.popup.downloadDir)) {
                        nFolderIndex = m;
                        break;
                    }
                    m++;
                }
                boolean b = false;
                PhotoState photoState = new PhotoState();
                photoState.setIndex(-1);
                photoState.setFilePath(frameInfo.filePath);
                photoState.setSelected(false);
                photoState.setFolder(this.popup.downloadDir);
                for (int n = 0; n < this.popup.photos.size(); n++) {
                    if (this.popup.photos.get(n).getFilePath().equals(frameInfo.filePath)) {
                        b = true;
                        break;
                    }
                }
                if (!b) {
                    this.popup.photos.add(photoState);
                    this.popup.folders.get(nFolderIndex).items.add(photoState);
                    if (this.popup.imageAdapter != null) {
                        if (this.popup.imageGrid.getAdapter() == null) {
                            this.popup.imageGrid.setAdapter(this.popup.imageAdapter);
                        }
                        this.popup.imageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Sent in every case, after setupFolderList, so FolderHandler refreshes the grids.
        this.popup.folderUpdateHandler.sendEmptyMessage(0);
    }

    protected final void onPreExecute() {
        if (!this.popup.hideProgress) {
            this.popup.getString(R.string.loading);
            this.popup.loadingDialog.showDialog(this.popup);
        }
        super.onPreExecute();
    }
}

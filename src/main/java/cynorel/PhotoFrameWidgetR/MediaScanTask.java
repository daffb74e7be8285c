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

    MediaScanTask(FrameEditPopup popup, byte b) {
        this(popup);
    }

    protected final Object doInBackground(Object... params) {
        long product;
        Cursor cursor = null;
        ImageDbHelper helper = null;
        try {
            int i;
            this.popup.loaded = true;
            if (Build.MODEL.indexOf("SHV-E300") == 0 || Build.MODEL.indexOf("SHV-E330") == 0) {
                i = 1;
            } else {
                i = 0;
            }
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{"_id", "_data"};
            cursor = this.popup.getContentResolver().query(uri, projection, null, null, "date_added");
            // Folder of the previously added image
            String SavePath = "";
            if (cursor == null || cursor.getCount() <= 0) {
                product = Long.valueOf(0);
            } else {
                int index = cursor.getColumnIndex("_id");
                int index2 = cursor.getColumnIndex("_data");
                ArrayList<CheckedImage> frames = this.popup.checkedDb.listByWidget(this.popup.frame.widgetId);
                int nFolderIndex = -1;
                int j = 0;
                while (cursor.moveToNext()) {
                    PhotoState photoState3 = new PhotoState();
                    int id = cursor.getInt(index);
                    photoState3.setIndex(id);
                    String path = cursor.getString(index2);
                    photoState3.setTitle(path);
                    boolean bFrame = false;
                    int k = 0;
                    while (k < frames.size()) {
                        if (((CheckedImage) frames.get(k)).path.equals(path)) {
                            bFrame = true;
                            break;
                        }
                        k++;
                    }
                    photoState3.setSelected(bFrame);
                    String folderName = FrameEditPopup.parentPath(path);
                    photoState3.setPath(folderName);
                    boolean bAdded = false;
                    if (i != 0) {
                        if (path.indexOf(this.popup.storageRoot) >= 0) {
                            File target = new File(path);
                            if (target.exists()) {
                                this.popup.photos.add(photoState3);
                                bAdded = true;
                            }
                        }
                    } else {
                        this.popup.photos.add(photoState3);
                        bAdded = true;
                    }
                    if (bAdded && !SavePath.equals(folderName)) {
                        boolean bcopy = false;
                        int l = 0;
                        while (l < this.popup.folderNames.size()) {
                            if (this.popup.folderNames.get(l).equals(folderName)) {
                                bcopy = true;
                                nFolderIndex = l;
                                break;
                            }
                            l++;
                        }
                        if (!bcopy) {
                            this.popup.folderNames.add(folderName);
                            this.popup.tempList.add(path);
                            Folder folder2 = new Folder(this.popup, (byte) 0);
                            folder2.frameIndex = photoState3.getIndex();
                            folder2.thumbUri = FrameEditPopup.thumbnailUri(this.popup, photoState3.getIndex());
                            folder2.items.add(photoState3);
                            folder2.name = folderName;
                            this.popup.folders.add(folder2);
                            nFolderIndex = this.popup.folders.size() - 1;
                        } else if (this.popup.folders.size() > nFolderIndex && nFolderIndex >= 0) {
                            ((Folder) this.popup.folders.get(nFolderIndex)).items.add(photoState3);
                        }
                        SavePath = folderName;
                    } else if (bAdded && nFolderIndex >= 0 && this.popup.folders.size() > nFolderIndex) {
                        ((Folder) this.popup.folders.get(nFolderIndex)).items.add(photoState3);
                    }
                    j++;
                }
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
            if (!bFolderFound) {
                this.popup.folderNames.add(this.popup.downloadDir);
                File file = new File(this.popup.downloadDir);
                file.mkdir();
                Folder folder2 = new Folder(this.popup, (byte) 0);
                folder2.name = this.popup.downloadDir;
                this.popup.folders.add(folder2);
            }
            this.popup.folderNames.add(this.popup.getString(R.string.selected_image_folder));
            helper = new ImageDbHelper(this.popup.getApplicationContext());
            helper.ensureOpen();
            Log.d("jsptest", "DownloadImage size = " + helper.count());
            ArrayList<FrameInfo> list = helper.getAll();
            for (k = 0; k < list.size(); k++) {
                boolean bFound = false;
                for (int l = 0; l < this.popup.photos.size(); l++) {
                    if (((FrameInfo) list.get(k)).filePath.equals(((PhotoState) this.popup.photos.get(l)).getTitle())) {
                        bFound = true;
                        break;
                    }
                }
                if (bFound || !new File(((FrameInfo) list.get(k)).filePath).exists()) {
                    if (!FrameEditPopup.sharedFlag) {
                        helper.removeByPath(((FrameInfo) list.get(k)).filePath);
                    }
                } else {
                    PhotoState photoState2 = new PhotoState();
                    photoState2.setIndex(-1);
                    String title = ((FrameInfo) list.get(k)).filePath;
                    photoState2.setTitle(title);
                    if (this.popup.checkedDb.isChecked(this.popup.frame.widgetId, title)) {
                        photoState2.setSelected(true);
                    } else {
                        photoState2.setSelected(false);
                    }
                    photoState2.setPath(FrameEditPopup.parentPath(title));
                    this.popup.photos.add(photoState2);
                }
            }
        } catch (Exception e) {
            product = Long.valueOf(0);
        } finally {
            this.popup.loaded = false;
            if (helper != null) {
                helper.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        for (int i1 = 0; i1 < this.popup.photos.size(); i1++) {
            PhotoState photoState = (PhotoState) this.popup.photos.get(i1);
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
        if (FrameEditPopup.sharedCount == 2) {
            ImageDbHelper helper = new ImageDbHelper(this.popup.getApplicationContext());
            helper.ensureOpen();
            ArrayList<FrameInfo> list = helper.getAll();
            helper.close();
            if (list.size() > 0) {
                FrameInfo frameInfo = (FrameInfo) list.get(list.size() - 1);
                Log.d("jsptest", "added row = " + frameInfo.filePath);
                int nFolderIndex = 0;
                int m = 0;
                while (m < this.popup.folders.size()) {
                    if (((Folder) this.popup.folders.get(m)).name.equals(this.popup.downloadDir)) {
                        nFolderIndex = m;
                        break;
                    }
                    m++;
                }
                boolean b = false;
                PhotoState photoState2 = new PhotoState();
                photoState2.setIndex(-1);
                photoState2.setTitle(frameInfo.filePath);
                photoState2.setSelected(false);
                photoState2.setPath(this.popup.downloadDir);
                for (int n = 0; n < this.popup.photos.size(); n++) {
                    if (((PhotoState) this.popup.photos.get(n)).getTitle().equals(frameInfo.filePath)) {
                        b = true;
                        break;
                    }
                }
                if (!b) {
                    this.popup.photos.add(photoState2);
                    ((Folder) this.popup.folders.get(nFolderIndex)).items.add(photoState2);
                    if (this.popup.imageAdapter != null) {
                        if (this.popup.imageGrid.getAdapter() == null) {
                            this.popup.imageGrid.setAdapter(this.popup.imageAdapter);
                        }
                        this.popup.imageAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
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

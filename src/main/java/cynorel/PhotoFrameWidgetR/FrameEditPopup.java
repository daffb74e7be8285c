/*
 * Runs the editor screen for one photo-frame widget. It loads the widget's FrameSettings row and
 * scans media into folder and photo grids. The user can check images, keep a memo per image,
 * choose how each image fits the frame, and import pictures by camera, crop or multi-pick. The
 * static helpers take the activity instance so listener and handler classes can change its fields.
 * Those helpers rely on state built in onCreate: photos, folders, the adapters and three open
 * databases. onPause persists the frame and broadcasts an update to the widget provider chosen by
 * widgetSize.
 */
package cynorel.PhotoFrameWidgetR;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import cynorel.PhotoFrameWidgetR.database.FrameDao;
import cynorel.PhotoFrameWidgetR.database.FrameInfoDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;
import cynorel.PhotoFrameWidgetR.database.ImageMsg;
import cynorel.PhotoFrameWidgetR.database.ImageMsgDao;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FrameEditPopup extends Activity implements OnScrollListener {

	/**
	 * onActivityResult treats requestBase (7) and requestBase + 1 (8) as results carrying a
	 * "framerow" FrameSettings extra. Every other code goes through the image-import path, and
	 * handleActivityResult handles codes 3 to 6.
	 */
	private final int requestBase = 7;

	public static int sharedCount = 0;
	public static ArrayList sharedList = new ArrayList();
	public static boolean sharedFlag = false;

	/**
	 * Comes from the "index" intent extra, or -1 when absent. It is the key for
	 * FrameDao.findByWidgetId and is appended to the widget update broadcast action.
	 */
	int widgetIndex = -1;
	
	/**
	 * When true, a request-3 result takes the newest MediaStore image, copies it into downloadDir
	 * and deletes the source. When false, the static capturePath is used as it is.
	 */
	boolean useCapture = false;
	
	/**
	 * The settings row for this widget. It is loaded in onCreate, replaced by results 7 and 8, and
	 * written back by onPause and by several of the static helpers.
	 */
	FrameSettings frame = null;
	/**
	 * The per-style image settings shown in the preview. showImage replaces it only when
	 * selectedPos indexes a valid photo.
	 */
	SelectedImage selectedImage = new SelectedImage();
	
	private BitmapFileSaver bitmapSaver = new BitmapFileSaver();
	private boolean dirty = false;
	
	ProgressDialog progressDialog = null;
	LoadingDialog loadingDialog = new LoadingDialog();
	
	private Toast toast = null;
	
	/**
	 * A new handler is created on every onResume. onDestroy removes its pending message 0 so it
	 * cannot fire after teardown.
	 */
	private Handler resumeHandler = null;
	Handler folderUpdateHandler;
	Handler retryHandler = null;
	
	/**
	 * Folder data for the grid. handleActivityResult finds the folder whose name equals
	 * downloadDir and adds imported photos to it.
	 */
	ArrayList<String> folderNames = new ArrayList<String>();
	ArrayList folderThumbPaths = new ArrayList();
	ArrayList<Folder> folders = new ArrayList<Folder>();
	
	/**
	 * Set to the first folder name in setupFolderList. selectImage compares it with
	 * selectedFolderName to decide whether a tap also persists the current path.
	 */
	String currentFolder = "";
	
	GridView imageGrid;
	FolderGridAdapter folderAdapter;
	ImageGridAdapter imageAdapter;
	
	/**
	 * The flat list of every photo. Both grid adapters share it, and the positions passed to
	 * toggleCheck, selectImage and removeImage index into it.
	 */
	ArrayList<PhotoState> photos;
	
	DisplayImageOptions displayOptions;
	
	String downloadFolderName = "";
	String downloadDir = "";
	String selectedFolderName = "";
	
	private ImageMsgDao imageMsgDao = null;
	
	/**
	 * Half of the screen width left after reserving 140 dp. For example, at 1080 px and density 3,
	 * 1080 - 420 = 660, and 660 / 2 = 330 px.
	 */
	int columnWidth;
	/**
	 * True while lyProperty and lyPropertyBottom are shown. selectImage opens them; the back key,
	 * removeImage and scrolling close them.
	 */
	boolean propertyOpen = false;
	/**
	 * The index in photos of the last tapped image. showImage wires the check, remove and preview
	 * buttons only when 0 <= selectedPos < photos.size().
	 */
	int selectedPos = -1;
	
	/**
	 * The path whose memo is in etMemo. saveMemo stores the text under this path, so it must run
	 * before this field changes.
	 */
	String currentImage = "";
	
	/**
	 * Set through markMemoEdited. saveMemo writes only while this is true and clears it first.
	 */
	boolean memoEdited = false;
	
	/**
	 * All three flags mirror checkbox state. shuffleOn and noClickableOn are read from the prefix
	 * of frame.data2 in onCreate; antiAliasOn comes from BitmapFileSaver.
	 */
	boolean shuffleOn = false;
	boolean antiAliasOn = false;
	boolean noClickableOn = false;
	
	ArrayList imageViews = new ArrayList();

	String currentPath = "";

	/**
	 * These fields are static, so they are shared by every instance in the process and outlive a
	 * recreated activity. onDestroy skips bitmap recycling while childActivityStarted is true, and
	 * restartCount counts recreations that carried the isRestart flag.
	 */
	static boolean settingsOpen = false;
	public static boolean resumed = false;
	static boolean childActivityStarted = false;
	static int restartCount = 0;
	
	/**
	 * A one-shot flag. While it is set, the next onPause skips the save and the broadcast and then
	 * clears it.
	 */
	boolean skipPauseSave = false;
	
	private static Uri lastUri = null;
	private static String lastText = "";

	/**
	 * Chooses in onCreate between a fresh MediaScanTask and a delayed ScanHandler message.
	 */
	boolean restarted = false;
	
	String longTapFolder = "";
	int longTapFolderPos = -1;
	boolean scanning = false;
	boolean hideProgress = false;
	String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * The process-wide ImageLoader singleton. onCreate initialises it before any grid asks it to
	 * load images.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Both databases are opened in onCreate and closed in onDestroy. The static helpers assume
	 * they are open.
	 */
	SelectedImageDb selectedDb = null;
	CheckedImageDatabase checkedDb = null;
	
	private final boolean enableSave = true;
	private final boolean closing = false;
	
	/**
	 * cropOutputUri is also saved to instance state as "mImageCropUri" and restored in onCreate,
	 * so result 6 can still find the crop output after the activity is recreated.
	 */
	static Uri captureUri;
	static Uri cropOutputUri;
	
	static String capturePath;
	
	/**
	 * The last path resolved by showImage. It is saved as "szTempSelectedImage" and restored into
	 * frame.data1 when the saved pickupKind is nonzero.
	 */
	private String tempSelectedImage = "";
	/**
	 * Saved as "nPickupKind". When the restored value is 0, onCreate sets frame.data1 from
	 * latestImagePath() instead of the saved path.
	 */
	private int pickupKind = 0;
	
	/**
	 * Both are saved and restored across recreation. setupFolderList scrolls the folder grid to
	 * folderPos when it is 0 or more.
	 */
	int folderPos = -1;
	int imagePos = -1;
	
	/**
	 * Persists the frame, then broadcasts an update only when widgetSize is 0, the 4x4 provider.
	 * Other sizes are saved but get no broadcast and no toast. The action is the prefix plus
	 * widgetIndex; index 12 gives "cynorel.photoframer.Update12".
	 */
	static void saveAndUpdateWidget(FrameEditPopup popup) {
		FrameDao frameDao = new FrameDao(popup.getApplicationContext());
		frameDao.ensureOpen();
		frameDao.update(popup.frame);
		frameDao.close();
		
		Intent updateService = null;
		
		if (popup.frame.widgetSize == 0) {
			updateService = new Intent(popup.getApplicationContext(), FrameWidgetProvider4x4.class);
		}
		
		if (updateService != null) {
			updateService.setAction("cynorel.photoframer.Update" + popup.widgetIndex);
			popup.sendBroadcast(updateService);
			Toast.makeText(popup.getApplicationContext(), popup.getString(R.string.saved), Toast.LENGTH_LONG).show();
		}
	}
	
	static void markMemoEdited(FrameEditPopup popup) {
		popup.memoEdited = true;
	}
	
	/**
	 * Lets a listener suppress the save in the next onPause, as case 4 of handleActivityResult
	 * does before it starts the crop activity.
	 */
	static void skipNextPauseSave(FrameEditPopup popup) {
		popup.skipPauseSave = true;
	}
	
	/**
	 * Queries only the DATA column and returns its value from the first row. It returns null when
	 * the cursor is null or empty. The finally block closes the cursor even when
	 * getColumnIndexOrThrow throws, and that exception reaches the caller.
	 */
	private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		String[] projection = new String[] { MediaStore.MediaColumns.DATA };
		Cursor cursor = null;
		
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor == null)
				return null;
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
	
	/**
	 * Scans backwards for the last '/' and returns the text after it. "/sdcard/a/b.jpg" gives
	 * "b.jpg", "/dir/" gives "", and a name with no slash, such as "b.jpg", also gives "" rather
	 * than itself.
	 */
	public static String fileName(String fullPath) {
		int pos;
		String fName = "";
		int length = fullPath.length();
		if (length == 0)
			return "";
		if (fullPath.indexOf("/") >= 0) {
			for (pos = length - 1; pos >= 0; pos--) {
				if (fullPath.substring(pos, pos + 1).equals("/")) {
					fName = fullPath.substring(pos + 1);
					break;
				}
			}
		}
		return fName;
	}
	
	/**
	 * -1 marks Auto, 0 marks Normal and 1 marks Wide. The marked label is underlined and bold and
	 * the other two get normal style. Any other value leaves all three labels untouched.
	 */
	private void updateWidthLabels(int value) {
		TextView autoText = (TextView) findViewById(R.id.tvAuto);
		TextView normalText = (TextView) findViewById(R.id.tvNormal);
		TextView wideText = (TextView) findViewById(R.id.tvWide);
		
		if (value == -1) {
			SpannableString content = new SpannableString(getString(R.string.auto));
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);
			autoText.setText(content);
			
			content = new SpannableString(getString(R.string.normal));
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
			normalText.setText(content);
			
			content = new SpannableString(getString(R.string.wide));
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
			wideText.setText(content);
		}
		
		else if (value == 0) {
			SpannableString content = new SpannableString(getString(R.string.auto));
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
			autoText.setText(content);
			
			content = new SpannableString(getString(R.string.normal));
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);
			normalText.setText(content);
			
			content = new SpannableString(getString(R.string.wide));
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
			wideText.setText(content);
		}
		
		else if (value == 1) {
			SpannableString content = new SpannableString(getString(R.string.auto));
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
			autoText.setText(content);
			
			content = new SpannableString(getString(R.string.normal));
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
			normalText.setText(content);
			
			content = new SpannableString(getString(R.string.wide));
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);
			wideText.setText(content);
		}
	}
	
	/**
	 * Flips the photo's selection and mirrors it in checkedDb: selecting inserts a row or sets
	 * check to 1, and deselecting deletes the widget's row for that path. The current path follows
	 * the change. On select it becomes the toggled image; on deselect it becomes the first photo
	 * still selected, or "" if none. The frame is persisted only when frame.rowId >= 0.
	 */
	static void toggleCheck(FrameEditPopup popup, int position) {
		PhotoState photoInfo = popup.photos.get(position);
		photoInfo.setSelected(!photoInfo.isSelected());
		
		CheckedImage checked = popup.checkedDb.findRow(popup.frame.widgetId, photoInfo.getFilePath());
		
		Button checkBtn = (Button) popup.findViewById(R.id.btCheck);
		
		if (photoInfo.isSelected()) {
			checkBtn.setText(popup.getString(R.string.uncheck));
			
			// findRow reports a missing row with rowId -1, so a new row is built and inserted.
			if (checked.rowId == -1) {
				CheckedImage newChecked = new CheckedImage();
				// photoInfo is always selected on this branch, so check is written as 1.
				if (photoInfo.isSelected())
					newChecked.check = 1;
				else
					newChecked.check = 0;
				newChecked.path = photoInfo.getFilePath();
				newChecked.widgetId = popup.frame.widgetId;
				
				popup.checkedDb.insertRow(newChecked);
				
				popup.currentImage = newChecked.path;
				popup.currentPath = popup.currentImage;
				popup.frame.currentImgPath = popup.currentPath;
				
				if (popup.frame.rowId >= 0) {
					FrameDao frameDao = new FrameDao(popup.getApplicationContext());
					frameDao.ensureOpen();
					frameDao.update(popup.frame);
					frameDao.close();
				}
			}
			else {
				checked.check = 1;
				popup.checkedDb.updateRow(checked);
				
				popup.currentImage = checked.path;
				popup.currentPath = popup.currentImage;
				popup.frame.currentImgPath = popup.currentPath;
				
				if (popup.frame.rowId >= 0) {
					FrameDao frameDao = new FrameDao(popup.getApplicationContext());
					frameDao.ensureOpen();
					frameDao.update(popup.frame);
					frameDao.close();
				}
			}
		}
		else {
			checkBtn.setText(popup.getString(R.string.check));
			
			popup.checkedDb.deleteByWidgetAndPath(popup.frame.widgetId, photoInfo.getFilePath());
			
			// Falls back to the first selected photo in list order. With nothing selected, the
			// widget's current image path becomes "".
			popup.currentImage = popup.firstSelectedPath();
			popup.currentPath = popup.currentImage;
			popup.frame.currentImgPath = popup.currentPath;
			
			if (popup.frame.rowId >= 0) {
				FrameDao frameDao = new FrameDao(popup.getApplicationContext());
				frameDao.ensureOpen();
				frameDao.update(popup.frame);
				frameDao.close();
			}
		}
		
		popup.photos.set(position, photoInfo);
		
		// Attaches the adapter if the grid has none yet, so notifyDataSetChanged reaches a visible
		// grid. The same guard appears in every helper that changes photos.
		if (popup.imageGrid.getAdapter() == null)
			popup.imageGrid.setAdapter(popup.imageAdapter);
		popup.imageAdapter.notifyDataSetChanged();
		
		popup.updateSelectedCount();
	}
	
	/**
	 * The order matters. saveMemo stores the pending memo under the old currentImage before the
	 * field is switched. showImage then loads the new image's memo, and memoEdited is reset so
	 * that loading alone does not count as an edit.
	 */
	static void selectImage(FrameEditPopup popup, int position, int imagePos, String path, boolean save) {
		popup.selectedPos = position;
		popup.imagePos = imagePos;
		
		popup.saveMemo();
		
		popup.currentImage = path;
		popup.memoEdited = false;
		
		popup.showImage(path);
		
		popup.photos.get(position);
		
		// Opens the top and bottom property panels with slide-in animations only if they are
		// closed, so repeated taps do not restart the animation.
		if (!popup.propertyOpen) {
			popup.propertyOpen = true;
			
			Animation animation = AnimationUtils.loadAnimation(popup.getApplicationContext(), R.anim.push_top_in);
			LinearLayout propertyLayout = (LinearLayout) popup.findViewById(R.id.lyProperty);
			propertyLayout.setVisibility(View.VISIBLE);
			propertyLayout.setAnimation(animation);
			
			Animation animation1 = AnimationUtils.loadAnimation(popup.getApplicationContext(), R.anim.push_bottom_in);
			LinearLayout propertyBottomLayout = (LinearLayout) popup.findViewById(R.id.lyPropertyBottom);
			propertyBottomLayout.setVisibility(View.VISIBLE);
			propertyBottomLayout.setAnimation(animation1);
		}
		
		// The tapped image becomes the widget's current image only when browsing the
		// selected-images folder or when the caller passes save.
		if (popup.currentFolder.equals(popup.selectedFolderName) || save) {
			popup.currentPath = popup.currentImage;
			popup.frame.currentImgPath = popup.currentPath;
			
			if (popup.frame.rowId >= 0) {
				FrameDao frameDao = new FrameDao(popup.getApplicationContext());
				frameDao.ensureOpen();
				frameDao.update(popup.frame);
				frameDao.close();
			}
			
			if (popup.imageGrid.getAdapter() == null)
				popup.imageGrid.setAdapter(popup.imageAdapter);
			popup.imageAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Finishes an import for request codes 3 (camera), 4 (gallery pick sent on to crop), 5
	 * (several paths in extras) and 6 (crop output). Cases 3, 5 and 6 add an unselected PhotoState
	 * with index -1 both to photos and to the folder named downloadDir.
	 */
	static void handleActivityResult(FrameEditPopup popup, int requestCode, Intent data) {
		// Stays 0 when no folder name equals downloadDir, so imports then land in folders.get(0).
		int folderIndex = 0;
		
		switch (requestCode) {
		
		case 3:
			try {
				for (int i = 0; i < popup.folders.size(); i++) {
					if (popup.folders.get(i).name.equals(popup.downloadDir)) {
						folderIndex = i;
						break;
					}
				}
				
				String szToPath;
				
				// Copies the newest MediaStore image to a fresh timestamped file in downloadDir
				// and deletes the source. Otherwise the path stored in capturePath is used.
				if (popup.useCapture) {
					String szFrom = popup.latestImagePath();
					szToPath = popup.newImagePath();
					File from = new File(szFrom);
					copyFile(from, new File(szToPath));
					from.delete();
				}
				else {
					szToPath = capturePath;
				}
				
				PhotoState photoInfo = new PhotoState();
				photoInfo.setIndex(-1);
				photoInfo.setFilePath(szToPath);
				photoInfo.setSelected(false);
				photoInfo.setFolder(popup.downloadDir);
				
				popup.photos.add(photoInfo);
				popup.folders.get(folderIndex).items.add(photoInfo);
				
				if (popup.imageAdapter != null) {
					if (popup.imageGrid.getAdapter() == null)
						popup.imageGrid.setAdapter(popup.imageAdapter);
					popup.imageAdapter.notifyDataSetChanged();
				}
				
				File file = new File(szToPath);
				try {
					// Below API 19 it broadcasts MEDIA_MOUNTED for the whole external storage
					// root; from API 19 it asks the scanner for this one file. If the first
					// broadcast throws, it falls back to the single-file scan.
					if (Build.VERSION.SDK_INT < 19) {
						popup.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED",
								Uri.parse("file://" + Environment.getExternalStorageDirectory())));
					}
					else {
						popup.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
								Uri.fromFile(file)));
					}
				} catch (Exception e) {
					popup.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
							Uri.fromFile(file)));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
			
		// Needs both an Intent and its data URI, otherwise nothing happens. It starts the system
		// crop action, which writes to a new file in downloadDir, and the result returns as
		// request 6.
		case 4:
			if (data != null) {
				Uri imageUri = data.getData();
				if (imageUri != null) {
					popup.getPathFromUri(imageUri);
					
					Intent cropIntent = new Intent("com.android.camera.action.CROP");
					cropIntent.setDataAndType(imageUri, "image/*");
					
					// With downloadDir "/x/SimpleWidget Download" and a clock value of 123456, the
					// output is "/x/SimpleWidget Download/123456.jpg".
					String outputPath = popup.downloadDir + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
					cropOutputUri = Uri.fromFile(new File(outputPath));
					
					cropIntent.putExtra("output", cropOutputUri);
					cropIntent.putExtra("return-data", false);
					
					popup.startActivityForResult(cropIntent, 6);
					
					// Keeps the pause caused by the crop activity from saving.
					// childActivityStarted stops onDestroy from recycling grid bitmaps while the
					// child runs.
					popup.skipPauseSave = true;
					restartCount = 0;
					childActivityStarted = true;
				}
			}
			break;
			
		case 5: {
			// Reads "size", then the extras "imagepath0" through "imagepath" + (size - 1). A
			// missing "size" gives 0, and nothing is added.
			int size = data.getIntExtra("size", 0);
			
			ImageDbHelper imageDb = new ImageDbHelper(popup.getApplicationContext());
			imageDb.ensureOpen();
			
			for (int i = 0; i < popup.folders.size(); i++) {
				if (popup.folders.get(i).name.equals(popup.downloadDir)) {
					folderIndex = i;
					break;
				}
			}
			
			for (int i = 0; i < size; i++) {
				String imagePath = data.getStringExtra("imagepath" + i);
				
				PhotoState photoInfo = new PhotoState();
				photoInfo.setIndex(-1);
				photoInfo.setFilePath(imagePath);
				photoInfo.setSelected(false);
				photoInfo.setFolder(popup.downloadDir);
				
				popup.photos.add(photoInfo);
				popup.folders.get(folderIndex).items.add(photoInfo);
				
				// Each imported path is also recorded through ImageDbHelper.insert, in the same
				// order as it is added to the lists.
				FrameInfo info = new FrameInfo();
				info.filePath = imagePath;
				imageDb.insert(info);
			}
			
			if (popup.imageAdapter != null) {
				if (popup.imageGrid.getAdapter() == null)
					popup.imageGrid.setAdapter(popup.imageAdapter);
				popup.imageAdapter.notifyDataSetChanged();
			}
			
			imageDb.close();
			break;
		}
			
		case 6: {
			for (int i = 0; i < popup.folders.size(); i++) {
				if (popup.folders.get(i).name.equals(popup.downloadDir)) {
					folderIndex = i;
					break;
				}
			}
			
			ImageDbHelper imageDb = new ImageDbHelper(popup.getApplicationContext());
			imageDb.ensureOpen();
			
			// Reads the static cropOutputUri set in case 4 or restored in onCreate, because the
			// crop result itself carries no path here.
			String croppedPath = cropOutputUri.getPath();
			
			PhotoState photoInfo = new PhotoState();
			photoInfo.setIndex(-1);
			photoInfo.setFilePath(croppedPath);
			photoInfo.setSelected(false);
			photoInfo.setFolder(popup.downloadDir);
			
			popup.photos.add(photoInfo);
			popup.folders.get(folderIndex).items.add(photoInfo);
			
			FrameInfo info = new FrameInfo();
			info.filePath = croppedPath;
			imageDb.insert(info);
			
			if (popup.imageAdapter != null) {
				if (popup.imageGrid.getAdapter() == null)
					popup.imageGrid.setAdapter(popup.imageAdapter);
				popup.imageAdapter.notifyDataSetChanged();
			}
			
			imageDb.close();
			
			File file = new File(croppedPath);
			try {
				if (Build.VERSION.SDK_INT < 19) {
					popup.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED",
							Uri.parse("file://" + Environment.getExternalStorageDirectory())));
				}
				else {
					popup.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
							Uri.fromFile(file)));
				}
			} catch (Exception e) {
				popup.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
						Uri.fromFile(file)));
			}
			break;
		}
			
		default:
			break;
		}
	}
	
	/**
	 * Returns everything before the last '/'. "/sdcard/a/b.jpg" gives "/sdcard/a", "/b.jpg" gives
	 * "", and "b.jpg", having no slash, gives "".
	 */
	public static String parentPath(String fullPath) {
		int pos;
		String fName = "";
		int length = fullPath.length();
		if (length == 0)
			return "";
		if (fullPath.indexOf("/") >= 0) {
			for (pos = length - 1; pos >= 0; pos--) {
				if (fullPath.substring(pos, pos + 1).equals("/")) {
					fName = fullPath.substring(0, pos);
					break;
				}
			}
		}
		return fName;
	}
	
	/**
	 * The same marking scheme as updateWidthLabels: -1 marks Center, 0 marks Left and 1 marks
	 * Right. Other values change nothing.
	 */
	private void updateAlignLabels(int value) {
		TextView leftText = (TextView) findViewById(R.id.tvLeft);
		TextView centerText = (TextView) findViewById(R.id.tvCenter);
		TextView rightText = (TextView) findViewById(R.id.tvRight);
		
		if (value == -1) {
			SpannableString content = new SpannableString(getString(R.string.center));
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);
			centerText.setText(content);
			
			content = new SpannableString(getString(R.string.left));
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
			leftText.setText(content);
			
			content = new SpannableString(getString(R.string.right));
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
			rightText.setText(content);
		}
		
		else if (value == 0) {
			SpannableString content = new SpannableString(getString(R.string.center));
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
			centerText.setText(content);
			
			content = new SpannableString(getString(R.string.left));
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);
			leftText.setText(content);
			
			content = new SpannableString(getString(R.string.right));
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
			rightText.setText(content);
		}
		
		else if (value == 1) {
			SpannableString content = new SpannableString(getString(R.string.center));
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
			centerText.setText(content);
			
			content = new SpannableString(getString(R.string.left));
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
			leftText.setText(content);
			
			content = new SpannableString(getString(R.string.right));
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);
			rightText.setText(content);
		}
	}
	
	/**
	 * Looks up the MINI_KIND thumbnail for a media id and parses the first row's _data file path
	 * into a Uri with no scheme. It returns null when there is no thumbnail row.
	 */
	static Uri thumbnailUri(FrameEditPopup popup, int imageId) {
		Uri uri = null;
		Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(popup.getContentResolver(), imageId,
				MediaStore.Images.Thumbnails.MINI_KIND, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			String thumbPath = cursor.getString(cursor.getColumnIndex("_data"));
			uri = Uri.parse(thumbPath);
		}
		if (cursor != null)
			cursor.close();
		return uri;
	}
	
	final void updateVerticalLabels(int value) {
		// 2, 4, 6 map to the upper group, 3, 5, 7 to the lower one, anything else to the default
		int mode;
		if (value == 2 || value == 4 || value == 6)
			mode = 0;
		else if (value == 3 || value == 5 || value == 7)
			mode = 1;
		else
			mode = -1;
		
		TextView topText = (TextView) findViewById(R.id.tvTop);
		TextView middleText = (TextView) findViewById(R.id.tvMiddle);
		TextView bottomText = (TextView) findViewById(R.id.tvBottom);
		
		boolean middleMarked;
		boolean topMarked;
		boolean bottomMarked;
		
		// FrameDefaults.topByDefault swaps which label mode 0 and mode -1 mark. With topByDefault
		// true, value 4 gives mode 0 and bolds Middle, while value 0 gives mode -1 and bolds Top.
		// Mode 1 always marks Bottom.
		if (mode == 0) {
			middleMarked = FrameDefaults.topByDefault;
			topMarked = !FrameDefaults.topByDefault;
			bottomMarked = false;
		}
		else if (mode == -1) {
			middleMarked = !FrameDefaults.topByDefault;
			topMarked = FrameDefaults.topByDefault;
			bottomMarked = false;
		}
		else {
			middleMarked = false;
			topMarked = false;
			bottomMarked = true;
		}
		
		SpannableString content = new SpannableString(getString(R.string.middle));
		if (middleMarked) {
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);
		}
		else {
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
		}
		middleText.setText(content);
		
		content = new SpannableString(getString(R.string.top));
		if (topMarked) {
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);
		}
		else {
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
		}
		topText.setText(content);
		
		content = new SpannableString(getString(R.string.bottom));
		if (bottomMarked) {
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);
		}
		else {
			content.setSpan(new StyleSpan(Typeface.NORMAL), 0, content.length(), 0);
		}
		bottomText.setText(content);
	}
	
	/**
	 * Static entry points for callers that hold a popup reference. The refresh methods below
	 * forward to the private label updaters.
	 */
	static void resetRestartCount() {
		restartCount = 0;
	}
	
	static void refreshWidthLabels(FrameEditPopup popup, int value) {
		popup.updateWidthLabels(value);
	}
	
	static void refreshAlignLabels(FrameEditPopup popup, int value) {
		popup.updateAlignLabels(value);
	}
	
	/**
	 * Deletes the file first and does the cleanup only if that succeeds. The cleanup removes the
	 * SelectedImage row for the current style, the ImageDbHelper entry and the checkedDb rows,
	 * then the list entries. On failure it shows a toast but still refreshes the grid, closes the
	 * panel and clears the preview.
	 */
	static void removeImage(FrameEditPopup popup, int position) {
		PhotoState photoInfo = popup.photos.get(position);
		File file = new File(photoInfo.getFilePath());
		Uri uri = Uri.fromFile(file);
		
		if (file.delete()) {
			try {
				if (Build.VERSION.SDK_INT < 19) {
					popup.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED",
							Uri.parse("file://" + Environment.getExternalStorageDirectory())));
				}
				else {
					popup.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
				}
			} catch (Exception e) {
				popup.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
			}
			
			// The lookup is keyed by the current frame style, so SelectedImage rows stored under
			// other styles for this path stay.
			SelectedImage imgInfo = popup.selectedDb.findImage((int) popup.frame.backImagePos, photoInfo.getFilePath());
			if (imgInfo.rowId >= 0) {
				popup.selectedDb.deleteById(imgInfo.rowId);
			}
			
			ImageDbHelper imageDb = new ImageDbHelper(popup.getApplicationContext());
			imageDb.ensureOpen();
			imageDb.removeByPath(photoInfo.getFilePath());
			imageDb.close();
			
			// Unlike the widget-scoped delete in toggleCheck, deleteByPath takes no widget id.
			popup.checkedDb.deleteByPath(photoInfo.getFilePath());
			
			// Removes by position from the flat list, then removes the first entry with the same
			// path in the photo's own folder.
			popup.photos.remove(position);
			
			for (int i = 0; i < popup.folders.size(); i++) {
				Folder folder = popup.folders.get(i);
				if (folder.name.equals(photoInfo.getFolder())) {
					for (int j = 0; j < folder.items.size(); j++) {
						if (folder.items.get(j).getFilePath().equals(photoInfo.getFilePath())) {
							folder.items.remove(j);
							break;
						}
					}
					break;
				}
			}
		}
		else {
			Toast.makeText(popup.getApplicationContext(), R.string.fail_to_remove, Toast.LENGTH_SHORT).show();
		}
		
		if (popup.imageGrid.getAdapter() == null)
			popup.imageGrid.setAdapter(popup.imageAdapter);
		popup.imageAdapter.notifyDataSetChanged();
		
		if (popup.propertyOpen) {
			popup.propertyOpen = false;
			
			popup.saveMemo();
			
			Animation animation = AnimationUtils.loadAnimation(popup.getApplicationContext(), R.anim.push_top_out);
			LinearLayout propertyLayout = (LinearLayout) popup.findViewById(R.id.lyProperty);
			propertyLayout.setVisibility(View.GONE);
			propertyLayout.setAnimation(animation);
			
			Animation animation1 = AnimationUtils.loadAnimation(popup.getApplicationContext(), R.anim.push_bottom_out);
			LinearLayout propertyBottomLayout = (LinearLayout) popup.findViewById(R.id.lyPropertyBottom);
			propertyBottomLayout.setVisibility(View.GONE);
			propertyBottomLayout.setAnimation(animation1);
		}
		
		// Calling showImage with an empty path reloads the memo box and the fit controls for no
		// image.
		popup.showImage("");
	}
	
	/**
	 * The dialog is 80% of the display width, so a 1080 px display gives 864. It offers camera,
	 * gallery-crop and image-search imports plus a close button, each listener receiving both the
	 * popup and the dialog.
	 */
	static void showImportDialog(FrameEditPopup popup) {
		Dialog dialog = new Dialog(popup);
		dialog.setContentView(R.layout.selectdlg);
		dialog.setTitle(R.string.import2);
		
		Display display = popup.getWindowManager().getDefaultDisplay();
		LinearLayout mainLayout = (LinearLayout) dialog.findViewById(R.id.lyMain);
		ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
		params.width = (int) (display.getWidth() * 0.8F);
		mainLayout.setLayoutParams(params);
		
		dialog.show();
		
		((Button) dialog.findViewById(R.id.btTakePicture)).setOnClickListener(new CameraPickClickListener(popup, dialog));
		((Button) dialog.findViewById(R.id.btImageCrop)).setOnClickListener(new GalleryPickClickListener(popup, dialog));
		((Button) dialog.findViewById(R.id.btImageSearch)).setOnClickListener(new ImageSearchClickListener(popup, dialog));
		((Button) dialog.findViewById(R.id.btClose)).setOnClickListener(new DialogCancelClickListener(popup, dialog));
	}
	
	/**
	 * Builds both adapters over the shared photos list. It registers this activity as the folder
	 * grid's scroll listener, so scrolling folders also closes the property panel. currentFolder
	 * is set only when at least one folder name exists.
	 */
	static void setupFolderList(FrameEditPopup popup) {
		popup.imageAdapter = new ImageGridAdapter(popup, popup, popup.photos);
		
		if (popup.folderNames.size() > 0)
			popup.currentFolder = popup.folderNames.get(0);
		
		GridView folderGrid = (GridView) popup.findViewById(R.id.gvFolderList);
		popup.folderAdapter = new FolderGridAdapter(popup, popup, popup.photos);
		folderGrid.setAdapter(popup.folderAdapter);
		folderGrid.setOnItemClickListener(new FolderItemClickListener(popup));
		folderGrid.setOnScrollListener(popup);
		popup.folderAdapter.notifyDataSetChanged();
		
		if (popup.folderPos >= 0)
			folderGrid.setSelection(popup.folderPos);
		
		folderGrid.setOnItemLongClickListener(new FolderLongClickListener(popup));
	}
	
	/**
	 * A "file" URI gives its path. Otherwise the DATA column is tried first, and only a null
	 * result falls through to the document-provider cases. A null cursor gives "". Any Exception
	 * inside the fallback returns dataPath, which is null at that point.
	 */
	@SuppressLint("NewApi")
	private String getPathFromUri(Uri uri) {
		
		String szPath = null;

		if (uri.getScheme().equals("file")) {
			szPath = uri.getPath();
		} else {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				String dataPath = cursor.moveToFirst() ? cursor.getString(column_index) : null;
				cursor.close();

				if (dataPath == null) {
					try {
						Context c = getApplicationContext();
						boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
						Uri _uri = null;

						// An external-storage document id such as "primary:DCIM/a.jpg" becomes the
						// external storage directory plus "/DCIM/a.jpg". Ids that are not on
						// "primary" return null.
						if (isKitKat && DocumentsContract.isDocumentUri(c, uri)) {
							if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {

								final String docId = DocumentsContract.getDocumentId(uri);
								final String[] split = docId.split(":");
								final String type = split[0];
								if ("primary".equalsIgnoreCase(type)) {
									szPath = Environment.getExternalStorageDirectory() + "/"
											+ split[1];
								}
								return szPath;
							} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {

								// The downloads id must parse as a long. Otherwise Long.valueOf
								// throws, and the catch below returns null.
								final String id = DocumentsContract.getDocumentId(uri);
								final Uri contentUri = ContentUris.withAppendedId(
										Uri.parse("content://downloads/public_downloads"),
										Long.valueOf(id));
								return queryDataColumn(c, contentUri, null, null);
							} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
								// A media id such as "image:42" selects the images table and
								// queries _id = 42. A type other than image, video or audio leaves
								// _uri null, and the failure is caught below.
								final String docId = DocumentsContract.getDocumentId(uri);
								final String[] split = docId.split(":");
								final String type = split[0];
								if ("image".equals(type)) {
									_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
								} else if ("video".equals(type)) {
									_uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
								} else if ("audio".equals(type)) {
									_uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
								}

								final String whereClause = "_id=?";
								final String[] selectionArgs = new String[] { split[1] };
								szPath = queryDataColumn(c, _uri, whereClause, selectionArgs);
							}
							return szPath;
						} else if ("content".equalsIgnoreCase(uri.getScheme())) {
							return queryDataColumn(c, uri, null, null);
						} else if ("file".equalsIgnoreCase(uri.getScheme())) {
							szPath = uri.getPath();
						}
						return szPath;

					} catch (Exception e) {
						return dataPath;
					} catch (Error e) {
						
					}
				}
				szPath = dataPath;
			} else
				szPath = "";
		}
		return szPath;

	}
	
	/**
	 * Only RESULT_OK is handled, and cancelled results skip even the super call. Codes 7 and 8
	 * replace frame from the "framerow" extra, persist it when rowId >= 0 and redraw the preview.
	 * Other codes are finished by a DelayedRetryHandler message posted 100 ms later with the code
	 * and data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == Activity.RESULT_OK) {
			
			if (requestCode == requestBase) {
				frame = (FrameSettings) data
						.getSerializableExtra("framerow");

				if (frame.rowId >= 0) {
					FrameDao frameDao = new FrameDao(getApplicationContext());
					frameDao.ensureOpen();

					frameDao.update(frame);

					frameDao.close();
					
					((Preview)findViewById(R.id.preview)).setFrame(frame, selectedImage);
				}
			} else if (requestCode == requestBase + 1) {
				frame = (FrameSettings) data
						.getSerializableExtra("framerow");

				if (frame.rowId >= 0) {
					FrameDao frameDao = new FrameDao(getApplicationContext());
					frameDao.ensureOpen();

					frameDao.update(frame);

					frameDao.close();
					
					((Preview)findViewById(R.id.preview)).setFrame(frame, selectedImage);
				}
			} else {

				if (Build.MODEL.indexOf("SHV-E300") == 0 || Build.MODEL.indexOf("SHV-E330") == 0) {
				} else {
				}

				// For a camera result the final path is recorded through ImageDbHelper here, and
				// the logged path is "" when capturePath was never set.
				if (requestCode == 3) {
					ImageDbHelper imageDb = new ImageDbHelper(getApplicationContext());
					imageDb.ensureOpen();
					
					String szToPath = "";
					
					if (useCapture) {
						String szFrom = latestImagePath();
						szToPath = newImagePath();
						File from = new File(szFrom);
						File to = new File(szToPath);
						try {
							copyFile(from, to);
							from.delete();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					else {
						szToPath = capturePath;
					}
					
					FrameInfo info = new FrameInfo();
					info.filePath = szToPath;
					
					imageDb.insert(info);
					
					imageDb.close();
					
					Log.d("jsptest", "added szToPath = " + szToPath);
				}
				
				// A new handler is made for each result; the field keeps only the latest one.
				retryHandler = new DelayedRetryHandler(this, requestCode, data);
		    	retryHandler.sendEmptyMessageDelayed(0, 100);
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Copies in 1 KB chunks until read reports no more bytes. try-with-resources closes both
	 * streams even when a read or write throws, and the IOException reaches the caller. dst is
	 * created or truncated by FileOutputStream.
	 */
	static void copyFile(File src, File dst) throws IOException {

		try (InputStream in = new FileInputStream(src);
				OutputStream out = new FileOutputStream(dst)) {

			byte[] buf = new byte[1024];

			int len;

			while ((len = in.read(buf)) > 0) {

				out.write(buf, 0, len);

			}

		}

	}
	
	/**
	 * The frame must be loaded before the restore branch, because that branch writes frame.data1.
	 * requestWindowFeature has to come before setContentView, as Android requires. The listeners,
	 * spinners and checkboxes are wired only after the layout exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		settingsOpen = false;

		this.widgetIndex = getIntent().getIntExtra("index", -1);
		
		FrameDao frameDao = new FrameDao(getApplicationContext());
		frameDao.ensureOpen();

		frame = frameDao.findByWidgetId(this.widgetIndex);
		
		frameDao.close();
		
		// Only a recreation that saved "isRestart" counts as a restart. It bumps the static
		// restartCount and restores the pickup state.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isRestart", false) == true) {
			restartCount++;

			if (savedInstanceState.getInt("nPickupKind", 0) == 0) {
				frame.data1 = latestImagePath();
			}
			else {
				frame.data1 = savedInstanceState.getString("szTempSelectedImage");
			}
			
			folderPos = savedInstanceState.getInt("nTempFolderPos", -1);
			imagePos = savedInstanceState.getInt("nTempImagePos", -1);
			
			cropOutputUri = (Uri) savedInstanceState.getParcelable("mImageCropUri");
			
			restarted = true;
		}
		else {
			restarted = false;
		}
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.frameedit);
		
		Context context = getApplicationContext();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.build();

		ImageLoader.getInstance().init(config);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setVisibility(View.VISIBLE);
		mAdView.loadAd(new AdRequest.Builder().build());
		
		TextView styleNameLabel = (TextView) findViewById(R.id.tvStyle);
		
		// The label counts styles from 1, so backImagePos 0 shows "Style 1". Only the resource
		// value "eng" picks English; any other value shows Korean.
		if (getString(R.string.lng).equals("eng"))
			styleNameLabel.setText("Style " + (frame.backImagePos + 1L));
		else
			styleNameLabel.setText("스타일 " + (frame.backImagePos + 1L));
		
		Preview preview = (Preview) findViewById(R.id.preview);

		preview.setFrame(frame, selectedImage);
		preview.setOnClickListener(new ShowPropertyClickListener(this));
		
		ImageView leftArrow2 = (ImageView) findViewById(R.id.ivLeftArrow2);
		ImageView rightArrow2 = (ImageView) findViewById(R.id.ivRightArrow2);
		
		leftArrow2.setOnClickListener(new PrevStyleClickListener(this));
		rightArrow2.setOnClickListener(new NextStyleClickListener(this));
		
		((Button) findViewById(R.id.btClear)).setOnClickListener(new EmptyClickListener(this));
		((Button) findViewById(R.id.btSave)).setOnClickListener(new CloseClickListener(this));
		
		folderUpdateHandler = new FolderUpdateHandler(this);
		
		// The download folder sits under external storage. mkdir creates one level only, and its
		// result is ignored, so an existing folder is fine.
		downloadFolderName = "SimpleWidget Download";
		downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + downloadFolderName;
		File directory = new File(downloadDir);
		directory.mkdir();
		
		toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);

		selectedFolderName = getString(R.string.selected_image_folder);
		
		// Each table is opened, and rows stored under an empty path are deleted before any lookup
		// runs.
		selectedDb = new SelectedImageDb(getApplicationContext());
		selectedDb.ensureOpen();
		
		selectedDb.deleteByPath("");
		
		checkedDb = new CheckedImageDatabase(getApplicationContext());
		checkedDb.ensureOpen();
		
		checkedDb.deleteByPath("");
		
		imageMsgDao = new ImageMsgDao(getApplicationContext());
		imageMsgDao.ensureOpen();
		
		imageMsgDao.deleteByFilePath("");
		
		// When no current image is stored, FrameAlarms.selectImage picks one for this widget and
		// style. Shuffle is on when data2 starts with "1;".
		if (frame.currentImgPath.length() == 0) {
			boolean shuffleOn = frame.data2.indexOf("1;") == 0;
			currentPath = FrameAlarms.selectImage(getApplicationContext(), frame.widgetId, (int)frame.backImagePos, shuffleOn).filePath;
		}
		else {
			currentPath = frame.currentImgPath;
		}
		
		photos = new ArrayList<PhotoState>();		
		imageGrid = (GridView)findViewById(R.id.gvImageList);
		imageGrid.setOnScrollListener(this);
		
		// Computes the image grid column width; see the worked example on columnWidth.
		WindowManager wmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wmanager.getDefaultDisplay().getWidth();
		DisplayMetrics metrics = new DisplayMetrics();
		Context cont = getApplicationContext();
		WindowManager winMgr = (WindowManager)cont.getSystemService(Context.WINDOW_SERVICE);
		winMgr.getDefaultDisplay().getMetrics(metrics);
		int screenPlus = (int)(140 * metrics.density);
		screenWidth -= screenPlus;
		screenWidth /= 2;
		
		columnWidth = screenWidth;
		
		imageGrid.setColumnWidth(columnWidth);

		// These BitmapFactory options request RGB_565 and a sample size of 16. They are passed to
		// the image loader together with memory and disc caching.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inSampleSize = 16;

		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading()
				.cacheInMemory()
				.cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.decodingOptions(opts)
				.build();
		
		// A fresh start scans media at once. After recreation the scan is started by a ScanHandler
		// message 100 ms later.
		if (!restarted) {
			new MediaScanTask(this, (byte) 0).execute(new String[0]);
		}
		else {
			new ScanHandler(this).sendEmptyMessageDelayed(0, 100);
		}
		
		((LinearLayout)findViewById(R.id.lyPropertyNonClick)).setOnClickListener(new NoopClickListener(this));
		((EditText)findViewById(R.id.etMemo)).addTextChangedListener(new NoopTextWatcher(this));
		((Button)findViewById(R.id.btAdjustMemo)).setOnClickListener(new AdjustClickListener(this));
		
		ImageButton settingsButton = (ImageButton) findViewById(R.id.ibtSettings);
		settingsButton.setOnClickListener(new SettingPanelShowClickListener(this));
		
		((LinearLayout) findViewById(R.id.lyMainSettingClose)).setOnClickListener(new SettingPanelHideClickListener(
						this));
		((ImageView) findViewById(R.id.ivSettingClose)).setOnClickListener(new SettingPanelCloseClickListener(this));
		
		Spinner spinner = (Spinner) findViewById(R.id.spInterval);
		String[] items = getResources().getStringArray(R.array.list_change_interval);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new TimeSpinnerSelectListener(this));
		// frame.interval and frame.filterPos are used directly as spinner positions. filterPos
		// indexes the 17-entry effect list built below.
		spinner.setSelection(frame.interval);
		
		Spinner spEffect = (Spinner) findViewById(R.id.spEffect);
		List<String> listSpinner = new ArrayList<String>();
		listSpinner.add(getString(R.string.none));
		listSpinner.add(getString(R.string.embossing));
		listSpinner.add(getString(R.string.grayscale));
		listSpinner.add(getString(R.string.sepia));
		listSpinner.add(getString(R.string.sepia_green));
		listSpinner.add(getString(R.string.sepia_blue));
		listSpinner.add(getString(R.string.brighten));
		listSpinner.add(getString(R.string.darken));
		listSpinner.add(getString(R.string.sharpening));
		listSpinner.add(getString(R.string.smooth));
		listSpinner.add(getString(R.string.invert));
		listSpinner.add(getString(R.string.engraving));
		listSpinner.add(getString(R.string.effect09));
		listSpinner.add(getString(R.string.effect10));
		listSpinner.add(getString(R.string.effect11));
		listSpinner.add(getString(R.string.effect12));
		listSpinner.add(getString(R.string.effect13));

		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listSpinner);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spEffect.setAdapter(spinnerAdapter);
		spEffect.setOnItemSelectedListener(new EffectSpinnerSelectListener(this));
		spEffect.setSelection(frame.filterPos);
		
		((Button) findViewById(R.id.btEffect)).setOnClickListener(new EffectClickListener(this));
		
		((LinearLayout)findViewById(R.id.lyShuffle)).setOnClickListener(new ShuffleToggleClickListener(this));
		
		ImageView ivShuffle = (ImageView) findViewById(R.id.ivShuffle);
		// data2 holds flags separated by ";", and the first flag is shuffle. For example, "1;0;"
		// turns shuffle on and leaves no-clickable off.
		if (frame.data2.indexOf("1;") == 0) {
			ivShuffle.setBackgroundResource(R.drawable.checkbox_on);
			shuffleOn = true;
		}
		else {
			ivShuffle.setBackgroundResource(R.drawable.checkbox_normal);
			shuffleOn = false;
		}
		
		((LinearLayout)findViewById(R.id.lyAntiAlias)).setOnClickListener(new AntiAliasToggleClickListener(this));
		
		ImageView ivAntiAlias = (ImageView) findViewById(R.id.ivAntiAlias);
		
		if (BitmapFileSaver.isUseAntiAlias(getApplicationContext())) {
			ivAntiAlias.setBackgroundResource(R.drawable.checkbox_on);
			antiAliasOn = true;
		}
		else {
			ivAntiAlias.setBackgroundResource(R.drawable.checkbox_normal);
			antiAliasOn = false;
		}
		
		((LinearLayout)findViewById(R.id.lyNoClickable)).setOnClickListener(new NoClickableToggleClickListener(this));
		
		ImageView ivNoClickable = (ImageView) findViewById(R.id.ivNoClickable);
		// The second flag is no-clickable. It is on only for the prefixes "0;1;" and "1;1;".
		if (frame.data2.indexOf("0;1;") == 0 || frame.data2.indexOf("1;1;") == 0) {
			ivNoClickable.setBackgroundResource(R.drawable.checkbox_on);
			noClickableOn = true;
		}
		else {
			ivNoClickable.setBackgroundResource(R.drawable.checkbox_normal);
			noClickableOn = false;
		}
		
		ImageView ivAddFrame = (ImageView) findViewById(R.id.ivAddFrame);
			ivAddFrame.setOnClickListener(new CustomFrameClickListener(this));
		
		// The add-frame button appears only for the last style in FrameDefaults.sizes. The history
		// button appears only when that button is visible and FrameInfoDao lists at least one row.
		if (frame.backImagePos == FrameDefaults.sizes.length - 1)
			ivAddFrame.setVisibility(ImageView.VISIBLE);
		else
			ivAddFrame.setVisibility(ImageView.GONE);
		
		ImageView ivHistory = (ImageView) findViewById(R.id.ivHistory);
			ivHistory.setOnClickListener(new HistoryFrameClickListener(this));
		
		if (ivAddFrame.getVisibility() == ImageView.VISIBLE) {
			FrameInfoDao frameInfoDao = new FrameInfoDao(getApplicationContext());
			ArrayList frameList = frameInfoDao.listAll();
			frameInfoDao.close();
			
			if (frameList.size() > 0)
				ivHistory.setVisibility(ImageView.VISIBLE);
			else
				ivHistory.setVisibility(ImageView.GONE);
		}
		else
			ivHistory.setVisibility(ImageView.GONE);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	/**
	 * Pending resume messages are removed and the databases closed. The photo URIs, the list and
	 * the preview bitmap are cleared. Bitmaps in imageViews are recycled, and the loader memory
	 * cache cleared, only when childActivityStarted is false, with null and already-recycled
	 * bitmaps skipped.
	 */
	@Override
	protected void onDestroy() {

		if (resumeHandler != null) {
			resumeHandler.removeMessages(0);
		}

		selectedDb.close();
		checkedDb.close();
		
		imageMsgDao.close();
		
		for (int i = 0; i < photos.size(); i++) {
			PhotoState photoInfo = photos.get(i);
			photoInfo.clearUri();
		}
		
		photos.clear();
		
		Preview preview = (Preview) findViewById(R.id.preview);
		preview.clearBitmap();
		
		if (childActivityStarted == false) {
			
			for (int i = 0; i < imageViews.size(); i++) {
				if ( ((BitmapDrawable) ((ImageView) imageViews.get(i)).getDrawable()) != null &&
						((BitmapDrawable) ((ImageView) imageViews.get(i)).getDrawable()).getBitmap() != null &&
						 !((BitmapDrawable) ((ImageView) imageViews.get(i)).getDrawable()).getBitmap().isRecycled())
					((BitmapDrawable) ((ImageView) imageViews.get(i)).getDrawable()).getBitmap().recycle();
			}
			
			imageLoader.clearMemoryCache();
		}
		
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Back closes one layer at a time: the settings panel first, then the property panel, saving
	 * its memo. With no photo checked it asks for confirmation through ExitDialogClickListener.
	 * Each of these returns without calling super, so the activity stays open.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			if (settingsOpen) {
				settingsOpen = false;
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_out);
				Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
				LinearLayout settingLayout = (LinearLayout) findViewById(R.id.lyMainSetting);
				settingLayout.setVisibility(View.GONE);
				settingLayout.setAnimation(animation1);
				LinearLayout settingBottomLayout = (LinearLayout) findViewById(R.id.lyMainSettingBottom);
				settingBottomLayout.setAnimation(animation);
				
				return false;
			}
			
			if (propertyOpen) {
				propertyOpen = false;
				
				saveMemo();
				
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_top_out);
				LinearLayout propertyLayout = (LinearLayout) findViewById(R.id.lyProperty);
				propertyLayout.setVisibility(View.GONE);
				propertyLayout.setAnimation(animation);
				
				Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_out);
				LinearLayout propertyBottomLayout = (LinearLayout) findViewById(R.id.lyPropertyBottom);
				propertyBottomLayout.setVisibility(View.GONE);
				propertyBottomLayout.setAnimation(animation1);
				
				return false;
			}
			
			int selectedCount = 0;
			
			for (int i = 0; i < photos.size(); i++) {
				PhotoState photoInfo = photos.get(i);
				if (photoInfo.isSelected())
					selectedCount++;
			}
			
			if (selectedCount == 0) {
				ExitDialogClickListener exitListener = new ExitDialogClickListener(this);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
	            builder.setMessage(getString(R.string.no_image_selected))
	                  .setPositiveButton(getString(R.string.yes), exitListener)
	                  .setNegativeButton(getString(R.string.no), exitListener).show();
	            
	            return false;
			}
		}

		// Call the Super Class.
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The remove-all item only shows a confirmation dialog. RemoveAllConfirmClickListener acts on
	 * yes and DialogDismissClickListener on no.
	 */
	@Override
	public boolean onMenuItemSelected(int iFeatureId, MenuItem item) {
		// Handle item selection
		
		if (item != null && item.getItemId() == R.id.menu_remove_all) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.alert));
			builder.setMessage(getString(R.string.remove_all_select_msg));
			builder.setPositiveButton(getString(R.string.yes), new RemoveAllConfirmClickListener(this));
			builder.setNegativeButton(getString(R.string.no), new DialogDismissClickListener(this));
			final AlertDialog msg = builder.create();
			msg.show();
		}
		
		return super.onMenuItemSelected(iFeatureId, item);
	}
	
	/**
	 * Unless skipPauseSave is set, this copies etMemo into frame.memo and sets nextChangeTime.
	 * That value is -1 when interval <= 0 or computeNextTime returns null, and otherwise in epoch
	 * milliseconds. It then persists the frame and broadcasts to the provider for widgetSize: 8
	 * gives 1x1, 6 gives 2x2, 11 gives 3x3, 0 gives 4x4 and 10 gives 5x5. Other sizes are saved
	 * silently.
	 */
	@Override
	protected void onPause() {
		
		resumed = false;
		
		if (skipPauseSave == false) {
			EditText mm = (EditText) findViewById(R.id.etMemo);
			frame.memo = mm.getText().toString();
			
			if (frame.interval > 0) {
				getApplicationContext();
				Calendar changeTime = FrameAlarms.computeNextTime(frame.interval);
				if (changeTime == null)
					frame.nextChangeTime = -1;
				else
					frame.nextChangeTime = changeTime.getTimeInMillis();
				
				SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
				String time = null;
				if (changeTime != null) {
					time = sdf.format(changeTime.getTime());
				}
				Log.d("jsptest", "change time = " + time);
			}
			else {
				frame.nextChangeTime = -1;
			}
			
			FrameDao frameDao = new FrameDao(getApplicationContext());
			frameDao.ensureOpen();
			frameDao.update(frame);
			frameDao.close();
			
			Intent updateService = null;
			
			if (frame.widgetSize == 8) {
				updateService = new Intent(getApplicationContext(), FrameWidgetProvider1x1.class);
			} else if (frame.widgetSize == 6) {
				updateService = new Intent(getApplicationContext(), FrameWidgetProvider2x2.class);
			} else if (frame.widgetSize == 11) {
				updateService = new Intent(getApplicationContext(), FrameWidgetProvider3x3.class);
			}  else if (frame.widgetSize == 0) {
				updateService = new Intent(getApplicationContext(), FrameWidgetProvider4x4.class);
			}  else if (frame.widgetSize == 10) {
				updateService = new Intent(getApplicationContext(), FrameWidgetProvider5x5.class);
			}
			
			if (updateService != null) {
				updateService.setAction("cynorel.photoframer.Update" + widgetIndex);
				sendBroadcast(updateService);
				
				Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.saved), Toast.LENGTH_LONG);
				toast.show();
			}
		}
		else {
			
			skipPauseSave = false;
		}
		
		super.onPause();
	}
	
	/**
	 * Each resume makes a new ResetFlagHandler with a 2 s message. Only the newest is kept in the
	 * field, and so only it can be cancelled in onDestroy.
	 */
	@Override
	protected void onResume() {
		
		resumed = true;
		
		resumeHandler = new ResetFlagHandler(this);
		resumeHandler.sendEmptyMessageDelayed(0, 2000);
		
		super.onResume();
	}
	
	/**
	 * Every key written here is read back in onCreate, and "isRestart" is what marks the next
	 * onCreate as a recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
    {
    	outState.putBoolean("isRestart", true);
    	
    	outState.putInt("nPickupKind", pickupKind);
    	outState.putInt("nTempFolderPos", folderPos);
    	outState.putInt("nTempImagePos", imagePos);
    	outState.putParcelable("mImageCropUri", cropOutputUri);
        outState.putString("szTempSelectedImage", tempSelectedImage);
        
        super.onSaveInstanceState(outState);
    }
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	/**
	 * Any change of scroll state while the panel is open closes it through PropertyHideHandler
	 * after 10 ms. Reaching the idle state also posts PropertyClearHandler after 10 ms.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if (propertyOpen) {
			propertyOpen = false;
			new PropertyHideHandler(this).sendEmptyMessageDelayed(0, 10);
		}
		
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			new PropertyClearHandler(this).sendEmptyMessageDelayed(0, 10);
		}
	}
	
	/**
	 * Loads the image's memo and its SelectedImage row for the current style. A missing row, with
	 * rowId -1, gets the path and style filled in. It then decides how the image fits, rebinds
	 * every alignment label to this imgInfo, and updates the preview only when selectedPos is
	 * valid.
	 */
	final void showImage(final String fullpath) {
		
		ImageMsg imgMsg = imageMsgDao.findByFilePath(fullpath);
		
		EditText msgEdit = (EditText) findViewById(R.id.etMemo);
		msgEdit.setText(imgMsg.imageMsg);
		
		SelectedImage imgInfo = selectedDb.findImage((int)frame.backImagePos, fullpath);
		if (imgInfo.rowId == -1) {
			imgInfo.filePath = fullpath;
			imgInfo.frameStyle = (int)frame.backImagePos;
		}
		
		if (dirty == false)
			dirty = true;
		
		// mediaId comes from the first photo with the same path and stays unchanged when none
		// matches.
		for (int i = 0 ; i < photos.size(); i++) {
			if (photos.get(i).getFilePath().equals(imgInfo.filePath)) {
				imgInfo.mediaId = photos.get(i).getIndex();
				break;
			}
		}
		
		long cur = frame.backImagePos;
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPreferredConfig = Bitmap.Config.RGB_565;
		option.inSampleSize = 1;
		// inJustDecodeBounds makes decodeFile read only the dimensions into outWidth and
		// outHeight, without allocating pixels.
		option.inJustDecodeBounds = true;
		
		if (imgInfo.filePath != null && imgInfo.filePath.length() != 0) {
			File imageFile = new File(imgInfo.filePath);
			
			if (imageFile.exists()) {
				BitmapFactory.decodeFile(imgInfo.filePath, option);
				
				float newWidth = option.outWidth;
				float newHeight = option.outHeight;
				
				int orientation = 0;
				
				try {
					ExifInterface exif = new ExifInterface(imgInfo.filePath);
					int orientationType = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
					
					if (orientationType == ExifInterface.ORIENTATION_ROTATE_90)
						orientation = 90;
					else if (orientationType == ExifInterface.ORIENTATION_ROTATE_180)
						orientation = 180;
					else if (orientationType == ExifInterface.ORIENTATION_ROTATE_270)
						orientation = 270;
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				// EXIF rotation of 90 or 270 swaps the sides. A 4000x3000 file tagged 90 is
				// treated as 3000x4000, giving an aspect ratio of 0.75.
				if (orientation == 90 || orientation == 270) {
					newWidth = option.outHeight;
					newHeight = option.outWidth;
				}
				
				float imageAR = newWidth / newHeight;
				float frameAR;
				
				// For the custom last style with non-empty data3, the fields are separated by ";".
				// The first and fourth are skipped and the second and third parsed as floats. The
				// rest is parsed into strokes, and the first stroke's width over height gives the
				// frame ratio. With no strokes, the default size for the style is used.
				if (cur == FrameDefaults.sizes.length - 1 && frame.data3.length() != 0) {
					String tmp = frame.data3;
					String tmp2 = tmp.substring(tmp.indexOf(";") + 1);
					float wSizePer100 = Float.parseFloat(tmp2.substring(0,  tmp2.indexOf(";")));
					tmp = tmp2.substring(tmp2.indexOf(";") + 1);
					float hSizePer100 = Float.parseFloat(tmp.substring(0,  tmp.indexOf(";")));
					tmp2 = tmp.substring(tmp.indexOf(";") + 1);
					
					List<FrameDrawStroke> _strokeList = BitmapFileSaver.parseFrameList(tmp2.substring(tmp2.indexOf(";") + 1));
		    		for (int i = 0; i < _strokeList.size(); i++) {
		    			_strokeList.get(i).center.x *= (1f / 1f);
		    			_strokeList.get(i).center.y *= (1f / 1f);
		    			
		    			_strokeList.get(i).height *= (1f / 1f);
		    			_strokeList.get(i).width *= (1f / 1f);
		    			_strokeList.get(i).left *= (1f / 1f);
		    			_strokeList.get(i).top *= (1f / 1f);
		    		}
		    		
		    		if (_strokeList.size() > 0)
		    			frameAR = _strokeList.get(0).width / _strokeList.get(0).height;
		    		else
		    			frameAR = (float) FrameDefaults.sizes[(int) cur][0] / FrameDefaults.sizes[(int) cur][1];
				}
				else {
					frameAR = (float) FrameDefaults.sizes[(int) cur][0] / FrameDefaults.sizes[(int) cur][1];
				}
				
				// fitting is 1 when the image is wider than the frame, otherwise 0. For example,
				// 0.75 against a 4:3 frame (1.333) gives 0. If the file is missing or the path is
				// empty, the stored fitting is kept.
				if (imageAR > frameAR)
					imgInfo.fitting = 1;
				else
					imgInfo.fitting = 0;
			}
		}
		
		tempSelectedImage = imgInfo.filePath;
		
		int eAlign = imgInfo.fitting;
		
		LinearLayout setPosLayout = (LinearLayout) findViewById(R.id.lySetPos);
		
		// Fitting 1 shows the horizontal left, center and right row; fitting 0 shows the vertical
		// row. Both read drawPos, and any other fitting value hides both rows.
		if (eAlign == 1) {
			setPosLayout.setVisibility(View.VISIBLE);
			updateAlignLabels(imgInfo.drawPos);
		}
		else {
			setPosLayout.setVisibility(View.GONE);
		}
		
		LinearLayout verticalLayout = (LinearLayout) findViewById(R.id.lyVerticalSetPos);
		
		if (eAlign == 0) {
			verticalLayout.setVisibility(View.VISIBLE);
			updateVerticalLabels(imgInfo.drawPos);
		}
		else {
			verticalLayout.setVisibility(View.GONE);
		}
		
		// New listeners are made on every call and all share this imgInfo instance, so their edits
		// apply to the image shown last.
		TextView autoText = (TextView) findViewById(R.id.tvAuto);
		autoText.setOnClickListener(new WidthAutoClickListener(this, imgInfo));
		
		TextView normalText = (TextView) findViewById(R.id.tvNormal);
		normalText.setOnClickListener(new WidthNormalClickListener(this, imgInfo));
		
		TextView wideText = (TextView) findViewById(R.id.tvWide);
		wideText.setOnClickListener(new WidthWideClickListener(this, imgInfo));
		
		updateWidthLabels(imgInfo.wide);
		
		TextView centerText = (TextView) findViewById(R.id.tvCenter);
		centerText.setOnClickListener(new AlignCenterClickListener(this, imgInfo));
		
		TextView leftText = (TextView) findViewById(R.id.tvLeft);
		leftText.setOnClickListener(new AlignLeftClickListener(this, imgInfo));
		
		TextView rightText = (TextView) findViewById(R.id.tvRight);
		rightText.setOnClickListener(new AlignRightClickListener(this, imgInfo));
		
		TextView middleText = (TextView) findViewById(R.id.tvMiddle);
		middleText.setOnClickListener(new AlignMiddleClickListener(this, imgInfo));
		
		TextView topText = (TextView) findViewById(R.id.tvTop);
		topText.setOnClickListener(new AlignTopClickListener(this, imgInfo));
		
		TextView bottomText = (TextView) findViewById(R.id.tvBottom);
		bottomText.setOnClickListener(new AlignBottomClickListener(this, imgInfo));
		
		Button checkBtn = (Button) findViewById(R.id.btCheck);
		
		if (photos.size() > selectedPos && selectedPos >= 0)
		{
			if (photos.get(selectedPos).isSelected())
				checkBtn.setText(getString(R.string.uncheck));
			else
				checkBtn.setText(getString(R.string.check));
			
			checkBtn
					.setOnClickListener(new HidePropertyPanelClickListener(this));
			
			((Button) findViewById(R.id.btRemove)).setOnClickListener(new DeleteConfirmClickListener(this));
			
			((Button) findViewById(R.id.btPreview)).setOnClickListener(new PreviewClickListener(this, imgInfo));
			
			Preview myPreview = (Preview) findViewById(R.id.preview);
			myPreview.setFrame(frame, imgInfo);
			
			selectedImage = imgInfo;
		}
		
	}
	
	/**
	 * Writes only when there is a current image and an edit. An existing row is updated when the
	 * text is non-empty and deleted when it is empty. A missing row is inserted only for non-empty
	 * text, so empty memos are never stored.
	 */
	void saveMemo() {

		if (currentImage.length() > 0 && memoEdited) {
			memoEdited = false;

			String txt = ((EditText) findViewById(R.id.etMemo)).getText().toString();
			
			ImageMsg imgMsg = imageMsgDao.findByFilePath(currentImage);
			imgMsg.filePath = currentImage;
			imgMsg.imageMsg = txt;
			
			if (imgMsg.rowId >= 0) {
				
				if (txt.length() > 0) {
					imageMsgDao.update(imgMsg);
				}
				else {
					imageMsgDao.deleteById(imgMsg.rowId);
				}
			}
			else if (txt.length() > 0) {
				
				imageMsgDao.insert(imgMsg);
			}
		}
	}
	
	/**
	 * Sorts external images by DATE_TAKEN, newest first, and builds a media content URI from the
	 * first row's id. getPathFromUri turns that URI into a file path. It returns "" when the table
	 * has no rows.
	 */
	String latestImagePath() {
		String path = "";
		
		ContentResolver cr = getContentResolver();
		
        String[] projection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATE_TAKEN}; 
        final String DATE_TAKEN = MediaStore.Images.ImageColumns.DATE_TAKEN;
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,null,null, DATE_TAKEN + " DESC"); 
		
        Uri uri = null;

        if (cursor.moveToFirst()) {
			int tempId = cursor.getInt(0);
        	Uri latestImage = Uri.parse("content://media/external/images/media/" + tempId);
        	uri = latestImage;
        }
        
        cursor.close();
        
        if (uri == null)
			path = "";
		else
			path = getPathFromUri(uri);

		return path;
	}
	
	/**
	 * A new, timestamped JPEG path in downloadDir, for example downloadDir + "/123456.jpg". Two
	 * calls in the same millisecond return the same path.
	 */
	String newImagePath() {
		return downloadDir + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
	}
	
	/**
	 * Counts the checked photos. The text is Korean only when the resource value is exactly "Kor";
	 * otherwise three checked photos show "3 images selected".
	 */
	void updateSelectedCount() {
		TextView countText = (TextView) findViewById(R.id.tvSelectedAppCount);
		int count = 0;
		
		for (int i = 0; i < photos.size(); i++) {
			PhotoState photoInfo = photos.get(i);
			
			if (photoInfo.isSelected())
				count++;
		}
		
		if (getString(R.string.lng).equals("Kor")) {
			countText.setText(count + "개 이미지가 선택됨");
		}
		else {
			countText.setText(count + " images selected");
		}
	}

	/**
	 * Returns the path of the first checked photo in list order, or "" when none is checked.
	 */
	String firstSelectedPath() {
		String filePath = "";
		for (int i = 0; i < photos.size(); i++) {
			PhotoState photoInfo = photos.get(i);
			
			if (photoInfo.isSelected()) {
				filePath = photoInfo.getFilePath();
				break;
			}
		}
		
		return filePath;
	}
}

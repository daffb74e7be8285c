/*
 * Robolectric tests, on a 360x800 dp screen with native graphics, that drive the frame editor the
 * way a user does. open places a widget of a given provider class through HostSupport, taps it and
 * keeps the started FrameEditPopup in p. Tests then touch its views, dialogs, menu and activity
 * results. Outcomes are read back from the frame, checked-image, selected-image, memo and download
 * databases, and from broadcasts, toasts and the Preview's rendered bitmap. setUp writes three
 * photos and clears FrameEditPopup's static fields and the ImageLoader singleton, so nothing
 * carries over between tests. Background work is awaited with settle and until before each check.
 */
package cynorel.PhotoFrameWidgetR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static cynorel.PhotoFrameWidgetR.HostSupport.settle;
import static cynorel.PhotoFrameWidgetR.HostSupport.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import cynorel.PhotoFrameWidgetR.database.FrameDao;
import cynorel.PhotoFrameWidgetR.database.FrameInfo;
import cynorel.PhotoFrameWidgetR.database.FrameInfoDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;
import cynorel.PhotoFrameWidgetR.database.ImageMsgDao;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The frame editor's jobs, each run from the editor's own views as a user runs it (issue 6). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class FrameEditorTest {

	/**
	 * Its root becomes the storage root, so each test scans only the photos it writes.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	Application app;
	/**
	 * sd is the storage root; a and b share DCIM/Camera and c sits alone in Pictures, giving two
	 * photo folders.
	 */
	File sd, a, b, c;
	/**
	 * The placed widget's id; row, checked, selected-image lookups and the update action all key
	 * on it.
	 */
	int id;
	/**
	 * The controller lets tests pause, stop and destroy the editor to trigger its saving.
	 */
	ActivityController<FrameEditPopup> ctl;
	FrameEditPopup p;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		sd = HostSupport.setUp(tmp.getRoot().toPath());
		a = HostSupport.photo(new File(sd, "DCIM/Camera"), "a.jpg", Color.RED, 1);
		b = HostSupport.photo(new File(sd, "DCIM/Camera"), "b.jpg", Color.GREEN, 2);
		c = HostSupport.photo(new File(sd, "Pictures"), "c.png", Color.BLUE, 3);
		// These fields are static and would otherwise keep values from an earlier test in the same
		// JVM.
		FrameEditPopup.settingsOpen = false;
		FrameEditPopup.restartCount = 0;
		FrameEditPopup.capturePath = null;
		FrameEditPopup.captureUri = null;
		FrameEditPopup.cropOutputUri = null;
		FrameEditPopup.sharedFlag = false;
		FrameEditPopup.sharedCount = 0;
		FrameEditPopup.sharedList.clear();
		// The image loader is a process-wide singleton; destroying it lets each editor initialise
		// it afresh.
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
	}

	// ---- helpers (of this class) ----

	/** The file behind a media content URI. */
	File mediaFile(Uri uri) {
		// Reads the _data column, which holds the file path; the URI is assumed to match a row.
		try (Cursor cur = app.getContentResolver().query(uri, new String[] { "_data" }, null, null, null)) {
			cur.moveToFirst();
			return new File(cur.getString(0));
		}
	}

	/** Places a widget, taps it (the provider starts the editor) and opens the editor the provider started. */
	FrameEditPopup open(Class<? extends FrameWidgetProvider> provider) throws Exception {
		// Stores the new widget id, so tap can later reopen the editor for the same widget.
		id = HostSupport.placeWidget(provider);
		return tap(provider);
	}

	FrameEditPopup tap(Class<? extends FrameWidgetProvider> provider) throws Exception {
		ctl = HostSupport.openEditor(provider, id);
		p = ctl.get();
		return p;
	}

	/** Waits until the preview has rendered what was last set on it. */
	Preview rendered() throws InterruptedException {
		Preview pv = view(R.id.preview);
		// Settling before the check lets a just-requested frame reach pendingFrames; settling
		// after lets the finished bitmap be posted to the view.
		settle(1);
		until(() -> pv.pendingFrames.isEmpty() && (pv.loaderThread == null || !pv.loaderThread.isAlive()));
		settle(1);
		return pv;
	}

	<T extends View> T view(int id) {
		// Unchecked cast: the caller's declared type must match the view behind the id.
		return (T) p.findViewById(id);
	}

	GridView folderGrid() {
		return view(R.id.gvFolderList);
	}

	View cell(int i) {
		return p.imageGrid.getChildAt(i);
	}

	void browse(int folder) throws InterruptedException {
		// A folder is opened by touching its tile, not by calling the listener.
		HostSupport.touch(folderGrid().getChildAt(folder));
		settle(2);
		// Done only when every adapter item has a laid-out cell, so cell(i) is valid.
		until(() -> p.imageGrid.getChildCount() == p.imageGrid.getAdapter().getCount());
	}

	void select(int cell) throws InterruptedException {
		// Touching the picture selects the photo and opens its properties; touching the box
		// (check) checks it.
		HostSupport.touch(cell(cell).findViewById(R.id.ivImage2));
		settle(2);
	}

	void check(int cell) throws InterruptedException {
		HostSupport.touch(cell(cell).findViewById(R.id.chkImage));
		settle(2);
	}

	static void clickDialog(int which) throws InterruptedException {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
		settle(1);
	}

	String label() {
		return ((TextView) view(R.id.tvSelectedAppCount)).getText().toString();
	}

	FrameSettings row() {
		FrameDao dao = new FrameDao(app);
		// The DAO is opened explicitly before the lookup.
		dao.ensureOpen();
		FrameSettings row = dao.findByWidgetId(id);
		dao.close();
		return row;
	}

	boolean checked(File f) {
		CheckedImageDatabase db = new CheckedImageDatabase(app);
		boolean checked = db.isChecked(id, f.getPath());
		db.close();
		return checked;
	}

	List<String> downloads() {
		ImageDbHelper db = new ImageDbHelper(app);
		List<String> paths = new ArrayList<String>();
		// getAll returns plain Objects, cast to the package's own FrameInfo, not the database
		// FrameInfo imported above.
		for (Object info : db.getAll())
			paths.add(((cynorel.PhotoFrameWidgetR.FrameInfo) info).filePath);
		db.close();
		return paths;
	}

	/** The colour at the centre of a bitmap. */
	static int centre(Bitmap bm) {
		return bm.getPixel(bm.getWidth() / 2, bm.getHeight() / 2);
	}

	/** The colour a grid cell shows, once Universal Image Loader has put the thumbnail in. */
	static int shown(View cell, int imageId) throws InterruptedException {
		ImageView iv = (ImageView) cell.findViewById(imageId);
		// Waits until Universal Image Loader has put a bitmap in the view; a placeholder drawable
		// would not be a BitmapDrawable.
		until(() -> iv.getDrawable() instanceof BitmapDrawable);
		return centre(((BitmapDrawable) iv.getDrawable()).getBitmap());
	}

	static void assertColour(int expected, int actual) {
		// Each channel may differ by under 40, allowing for JPEG compression and scaling; the
		// message shows the actual colour in hex.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 40 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
	}

	boolean sent(String action, Class<?> to, Uri data) {
		// A null class or data matches any; a given class must equal the broadcast component's
		// class name.
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (action.equals(i.getAction()) && (to == null || to.getName().equals(i.getComponent().getClassName()))
					&& (data == null || data.equals(i.getData())))
				return true;
		return false;
	}

	static File write(File f, int color) throws Exception {
		// Overwrites f with a picture of the given colour, as an outside app writing into a
		// handed-out file would.
		return HostSupport.photo(f.getParentFile(), f.getName(), color, 9);
	}

	SelectedImage selected(int style, File f) {
		SelectedImageDb db = new SelectedImageDb(app);
		SelectedImage image = db.findImage(style, f.getPath());
		db.close();
		return image;
	}

	boolean marked(int label) {
		CharSequence text = ((TextView) view(label)).getText();
		// The editor marks the chosen placement by underlining its label, so a marked label
		// carries an UnderlineSpan.
		return text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), UnderlineSpan.class).length > 0;
	}

	static File tallPhoto(File dir, String name) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		// 48 wide by 64 high, taller than wide, so the editor shows the vertical placement row for
		// it.
		Bitmap bm = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
		bm.eraseColor(Color.YELLOW);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		f.setLastModified(1_000_000_000_000L + 4000L);
		return f;
	}

	void back() throws InterruptedException {
		// A key down then a key up, as the hardware back key sends them.
		p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle(1);
	}

	/** Opens the import dialog from the download folder's add cell and clicks one of its buttons. */
	void importDialog(int button) throws InterruptedException {
		// In the download folder, cell 0 is the add cell, and touching it opens the import dialog.
		HostSupport.touch(cell(0).findViewById(R.id.ivImage2));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		HostSupport.touch(dialog.findViewById(button));
		// Each import button closes the dialog before starting its activity.
		assertFalse(dialog.isShowing());
	}

	void assertLanded(File f) {
		// A landed picture is both recorded in the download database and listed in the editor's
		// download folder.
		assertTrue(downloads().contains(f.getPath()));
		for (Folder folder : p.folders)
			if (folder.name.equals(p.downloadDir))
				for (PhotoState s : folder.items)
					if (s.getFilePath().equals(f.getPath()))
						return;
		throw new AssertionError(f + " not in the download folder");
	}

	long mediaId(File f) {
		// Finds the media row whose _data path is the file's; -1 when the file is not in the
		// store.
		try (Cursor cur = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { "_id", "_data" }, null, null, null)) {
			while (cur.moveToNext())
				if (cur.getString(1).equals(f.getPath()))
					return cur.getLong(0);
		}
		return -1;
	}

	/** A custom frame: a background picture and one photo slot. */
	String frameString() throws Exception {
		File bg = HostSupport.photo(tmp.newFolder(), "bg.png", Color.LTGRAY, 0);
		// A semicolon-separated frame description that starts with the background path, as the
		// custom frame screen hands it back.
		return bg.getPath() + ";1.0;300;300;1;10;10;100;80;0;0;60;50;";
	}

	// ---- jobs ----

	@Test
	public void open_scansFoldersFillsGridsAndPreviewsTheFrame() throws Exception {
		open(FrameWidgetProvider4x4.class);
		// The editor loads the frame row of the widget it was started for, and that row exists in
		// the database.
		assertEquals(id, p.frame.widgetId);
		assertTrue(p.frame.rowId >= 0);
		String download = new File(sd, "SimpleWidget Download").getPath();
		// Folders are listed as Camera, Pictures, the download folder, then "Selected images", so
		// browse(2) and browse(3) open the last two.
		assertEquals(Arrays.asList(a.getParent(), c.getParent(), download, "Selected images"), p.folderNames);
		// Opening the editor creates the download folder.
		assertTrue(new File(download).isDirectory());

		assertEquals(a.getParent(), p.currentFolder);
		assertEquals(2, p.imageGrid.getChildCount());
		assertColour(Color.RED, shown(cell(0), R.id.ivImage2));
		assertColour(Color.GREEN, shown(cell(1), R.id.ivImage2));

		GridView folders = folderGrid();
		assertEquals(4, folders.getChildCount());
		assertEquals("Camera", ((TextView) folders.getChildAt(0).findViewById(R.id.tvFolder)).getText().toString());
		assertColour(Color.RED, shown(folders.getChildAt(0), R.id.ivImage));
		assertColour(Color.BLUE, shown(folders.getChildAt(1), R.id.ivImage));
		for (View v : new View[] { cell(0).findViewById(R.id.ivImage2), cell(0).findViewById(R.id.chkImage),
				folders.getChildAt(1).findViewById(R.id.ivImage), folders.getChildAt(1).findViewById(R.id.tvFolder) })
			HostSupport.assertShown(v);
		assertEquals("0 images selected", label());

		Preview pv = rendered();
		// The preview holds the editor's own frame object, not a copy.
		assertSame(p.frame, pv.frameRow);
		assertNotNull(pv.bitmap);
	}

	@Test
	public void browse_folderClickShowsItsPhotos() throws Exception {
		open(FrameWidgetProvider4x4.class);
		browse(1);
		assertEquals(c.getParent(), p.currentFolder);
		assertEquals(1, p.imageGrid.getChildCount());
		assertColour(Color.BLUE, shown(cell(0), R.id.ivImage2));
	}

	@Test
	public void check_checkBoxButtonAndRemoveMark() throws Exception {
		open(FrameWidgetProvider4x4.class);
		check(0);
		// Checking also makes the checked photo the widget's current image.
		assertTrue(checked(a));
		assertEquals("1 images selected", label());
		assertEquals(a.getPath(), row().currentImgPath);

		select(1);
		Button btCheck = view(R.id.btCheck);
		// btCheck works on the selected photo and its text flips between Check and Uncheck.
		assertEquals("Check", btCheck.getText().toString());
		btCheck.performClick();
		settle(2);
		assertTrue(checked(b));
		assertEquals("Uncheck", btCheck.getText().toString());
		assertEquals("2 images selected", label());
		assertEquals(b.getPath(), row().currentImgPath);

		// Folder 3, "Selected images", lists the checked photos a and b; removing b there unchecks
		// it and drops its cell.
		browse(3);
		assertEquals(2, p.imageGrid.getChildCount());
		HostSupport.touch(cell(1).findViewById(R.id.ivRemove));
		settle(3);
		assertTrue(checked(a));
		assertFalse(checked(b));
		assertEquals("1 images selected", label());
		assertEquals(1, p.imageGrid.getChildCount());
		// With b gone, the current image goes back to a, the remaining checked photo.
		assertEquals(a.getPath(), row().currentImgPath);
	}

	@Test
	public void folder_longPressChecksThenUnchecksAll() throws Exception {
		open(FrameWidgetProvider4x4.class);
		GridView folders = folderGrid();
		// The listener is called directly with position 0, the Camera tile.
		folders.getOnItemLongClickListener().onItemLongClick(folders, folders.getChildAt(0), 0, 0);
		assertEquals("Check all images in this folder?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		settle(3);
		// Only the long-pressed folder's photos are checked; c in Pictures stays unchecked.
		assertTrue(checked(a) && checked(b) && !checked(c));
		assertEquals("2 images selected", label());

		// With every photo in the folder now checked, the same long press offers to uncheck them
		// all.
		folders.getOnItemLongClickListener().onItemLongClick(folders, folders.getChildAt(0), 0, 0);
		assertEquals("Uncheck all images in this folder?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		settle(3);
		assertFalse(checked(a) || checked(b));
		assertEquals("0 images selected", label());
	}

	@Test
	public void folder_longPressAsksWithoutAlsoOpeningTheFolder() throws Exception {
		open(FrameWidgetProvider4x4.class);
		// A real press held past the long-press timeout must ask about Pictures without opening
		// it: the current folder stays Camera.
		HostSupport.press(folderGrid().getChildAt(1), ViewConfiguration.getLongPressTimeout() + 200);
		settle(3);
		assertEquals("Check all images in this folder?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(a.getParent(), p.currentFolder);
	}

	@Test
	public void removeAll_menuConfirmClearsChecks() throws Exception {
		open(FrameWidgetProvider4x4.class);
		check(0);
		browse(1);
		check(0);
		assertEquals("2 images selected", label());
		// A menu item clears all checks across folders after confirmation.
		shadowOf(p).clickMenuItem(R.id.menu_remove_all);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		settle(3);
		assertFalse(checked(a) || checked(c));
		assertEquals("Done.", ShadowToast.getTextOfLatestToast());
		assertEquals("0 images selected", label());
	}

	@Test
	public void select_opensPropertiesAndStoresPlacementPerPhotoAndStyle() throws Exception {
		// A third photo folder, Tall, comes in at index 2, ahead of the download folder.
		File tall = tallPhoto(new File(sd, "Tall"), "t.png");
		open(FrameWidgetProvider4x4.class);
		assertEquals(View.GONE, view(R.id.lyProperty).getVisibility());
		select(0);
		assertTrue(p.propertyOpen);
		assertEquals(View.VISIBLE, view(R.id.lyProperty).getVisibility());
		// For photo a the horizontal placement row shows and the vertical one is hidden; the tall
		// photo below gets the vertical row.
		assertEquals(View.VISIBLE, view(R.id.lySetPos).getVisibility());
		assertEquals(View.GONE, view(R.id.lyVerticalSetPos).getVisibility());
		Preview pv = rendered();
		assertEquals(a.getPath(), pv.selectedImage.filePath);
		assertColour(Color.RED, centre(pv.bitmap));

		view(R.id.tvWide).performClick();
		view(R.id.tvRight).performClick();
		// The placement is stored per photo and per style: here style 0, with wide 1 and drawPos
		// 1.
		SelectedImage stored = selected(0, a);
		assertEquals(1, stored.wide);
		assertEquals(1, stored.drawPos);
		assertTrue(marked(R.id.tvWide) && marked(R.id.tvRight) && !marked(R.id.tvAuto));
		assertEquals(1, rendered().selectedImage.wide);

		// Style 1 has no stored placement for a, so there is no row and Auto is marked.
		view(R.id.ivRightArrow2).performClick();
		assertEquals(-1, selected(1, a).rowId);
		assertTrue(marked(R.id.tvAuto) && !marked(R.id.tvWide));
		// Going back to style 0 reads its stored placement again.
		view(R.id.ivLeftArrow2).performClick();
		assertTrue(marked(R.id.tvWide));
		view(R.id.tvAuto).performClick();
		// Choosing Auto stores wide as -1 instead of deleting the row.
		assertEquals(-1, selected(0, a).wide);

		browse(2);
		select(0);
		assertEquals(tall.getPath(), p.currentImage);
		assertEquals(View.VISIBLE, view(R.id.lyVerticalSetPos).getVisibility());
		view(R.id.tvBottom).performClick();
		// Bottom on the tall photo stores drawPos 7.
		assertEquals(7, selected(0, tall).drawPos);
		assertTrue(marked(R.id.tvBottom) && !marked(R.id.tvTop));
		assertEquals(7, rendered().selectedImage.drawPos);
	}

	@Test
	public void memo_adjustStoresItAndRendersItAsCaption() throws Exception {
		open(FrameWidgetProvider4x4.class);
		select(0);
		// The copy keeps the earlier pixels for the sameAs comparison after the memo is drawn.
		Bitmap before = rendered().bitmap.copy(Bitmap.Config.ARGB_8888, false);
		EditText memo = view(R.id.etMemo);
		memo.setText("Holiday");
		assertTrue(memo.requestFocus());
		shadowOf(p).setCurrentFocus(memo); // Robolectric's activity reports the focus the host gives it
		// The memo is saved only when adjusted, stored per photo path and drawn as a caption in
		// the preview.
		view(R.id.btAdjustMemo).performClick();
		assertEquals("Adjusted.", ShadowToast.getTextOfLatestToast());
		ImageMsgDao dao = new ImageMsgDao(app);
		assertEquals("Holiday", dao.findByFilePath(a.getPath()).imageMsg);
		dao.close();
		assertFalse(before.sameAs(rendered().bitmap));

		// Memos are per photo: b has none, and a's comes back when a is selected again.
		select(1);
		assertEquals("", memo.getText().toString());
		select(0);
		assertEquals("Holiday", memo.getText().toString());
	}

	@Test
	public void style_arrowsCycleLabelPreviewAndCustomButtons() throws Exception {
		open(FrameWidgetProvider4x4.class);
		select(0);
		Bitmap before = rendered().bitmap.copy(Bitmap.Config.ARGB_8888, false);
		TextView style = view(R.id.tvStyle);
		// Labels count from 1 while frameStyle counts from 0: "Style 2" is frameStyle 1.
		assertEquals("Style 1", style.getText().toString());
		HostSupport.touch(view(R.id.ivRightArrow2));
		assertEquals("Style 2", style.getText().toString());
		Preview pv = rendered();
		assertEquals(1, pv.selectedImage.frameStyle);
		assertEquals(a.getPath(), pv.selectedImage.filePath);
		assertFalse(before.sameAs(pv.bitmap));
		assertEquals(View.GONE, view(R.id.ivAddFrame).getVisibility());

		// Two left steps from Style 2 wrap from Style 1 to Style 25, the last style, which offers
		// adding a custom frame.
		HostSupport.touch(view(R.id.ivLeftArrow2));
		HostSupport.touch(view(R.id.ivLeftArrow2));
		assertEquals("Style 25", style.getText().toString());
		assertEquals(24, rendered().selectedImage.frameStyle);
		assertEquals(View.VISIBLE, view(R.id.ivAddFrame).getVisibility());
		// The history button stays hidden while no saved frame exists.
		assertEquals(View.GONE, view(R.id.ivHistory).getVisibility());

		FrameInfo saved = new FrameInfo();
		saved.framePath = a.getPath();
		saved.frameData = "1;";
		FrameInfoDao frames = new FrameInfoDao(app);
		// A saved frame row now exists, but the history button only shows again once the style is
		// re-entered.
		frames.insert(saved);
		frames.close();
		// Right from Style 25 wraps back to Style 1.
		HostSupport.touch(view(R.id.ivRightArrow2));
		assertEquals("Style 1", style.getText().toString());
		assertEquals(View.GONE, view(R.id.ivHistory).getVisibility());
		HostSupport.touch(view(R.id.ivLeftArrow2));
		assertEquals(View.VISIBLE, view(R.id.ivHistory).getVisibility());
	}

	@Test
	public void settings_panelSavesIntervalFilterAndToggles() throws Exception {
		open(FrameWidgetProvider4x4.class);
		select(0);
		assertColour(Color.RED, centre(rendered().bitmap));
		view(R.id.ibtSettings).performClick();
		assertEquals(View.VISIBLE, view(R.id.lyMainSetting).getVisibility());

		((Spinner) view(R.id.spInterval)).setSelection(5);
		// Choosing an interval stores it right away and schedules the next change in the future.
		settle(2);
		assertEquals(5, row().interval);
		assertTrue(row().nextChangeTime > System.currentTimeMillis());
		((Spinner) view(R.id.spEffect)).setSelection(2);
		settle(2);
		// Filter 2 renders the preview with equal red, green and blue, so the photo is drawn in
		// grey.
		assertEquals(2, row().filterPos);
		int grey = centre(rendered().bitmap);
		assertTrue(Integer.toHexString(grey), Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));

		// The anti-alias setting is app-wide, read through BitmapFileSaver, and the row toggles
		// it.
		boolean antiAlias = BitmapFileSaver.isUseAntiAlias(app);
		view(R.id.lyShuffle).performClick();
		view(R.id.lyNoClickable).performClick();
		view(R.id.lyAntiAlias).performClick();
		assertEquals(!antiAlias, BitmapFileSaver.isUseAntiAlias(app));
		view(R.id.ivSettingClose).performClick();
		assertEquals(View.GONE, view(R.id.lyMainSetting).getVisibility());
		// Pausing writes the two toggles into data2 and broadcasts the widget's update action to
		// its provider class.
		ctl.pause();
		assertEquals("1;1;", row().data2);
		assertTrue(sent("cynorel.photoframer.Update" + id, FrameWidgetProvider4x4.class, null));
	}

	@Test
	public void import_cameraGalleryCropAndWebSearchLandInDownloadFolder() throws Exception {
		open(FrameWidgetProvider4x4.class);
		browse(2);
		assertEquals(1, p.imageGrid.getChildCount());

		importDialog(R.id.btTakePicture);
		ShadowActivity.IntentForResult camera = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera gets request code 3 and an output URI that resolves to a file in the download
		// folder.
		assertEquals(3, camera.requestCode);
		// The test writes the photo the camera app would have written.
		File shot = write(mediaFile((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), Color.CYAN);
		assertEquals(p.downloadDir, shot.getParent());
		shadowOf(p).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		// Landing the import runs in the background, so a longer settle is used.
		settle(30);
		assertLanded(shot);
		assertTrue(sent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, null, Uri.fromFile(shot)));
		// The grid now holds the add cell and the new shot.
		assertEquals(2, p.imageGrid.getChildCount());

		importDialog(R.id.btImageCrop);
		ShadowActivity.IntentForResult gallery = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// The gallery uses request code 4; its result starts the crop with code 6 on the picked
		// URI.
		assertEquals(4, gallery.requestCode);
		Uri picked = Uri.parse("content://media/external/images/media/" + mediaId(c));
		shadowOf(p).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		settle(5);
		ShadowActivity.IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(6, crop.requestCode);
		assertEquals(picked, crop.intent.getData());
		// The crop's "output" extra is a file URI; the test writes the cropped picture there.
		File cropped = write(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()), Color.MAGENTA);
		shadowOf(p).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		settle(30);
		assertLanded(cropped);
		assertTrue(sent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, null, Uri.fromFile(cropped)));

		importDialog(R.id.btImageSearch);
		ShadowActivity.IntentForResult search = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(GoogleImageSearchPopup.class.getName(), search.intent.getComponent().getClassName());
		// Web search is the app's own screen with code 5; it returns "size" and one "imagepathN"
		// extra per picture.
		assertEquals(5, search.requestCode);
		File w0 = write(new File(p.downloadDir, "w0.jpg"), Color.WHITE), w1 = write(new File(p.downloadDir, "w1.jpg"), Color.GRAY);
		shadowOf(p).receiveResult(search.intent, Activity.RESULT_OK,
				new Intent().putExtra("size", 2).putExtra("imagepath0", w0.getPath()).putExtra("imagepath1", w1.getPath()));
		settle(30);
		assertLanded(w0);
		assertLanded(w1);
		// Add cell plus shot, cropped picture and the two search pictures.
		assertEquals(5, p.imageGrid.getChildCount());
	}

	@Test
	public void delete_removeConfirmDeletesFileAndRows() throws Exception {
		open(FrameWidgetProvider4x4.class);
		check(0);
		select(0);
		// Storing a placement creates a selected-image row, so the delete can be seen removing it.
		view(R.id.tvWide).performClick();
		assertTrue(selected(0, a).rowId >= 0);
		view(R.id.btRemove).performClick();
		assertEquals("Really delete this file?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		settle(3);
		assertFalse(a.exists());
		assertFalse(checked(a));
		assertEquals(-1, selected(0, a).rowId);
		assertTrue(sent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, null, Uri.fromFile(a)));
		// Camera keeps only b after a is deleted, and the properties panel closes.
		assertEquals(1, p.imageGrid.getChildCount());
		assertFalse(p.propertyOpen);
	}

	@Test
	public void save_buttonStoresRowUpdatesWidgetOfItsSize() throws Exception {
		open(FrameWidgetProvider2x2.class);
		check(0);
		// The stored picture name is noted so the updater can be seen writing a new one.
		String picture = row().fileName;
		// The style moves to 1, which the save stores as backImagePos 1.
		view(R.id.ivRightArrow2).performClick();
		view(R.id.btSave).performClick();
		assertTrue(p.isFinishing());
		// Destroying the editor completes its lifecycle before the stored row is read.
		ctl.pause().stop().destroy();
		assertEquals(1, row().backImagePos);
		assertTrue(sent("cynorel.photoframer.Update" + id, FrameWidgetProvider2x2.class, null));
		assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
		// The updater renders the widget's picture into the app's files and records its new name
		// and the current image.
		HostSupport.runUpdater();
		FrameSettings saved = row();
		assertNotEquals(picture, saved.fileName);
		assertEquals(a.getPath(), saved.currentImgPath);
		assertTrue(app.getFileStreamPath(saved.fileName).exists());
	}

	@Test
	public void childScreens_startWithExtrasAndReturnedFrameIsSaved() throws Exception {
		// A history row is stored before opening so the history button can be shown later.
		FrameInfoDao frames = new FrameInfoDao(app);
		FrameInfo history = new FrameInfo();
		history.framePath = c.getPath();
		history.frameData = "1;";
		frames.insert(history);
		frames.close();
		open(FrameWidgetProvider4x4.class);
		select(0);
		view(R.id.btEffect).performClick();
		ShadowActivity.IntentForResult effect = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(EffectViewActivity.class.getName(), effect.intent.getComponent().getClassName());
		// The effect screen gets the selected photo's path as "imagepath"; the preview screen
		// below gets it as "FilePath".
		assertEquals(a.getPath(), effect.intent.getStringExtra("imagepath"));
		view(R.id.btPreview).performClick();
		Intent preview = shadowOf(p).getNextStartedActivity();
		assertEquals(cynorel.PhotoFrameWidgetR.PreviewActivity.PreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(a.getPath(), preview.getStringExtra("FilePath"));

		// Left from Style 1 wraps to the custom style, where the add-frame button shows.
		view(R.id.ivLeftArrow2).performClick();
		view(R.id.ivAddFrame).performClick();
		ShadowActivity.IntentForResult custom = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(MakeCustomFrameActivity.class.getName(), custom.intent.getComponent().getClassName());
		// The custom frame screen gets request code 7, with the frame row and the selected image
		// as serialized extras.
		assertEquals(7, custom.requestCode);
		FrameSettings sent = (FrameSettings) custom.intent.getSerializableExtra("framerow");
		assertEquals(id, sent.widgetId);
		assertEquals(a.getPath(), ((SelectedImage) custom.intent.getSerializableExtra("selectedimage")).filePath);
		// The returned row carries a new frame description in data3.
		sent.data3 = frameString();
		shadowOf(p).receiveResult(custom.intent, Activity.RESULT_OK, new Intent().putExtra("framerow", sent));
		// The returned frame reaches the editor's field, the database row and the preview.
		assertEquals(sent.data3, p.frame.data3);
		assertEquals(sent.data3, row().data3);
		assertEquals(sent.data3, rendered().frameRow.data3);

		view(R.id.ivHistory).performClick();
		ShadowActivity.IntentForResult hist = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(HistoryFrameSelectActivity.class.getName(), hist.intent.getComponent().getClassName());
		// History gets code 8 and the current frame, which already holds the custom data3.
		assertEquals(8, hist.requestCode);
		FrameSettings chosen = (FrameSettings) hist.intent.getSerializableExtra("framerow");
		assertEquals(sent.data3, chosen.data3);
		// A different description, so the history result can be told apart from the custom one.
		chosen.data3 = frameString().replace(";10;10;", ";5;5;");
		shadowOf(p).receiveResult(hist.intent, Activity.RESULT_OK, new Intent().putExtra("framerow", chosen));
		assertEquals(chosen.data3, row().data3);
		assertEquals(chosen.data3, rendered().frameRow.data3);
	}

	// ---- rules and error paths the jobs rest on ----

	@Test
	public void delete_fromSelectedFolderAlsoLeavesItsOwnFolder() throws Exception {
		open(FrameWidgetProvider4x4.class);
		check(0);
		check(1);
		// "Selected images" lists a and b; deleting a there must also drop it from Camera.
		browse(3);
		select(0);
		view(R.id.btRemove).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		settle(3);
		assertFalse(a.exists());
		assertEquals(1, p.imageGrid.getChildCount());
		browse(0);
		assertEquals(1, p.imageGrid.getChildCount());
		assertColour(Color.GREEN, shown(cell(0), R.id.ivImage2));
	}

	@Test
	public void reopen_showsSelectedFolderWithCurrentImageMarkedAndPreviewed() throws Exception {
		open(FrameWidgetProvider4x4.class);
		check(0);
		check(1);
		ctl.pause().stop().destroy();
		// Reopening the same widget after destroy starts a new editor.
		tap(FrameWidgetProvider4x4.class);
		// With checked photos, the reopened editor starts in "Selected images".
		assertEquals("Selected images", p.currentFolder);
		assertEquals("2 images selected", label());
		assertEquals(2, p.imageGrid.getChildCount());
		assertEquals(View.GONE, cell(0).findViewById(R.id.lySelected).getVisibility());
		// Only the current image, b (the last checked), carries the selected mark, and the preview
		// shows it.
		assertEquals(View.VISIBLE, cell(1).findViewById(R.id.lySelected).getVisibility());
		assertColour(Color.GREEN, centre(rendered().bitmap));
		browse(0);
		// The checked state is also shown on the photo's own folder cell.
		assertTrue(((CheckBox) cell(0).findViewById(R.id.chkImage)).isChecked());
	}

	@Test
	public void reopen_afterSaveDrawsTheFolderTilesAndAddCell() throws Exception {
		open(FrameWidgetProvider4x4.class);
		// Opening the download folder and then Pictures before saving sets up the state the reopen
		// must draw.
		browse(2);
		browse(1);
		check(0);
		view(R.id.btSave).performClick();
		ctl.pause().stop().destroy();
		tap(FrameWidgetProvider4x4.class);
		HostSupport.assertShown(folderGrid().getChildAt(2));
		// Drawing the whole window fails if any shown cell holds a recycled bitmap.
		drawWindow();
		browse(2);
		HostSupport.assertShown(cell(0).findViewById(R.id.tvAdd));
		drawWindow();
	}

	/** Draws the editor's window as the screen does; a recycled bitmap in it throws. */
	void drawWindow() {
		// The bitmap is sized to the decor view, so the window must already be laid out.
		View window = p.getWindow().getDecorView();
		window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void delete_failingKeepsRowsAndSaysSo() throws Exception {
		open(FrameWidgetProvider4x4.class);
		check(0);
		select(0);
		// The file is removed behind the editor's back, so its own delete fails.
		assertTrue(a.delete());
		view(R.id.btRemove).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Failed to remove the file.", ShadowToast.getTextOfLatestToast());
		assertTrue(checked(a));
		// The checked row and the photo list are left as they were.
		assertEquals(3, p.photos.size());
	}

	@Test
	public void back_closesPanelsThenAsksWhenNothingIsChecked() throws Exception {
		open(FrameWidgetProvider4x4.class);
		view(R.id.ibtSettings).performClick();
		// Back closes the settings panel first, then the properties panel, before the editor
		// itself.
		back();
		assertEquals(View.GONE, view(R.id.lyMainSetting).getVisibility());
		select(0);
		back();
		assertEquals(View.GONE, view(R.id.lyProperty).getVisibility());
		assertFalse(p.isFinishing());

		// With nothing checked, back asks first; No keeps the editor and Yes finishes it.
		back();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No image is checked. Exit anyway?", shadowOf(ask).getMessage().toString());
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(p.isFinishing());
		back();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(p.isFinishing());
	}

	@Test
	public void back_withACheckClosesAndPauseSaves() throws Exception {
		open(FrameWidgetProvider4x4.class);
		check(0);
		// Cleared so the null check below proves back asked nothing.
		ShadowAlertDialog.reset();
		back();
		assertTrue(p.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Pausing the finishing editor saves, sends the widget update and shows "Saved.".
		ctl.pause();
		assertTrue(sent("cynorel.photoframer.Update" + id, FrameWidgetProvider4x4.class, null));
		assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void folder_uncheckingTheCurrentImagesFolderMovesTheWidgetsImage() throws Exception {
		open(FrameWidgetProvider4x4.class);
		check(0);
		browse(1);
		check(0);
		assertEquals(c.getPath(), row().currentImgPath);
		GridView folders = folderGrid();
		// Position 1 is Pictures; since c there is checked, confirming unchecks it and the current
		// image moves to the remaining checked photo a.
		folders.getOnItemLongClickListener().onItemLongClick(folders, folders.getChildAt(1), 1, 1);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		settle(3);
		assertFalse(checked(c));
		assertEquals(a.getPath(), row().currentImgPath);

		ShadowAlertDialog.reset();
		// A long press on "Selected images" shows no dialog.
		folders.getOnItemLongClickListener().onItemLongClick(folders, folders.getChildAt(3), 3, 3);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void scan_dropsDownloadRecordsOfMissingOrListedFiles() throws Exception {
		// outside is outside the download folder and listed is inside it; a third record names a
		// file that does not exist.
		File outside = HostSupport.photo(app.getFilesDir(), "o.jpg", Color.BLACK, 5);
		File listed = HostSupport.photo(new File(sd, "SimpleWidget Download"), "d.jpg", Color.WHITE, 6);
		ImageDbHelper db = new ImageDbHelper(app);
		for (String path : new String[] { new File(sd, "SimpleWidget Download/gone.jpg").getPath(), listed.getPath(), outside.getPath() }) {
			cynorel.PhotoFrameWidgetR.FrameInfo info = new cynorel.PhotoFrameWidgetR.FrameInfo();
			info.filePath = path;
			db.insert(info);
		}
		db.close();
		open(FrameWidgetProvider4x4.class);
		// The scan keeps only the record outside the download folder; listed and missing files
		// lose theirs.
		assertEquals(Arrays.asList(outside.getPath()), downloads());
		// Each file still appears once in the photo list, whether recorded or found by scanning.
		assertEquals(1, p.photos.stream().filter(s -> s.getFilePath().equals(outside.getPath())).count());
		assertEquals(1, p.photos.stream().filter(s -> s.getFilePath().equals(listed.getPath())).count());
	}

	@Test
	public void import_cancelledAddsNothingAndALaterSearchRecordsOnlyItsPictures() throws Exception {
		open(FrameWidgetProvider4x4.class);
		browse(2);
		importDialog(R.id.btTakePicture);
		ShadowActivity.IntentForResult camera = shadowOf(p).getNextStartedActivityForResult();
		// A cancelled camera returns no intent and must land nothing, record nothing and send no
		// media scan.
		shadowOf(p).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		settle(30);
		assertEquals(3, p.photos.size());
		assertTrue(downloads().isEmpty());
		assertFalse(sent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, null, null));

		// a later search's result records only its own pictures, not the cancelled camera's file
		importDialog(R.id.btImageSearch);
		ShadowActivity.IntentForResult search = shadowOf(p).getNextStartedActivityForResult();
		File w0 = write(new File(p.downloadDir, "w0.jpg"), Color.WHITE);
		// The search result lists one picture; only it may be recorded, not the cancelled camera's
		// output file.
		shadowOf(p).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("size", 1).putExtra("imagepath0", w0.getPath()));
		settle(30);
		assertEquals(Arrays.asList(w0.getPath()), downloads());
	}
}

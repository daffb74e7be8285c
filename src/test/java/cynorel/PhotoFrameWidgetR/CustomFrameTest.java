package cynorel.PhotoFrameWidgetR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cynorel.PhotoFrameWidgetR.database.FrameInfoDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The custom-frame maker (issue 8, jobs 1 and 2), opened by the editor's ivAddFrame, and the rules it rests on: the frame string and hitting a slot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h600dp") // the maker's square editor is then 320 px, as the coordinates below take it
public class CustomFrameTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File dcim;
	private File photo;
	private MakeCustomFrameActivity maker;

	@Before
	public void setUp() throws Exception {
		dcim = new File(HostSupport.setUp(tmp.getRoot().toPath().resolve("sdcard")), "DCIM");
		photo = HostSupport.photo(dcim, "red.png", Color.RED, 1);
	}

	/** Places a widget, opens its editor by the widget's tap, selects the first photo and steps the style back to the custom one (24). */
	static FrameEditPopup customStyle() throws InterruptedException {
		int id = HostSupport.placeWidget(FrameWidgetProvider4x4.class);
		FrameEditPopup popup = HostSupport.openEditor(FrameWidgetProvider4x4.class, id).get();
		popup.imageGrid.getChildAt(0).findViewById(R.id.ivImage2).performClick();
		HostSupport.settle(2);
		// One step left from the first style wraps from 0 to 24, the custom style.
		popup.findViewById(R.id.ivLeftArrow2).performClick();
		assertEquals(24, popup.frame.backImagePos);
		return popup;
	}

	/** Clicks the editor's button (shown) and opens the screen it starts, with the intent it starts. */
	static <T extends Activity> T open(Class<T> type, FrameEditPopup popup, int button, int request) {
		assertEquals(View.VISIBLE, popup.findViewById(button).getVisibility());
		popup.findViewById(button).performClick();
		ShadowActivity.IntentForResult started = shadowOf(popup).getNextStartedActivityForResult();
		assertEquals(request, started.requestCode);
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		Parcel parcel = Parcel.obtain(); // the screen gets its own copy of the intent, as from the system, not the editor's row itself
		started.intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		T screen = Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup().get();
		parcel.recycle();
		idle();
		return screen;
	}

	/** The maker started by ivAddFrame returns the editor's row with this frame string; the editor keeps it in the row's data3. */
	private static void returned(FrameEditPopup popup, String data3) {
		popup.findViewById(R.id.ivAddFrame).performClick();
		Intent started = shadowOf(popup).getNextStartedActivityForResult().intent;
		// The row the editor sent is handed back with only data3 replaced, as the maker returns
		// it.
		FrameSettings row = (FrameSettings) started.getSerializableExtra("framerow");
		row.data3 = data3;
		shadowOf(popup).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("framerow", row));
		idle();
		assertEquals(data3, popup.frame.data3);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the screen shows of the view (the host's drawing pass). */
	static Bitmap shown(View view) {
		Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bm));
		return bm;
	}

	/** A frame picture: blue, with transparent holes (left, top, right, bottom) where the photos show. */
	static File framePicture(File dir, String name, int[]... holes) throws Exception {
		Bitmap bm = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		bm.eraseColor(Color.BLUE);
		Paint clear = new Paint();
		// CLEAR leaves the holes fully transparent, and PNG keeps that alpha, so photos show
		// through only there.
		clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		for (int[] h : holes)
			new Canvas(bm).drawRect(h[0], h[1], h[2], h[3], clear);
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private void click(int id) {
		maker.findViewById(id).performClick();
		idle();
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		maker.editorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		idle();
	}

	/**
	 * A drag that ends where it starts is a tap: it selects the slot under the point, or none.
	 */
	private void drag(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	private String slots() {
		String data3 = maker.frameRow.data3;
		// Drops the first four fields (background path, ratio, width, height), leaving the slot
		// count and the slots. The path must hold no ';'.
		for (int i = 0; i < 4; i++)
			data3 = data3.substring(data3.indexOf(";") + 1);
		return data3;
	}

	private boolean visible(int id) {
		return maker.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void makeCustomFrame() throws Exception {
		maker = open(MakeCustomFrameActivity.class, customStyle(), R.id.ivAddFrame, 7);
		// Background path (empty here), ratio, width, height, slot count. Then each slot gives
		// left, top, width, height, shape (0 rectangle, 1 ellipse), angle, centre x and centre y.
		assertEquals(";1.0;320.0;320.0;1;0.0;0.0;320.0;320.0;0;0.0;160.0;160.0;", maker.frameRow.data3);

		click(R.id.lyTab1);
		assertTrue(visible(R.id.lyTool1));
		assertFalse(visible(R.id.lyTool2) || visible(R.id.lyTool3));

		// background from the gallery (the host answers with a media URI) and from the web search for frames
		File gallery = HostSupport.photo(dcim, "gallery.png", Color.GREEN, 2);
		click(R.id.lySelectImage);
		ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
		assertEquals(1, pick.requestCode);
		shadowOf(maker).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/2")));
		assertTrue(maker.frameRow.data3.startsWith(gallery.getPath() + ";1.0;"));
		File web = HostSupport.photo(dcim, "web.png", Color.GRAY, 3);
		click(R.id.lyDownloadImage);
		ShadowActivity.IntentForResult search = shadowOf(maker).getNextStartedActivityForResult();
		assertEquals(2, search.requestCode);
		assertEquals(GoogleImageSearchPopupForFrame.class.getName(), search.intent.getComponent().getClassName());
		shadowOf(maker).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra("framepath", web.getPath()));
		assertTrue(maker.frameRow.data3.startsWith(web.getPath() + ";1.0;"));

		// slots: resize the first by its bottom-right handle, tap beside it, add a second one, make it an ellipse
		click(R.id.lyTab2);
		// While a slot is selected the plus button stays hidden; it shows once a tap selects none.
		assertFalse(visible(R.id.ivPlus));
		// The bottom-right handle is grabbed 5 px inside the corner and moved 160 px each way: 320
		// - 160 = 160 wide and high. The centre entries do not follow a resize.
		drag(315, 315, 155, 155);
		assertEquals("1;0.0;0.0;160.0;160.0;0;0.0;160.0;160.0;", slots());
		// (300, 300) lies outside the shrunk slot.
		drag(300, 300, 300, 300);
		assertTrue(visible(R.id.ivPlus));
		click(R.id.ivPlus);
		click(R.id.lyCircle);
		assertEquals("2;0.0;0.0;160.0;160.0;0;0.0;160.0;160.0;0.0;0.0;320.0;320.0;1;0.0;160.0;160.0;", slots());
		// move it, then turn it by a corner handle: 45 degrees about its centre (210, 180)
		drag(200, 200, 250, 220);
		click(R.id.lyRotate);
		// From the centre, (52, 22) lies at (-158, -158), 225 degrees, and (210, 20) lies at (0,
		// -160), 270 degrees, so the slot turns 45 degrees.
		drag(52, 22, 210, 20);
		assertEquals("2;0.0;0.0;160.0;160.0;0;0.0;160.0;160.0;50.0;20.0;320.0;320.0;1;45.0;210.0;180.0;", slots());
		assertTrue(visible(R.id.ivMinus));
		// Minus removes the selected slot, the second one.
		click(R.id.ivMinus);
		assertEquals("1;0.0;0.0;160.0;160.0;0;0.0;160.0;160.0;", slots());

		// ratio: arrows step it, "fit to picture" takes the background's 64:48
		click(R.id.lyTab3);
		// Each arrow step adds 0.005 to the ratio and one to the seek bar; 1.0 sits at progress
		// 100.
		click(R.id.ivRightArrowRatio);
		assertTrue(maker.frameRow.data3.startsWith(web.getPath() + ";1.005;320.0;316.8"));
		click(R.id.ivLeftArrowRatio);
		assertTrue(maker.frameRow.data3.startsWith(web.getPath() + ";1.0;320.0;320.0;"));
		shown(maker.editorView);
		click(R.id.ivFitByFrame);
		assertEquals(64f / 48f, maker.editorView.viewWidth / maker.editorView.viewHeight, 0.02f);
		// After the fit the editor's height fills the view to within a pixel, and the width
		// follows the ratio.
		assertEquals(maker.editorView.viewHeight, maker.editorView.getHeight(), 1f);

		click(R.id.lyCleanBtn);
		// Clean empties the background path and leaves one rectangle over the whole width. Its
		// centre y is half its height: 241.40352 / 2 = 120.70176.
		assertTrue(maker.frameRow.data3.startsWith(";1.14;"));
		assertTrue(maker.frameRow.data3.endsWith(";1;0.0;0.0;320.0;241.40352;0;0.0;160.0;120.70176;"));
	}

	private void back() {
		maker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		maker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void saveStoresFrameAndWidgetDrawsPhotosInItsSlots() throws Exception {
		File green = HostSupport.photo(dcim, "green.png", Color.GREEN, 2);
		// Each hole sits 10 px inside one 160 px quarter, so exactly one slot covers it.
		File frame = framePicture(dcim, "frame.png", new int[] { 10, 10, 150, 150 }, new int[] { 170, 170, 310, 310 });
		FrameEditPopup popup = customStyle();
		maker = open(MakeCustomFrameActivity.class, popup, R.id.ivAddFrame, 7);
		click(R.id.lyDownloadImage);
		shadowOf(maker).receiveResult(shadowOf(maker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("framepath", frame.getPath()));
		// two slots: the top-left quarter and the bottom-right quarter
		drag(315, 315, 155, 155);
		// A tap at (300, 100) hits neither slot, which shows the plus button.
		drag(300, 100, 300, 100);
		click(R.id.ivPlus);
		// The new slot covers the whole editor. Its top-left handle is grabbed at (5, 5) and moved
		// 160 px each way, so left and top become 160, and width and height become 320 - 160 =
		// 160.
		drag(5, 5, 165, 165);
		click(R.id.lySaveBtn);

		assertTrue(maker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(maker).getResultCode());
		FrameSettings row = (FrameSettings) shadowOf(maker).getResultIntent().getSerializableExtra("framerow");
		assertEquals(frame.getPath() + ";1.0;320.0;320.0;2;0.0;0.0;160.0;160.0;0;0.0;160.0;160.0;160.0;160.0;160.0;160.0;0;0.0;160.0;160.0;",
				row.data3);
		FrameInfoDao saved = new FrameInfoDao(RuntimeEnvironment.getApplication());
		assertEquals(row.data3, saved.findByFramePath(frame.getPath()).frameData);
		saved.close();

		// back: without changes it closes, with changes it asks first; Yes returns the changed row
		shadowOf(popup).receiveResult(maker.getIntent(), Activity.RESULT_OK, shadowOf(maker).getResultIntent());
		assertEquals(row.data3, popup.frame.data3);
		maker = open(MakeCustomFrameActivity.class, popup, R.id.ivAddFrame, 7);
		assertEquals(row.data3, maker.frameRow.data3);
		// Nothing changed since opening, so back closes without asking.
		back();
		assertTrue(maker.isFinishing());
		maker = open(MakeCustomFrameActivity.class, popup, R.id.ivAddFrame, 7);
		// (80, 80) hits only the first slot, which moves to the end of the list. Moved 20 across,
		// its centre becomes 20 + 160/2 = 100 and 0 + 160/2 = 80.
		drag(80, 80, 100, 80);
		back();
		assertFalse(maker.isFinishing());
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(maker.isFinishing());
		FrameSettings changed = (FrameSettings) shadowOf(maker).getResultIntent().getSerializableExtra("framerow");
		assertTrue(changed.data3.endsWith(";20.0;0.0;160.0;160.0;0;0.0;100.0;80.0;"));

		// the renderer, as the widget (false) and the preview (true) call it, draws the widget's photos
		// (the current one, then the next checked one) in the saved row's slots under the frame picture
		CheckedImageDatabase checked = new CheckedImageDatabase(RuntimeEnvironment.getApplication());
		for (File f : new File[] { photo, green }) {
			CheckedImage c = new CheckedImage();
			c.widgetId = row.widgetId;
			c.path = f.getPath();
			checked.insertRow(c);
		}
		checked.close();
		FrameRenderer renderer = new FrameRenderer();
		renderer.setBaseSize(320);
		for (boolean preview : new boolean[] { false, true }) {
			Bitmap drawn = renderer.renderFrame(RuntimeEnvironment.getApplication(), row, popup.selectedImage, preview);
			// (80, 80) lies in the first hole and slot, and (240, 240) in the second. (240, 80)
			// lies in neither, where the blue frame shows.
			assertEquals(Color.RED, drawn.getPixel(80, 80));
			assertEquals(Color.GREEN, drawn.getPixel(240, 240));
			assertEquals(Color.BLUE, drawn.getPixel(240, 80));
		}
	}

	@Test
	public void frameStringWrittenAndParsedBack() throws Exception {
		FrameEditPopup popup = customStyle();
		maker = open(MakeCustomFrameActivity.class, popup, R.id.ivAddFrame, 7);
		drag(315, 315, 155, 155);
		drag(300, 300, 300, 300);
		click(R.id.ivPlus);
		click(R.id.lyCircle);
		click(R.id.lyRotate);
		// The turn is about the full slot's centre (160, 160): (5, 5) lies at 225 degrees and
		// (160, 0) at 270, giving 45.
		drag(5, 5, 160, 0);
		// Seven steps from 1.0 give 1.0 + 7 x 0.005 = 1.035, at progress 100 + 7 = 107.
		for (int i = 0; i < 7; i++)
			click(R.id.ivRightArrowRatio);
		String saved = maker.frameRow.data3;
		assertTrue(saved.startsWith(";1.035;320.0;"));
		assertTrue(saved.endsWith(";2;0.0;0.0;160.0;160.0;0;0.0;160.0;160.0;0.0;0.0;320.0;320.0;1;45.0;160.0;160.0;"));

		// opened again (parseFrameList, loadFromString, serialize), the maker holds the same frame and ratio
		returned(popup, saved);
		maker = open(MakeCustomFrameActivity.class, popup, R.id.ivAddFrame, 7);
		assertEquals(107, maker.ratioSeekBar.getProgress());
		assertEquals(saved, maker.frameRow.data3);
	}

	@Test
	public void hittingASlot() throws Exception {
		// A: rectangle (0,0)-(200,200); B: ellipse in (100,100)-(300,300); C: square (200,0)-(300,100) turned 45 degrees
		String slots = "3;0.0;0.0;200.0;200.0;0;0.0;100.0;100.0;100.0;100.0;200.0;200.0;1;0.0;200.0;200.0;"
				+ "200.0;0.0;100.0;100.0;0;45.0;250.0;50.0;";
		FrameEditPopup popup = customStyle();
		// The frame enters the maker through the editor's row, as a saved frame does.
		returned(popup, ";1.0;320.0;320.0;" + slots);
		maker = open(MakeCustomFrameActivity.class, popup, R.id.ivAddFrame, 7);
		CustomFrameEditerView view = maker.editorView;
		// Loading and then serializing gives back the same slot text.
		assertEquals(slots, view.serialize());

		// where A and B overlap, B (drawn above) is hit and comes to the top of the list
		drag(150, 150, 150, 150);
		assertEquals(100f, ((FrameDrawStroke) view.items.get(view.selectedIndex)).left, 0f);
		// inside B's box but outside the ellipse: A
		drag(125, 125, 125, 125);
		assertEquals(0f, ((FrameDrawStroke) view.items.get(view.selectedIndex)).left, 0f);
		// A, hit last, has moved to the end: C, B, A.
		assertTrue(view.serialize().startsWith("3;200.0;0.0;100.0;100.0;0;45.0;250.0;50.0;100.0;100.0;"));
		// C turned: a corner of its unturned square misses, a point below it (inside the turned square) hits
		drag(290, 5, 290, 5);
		assertEquals(-1, view.selectedIndex);
		// (250, 110) gives 0 + 60 = 60 < 70.7, so it is inside C though below the unturned square.
		// It is 103 px from B's centre, outside B's ellipse.
		drag(250, 110, 250, 110);
		assertEquals(45f, ((FrameDrawStroke) view.items.get(view.selectedIndex)).angle, 0f);
	}
}

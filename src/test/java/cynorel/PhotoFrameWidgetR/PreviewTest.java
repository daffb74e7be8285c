/*
 * Drives the full-screen preview under Robolectric with native graphics. Each test writes a photo
 * to the temporary external storage that HostSupport.setUp mounts, then opens PreviewActivity in
 * one of two ways: through a placed widget's tap, or directly with a FilePath extra. Hand-built
 * touch events go straight to ImageViewEx, and the image matrix is read back to check scale
 * (entries 0 and 4) and translation (entries 2 and 5). The touch helper spaces its events 20 ms
 * apart on a shared clock, so moves have a speed a fling can measure.
 */
package cynorel.PhotoFrameWidgetR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;

import cynorel.PhotoFrameWidgetR.PreviewActivity.ImageViewEx;
import cynorel.PhotoFrameWidgetR.PreviewActivity.PreviewActivity;
import cynorel.PhotoFrameWidgetR.database.FrameDao;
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
import org.robolectric.annotation.GraphicsMode;

/** The full-screen preview (PreviewActivity, ImageViewEx): fitted picture, drag, pinch-zoom and fling. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {

	/**
	 * Gives each test a fresh folder that becomes the mounted external storage.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File sdcard;

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so storage is mounted and singletons and flags left by earlier
		// tests are reset before anything reads them.
		sdcard = HostSupport.setUp(tmp.getRoot().toPath());
	}

	/**
	 * Unlike HostSupport.photo, this takes the size from the caller, always writes blue PNG at the
	 * storage root and leaves the file time alone.
	 */
	private File photo(String name, int w, int h) throws Exception {
		File file = new File(sdcard, name);
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bm.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * Values come in Matrix order: [0] x scale, [2] x translation, [4] y scale, [5] y translation.
	 */
	private static float[] matrix(ImageViewEx view) {
		float[] v = new float[9];
		view.getImageMatrix().getValues(v);
		return v;
	}

	/**
	 * Static and never reset, so it keeps rising across tests; only the 20 ms step between events
	 * matters.
	 */
	private static long time = 1000;

	/**
	 * xy holds one x,y pair per pointer, and pointers get ids 0, 1, … in that order; for
	 * POINTER_DOWN and POINTER_UP the caller shifts index 1 into the action.
	 */
	private static void touch(ImageViewEx view, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		time += 20;
		// Dispatched to the view itself rather than through a window, so the coordinates are
		// view-local; downTime is 0 and the pointer count is n.
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void widgetTapShowsThePictureToDragZoomAndFling() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int widget = HostSupport.placeWidget(FrameWidgetProvider2x2.class);
		// Gives the new widget's row a 640x480 photo as data1, then the Update broadcast lets the
		// provider render it.
		FrameDao dao = new FrameDao(app);
		dao.ensureOpen();
		FrameSettings row = dao.findByWidgetId(widget);
		row.data1 = photo("big.png", 640, 480).getPath();
		dao.update(row);
		dao.close();
		app.sendBroadcast(new Intent(app, FrameWidgetProvider2x2.class).setAction("cynorel.photoframer.Update" + widget));
		HostSupport.runUpdater();
		// Tapping lyClickUp in the rendered view must start PreviewActivity, as the next assertion
		// checks.
		shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById(R.id.lyClickUp).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());

		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ImageViewEx view = (ImageViewEx) preview.findViewById(R.id.preview);
		int w = view.getWidth(), h = view.getHeight();
		int bw = view.getDrawable().getIntrinsicWidth(), bh = view.getDrawable().getIntrinsicHeight();
		float[] m = matrix(view);
		// the widget's picture, fitted: whole inside the screen, centred
		assertEquals(bw * 3, bh * 4);
		// Fitted means the scaled picture is no larger than the view in either direction and its
		// margins are equal on both sides.
		assertTrue(bw * m[0] <= w && bh * m[4] <= h);
		assertEquals((w - bw * m[0]) / 2, m[2], 1);
		assertEquals((h - bh * m[4]) / 2, m[5], 1);

		// pinch-zoom: the spread doubles
		float cx = w / 2f, cy = h / 2f;
		touch(view, MotionEvent.ACTION_DOWN, cx - 50, cy);
		// The second finger goes down 100 px from the first; the move below spreads them to 200,
		// so the expected scale is twice the fitted one.
		touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 50, cy, cx + 50, cy);
		touch(view, MotionEvent.ACTION_MOVE, cx - 100, cy, cx + 100, cy);
		float scale = m[0] * 2;
		assertEquals(scale, matrix(view)[0], 0.01);
		touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 100, cy, cx + 100, cy);
		touch(view, MotionEvent.ACTION_UP, cx - 100, cy);

		// drag left by 40
		float x0 = matrix(view)[2];
		touch(view, MotionEvent.ACTION_DOWN, cx, cy);
		touch(view, MotionEvent.ACTION_MOVE, cx - 40, cy);
		// A one-finger drag shifts the translation by exactly the finger's 40 px.
		assertEquals(x0 - 40, matrix(view)[2], 0.5);
		// fling: the picture goes on moving after the finger leaves
		touch(view, MotionEvent.ACTION_MOVE, cx - 60, cy);
		touch(view, MotionEvent.ACTION_MOVE, cx - 100, cy);
		touch(view, MotionEvent.ACTION_UP, cx - 100, cy);
		// The finger left the picture 100 px from x0; the loop waits, up to 50 rounds of 20 ms,
		// for the fling to carry it past that.
		for (int i = 0; i < 50 && matrix(view)[2] >= x0 - 101; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(matrix(view)[2] < x0 - 101);
		// A new down stops the fling; the zoom set by the pinch is kept.
		touch(view, MotionEvent.ACTION_DOWN, cx, cy); // a touch stops it
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(scale, matrix(view)[0], 0.01);
	}

	@Test
	public void aPictureGivenByTheLayoutIsShown() {
		// as a layout with android:src inflates it: ImageView's constructor sets the picture
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// ImageView's constructor runs before ImageViewEx's own body, so the picture is already
		// set when ImageViewEx starts.
		ImageViewEx view = new ImageViewEx(screen, Robolectric.buildAttributeSet().addAttribute(android.R.attr.src, "@drawable/wallpaper").build());
		screen.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getResources().getDrawable(R.drawable.wallpaper).getIntrinsicWidth(), view.getDrawable().getIntrinsicWidth());
		// At its own size the picture sits centred horizontally.
		assertEquals((view.getWidth() - view.getDrawable().getIntrinsicWidth()) / 2f, matrix(view)[2], 0.5);
	}

	/**
	 * Runs setup and idles the looper so the view is laid out and its matrix is set before
	 * returning.
	 */
	private static ImageViewEx open(String path) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("FilePath", path);
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (ImageViewEx) preview.findViewById(R.id.preview);
	}

	/**
	 * Two fingers symmetric about the centre, spread from `from` to `to`; both stay down so the
	 * caller can go on or lift them.
	 */
	private static void pinch(ImageViewEx view, float from, float to) {
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		touch(view, MotionEvent.ACTION_DOWN, cx - from / 2, cy);
		touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - from / 2, cy, cx + from / 2, cy);
		touch(view, MotionEvent.ACTION_MOVE, cx - to / 2, cy, cx + to / 2, cy);
	}

	@Test
	public void zoomKeepsThePictureInReach() throws Exception {
		// a small picture (opened with FilePath, as the editor's preview button does) is never shrunk or enlarged to fit,
		// stays centred under a drag, and zooms in up to 10x
		ImageViewEx view = open(photo("small.png", 64, 48).getPath());
		int w = view.getWidth(), h = view.getHeight();
		float[] m = matrix(view);
		assertEquals(1, m[0], 0);
		assertEquals((w - 64) / 2f, m[2], 0.5);
		assertEquals((h - 48) / 2f, m[5], 0.5);
		// Spread 100 to 50 would halve the scale, yet it stays 1.
		pinch(view, 100, 50);
		assertEquals(1, matrix(view)[0], 0);
		touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), w / 2f - 25, h / 2f, w / 2f + 25, h / 2f);
		// With one finger left, a 40 px move leaves the small picture centred.
		touch(view, MotionEvent.ACTION_MOVE, w / 2f + 40, h / 2f);
		assertEquals((w - 64) / 2f, matrix(view)[2], 0.5);
		// Spread 20 to 180 is a ratio of 9, so the scale goes from 1 to 9.
		pinch(view, 20, 180);
		assertEquals(9, matrix(view)[0], 0.01);
		// Spread 240 is 12 times the starting 20, and the scale is expected to stay at 9.
		touch(view, MotionEvent.ACTION_MOVE, w / 2f - 120, h / 2f, w / 2f + 120, h / 2f);
		assertEquals(9, matrix(view)[0], 0.01);

		// a picture larger than the screen opens at full size; pinched smaller than the screen, it snaps to fit the width
		view = open(photo("large.png", 1000, 700).getPath());
		int bw = view.getDrawable().getIntrinsicWidth();
		assertEquals(1, matrix(view)[0], 0);
		assertTrue(bw > w);
		// Halving the spread would make the picture narrower than the view; the assertions expect
		// a scale of view width over picture width, centred vertically.
		pinch(view, 200, 100);
		m = matrix(view);
		assertEquals(w / (float) bw, m[0], 0.001);
		assertEquals((h - view.getDrawable().getIntrinsicHeight() * m[4]) / 2, m[5], 0.5);
	}
}

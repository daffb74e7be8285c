/*
 * Robolectric tests with native graphics that open the effect screen on a generated gradient photo
 * and compare pixels. Thumbnails, preview and saved files are each checked against
 * ImageEffects.applyEffect run on the same scaled decode of that photo. setUp prepares the storage
 * root, makes AsyncTasks run inline and writes the photo before any test opens the screen. open
 * starts the activity with the "imagepath" extra and idles the main looper, so every helper that
 * reads views assumes open ran first. The last two tests skip the screen and render a frame
 * through FrameRenderer, sampling only the photo area.
 */
package cynorel.PhotoFrameWidgetR;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import cynorel.PhotoFrameWidgetR.database.EffectDao;
import cynorel.PhotoFrameWidgetR.database.EffectEntry;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The effect screen as the editor's btEffect opens it: strip, choosing, tuning, saving, and what the renderer then draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectViewTest {

	/** Each effect's defaults, as a cell tap gives them. */
	private static final int[][] DEFAULTS = { { 0, 0, 0 }, { 0, 0, 0 }, { 60, 30, 0 }, { 48, 0, 0 }, { 48, 0, 0 }, { 12, 0, 0 },
			{ 8, 0, 0 }, { 50, 0, 0 }, { 0, 0, 0 }, { 1, 0, 0 }, { 0, 0, 0 }, { 12, 0, 0 }, { 0, 0, 0 }, { 10, 0, 0 } };

	/**
	 * Its root holds the storage root, so each test gets fresh files and a fresh saved-effect
	 * folder.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private File sdcard;
	private String path;

	@Before
	public void setUp() throws Exception {
		// HostSupport.setUp returns the storage directory it prepared under the temp folder's
		// "sdcard" subfolder; the photo and the saved effect pictures live beneath it.
		sdcard = HostSupport.setUp(tmp.getRoot().toPath().resolve("sdcard"));
		// Running AsyncTask work directly on the calling thread means a looper idle is enough for
		// the screen's background decoding and effects to have finished.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		path = gradientPhoto(new File(sdcard, "DCIM/Camera/p.png")).getPath();
	}

	/** A photo with gradients and a busy blue channel, so that every effect and every value changes it. */
	private static File gradientPhoto(File file) throws Exception {
		file.getParentFile().mkdirs();
		// Red grows with x (x * 4, up to 252) and green with y (y * 5, up to 235). Blue is 100
		// plus ((x * y) % 7) * 8, so for x = 3, y = 4 it is 100 + 5 * 8 = 140, and neighbouring
		// pixels differ.
		Bitmap bm = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 48; y++)
				bm.setPixel(x, y, Color.rgb(x * 4, y * 5, 100 + x * y % 7 * 8));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the pixels read back are exactly those set.
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private EffectViewActivity open() {
		Intent intent = new Intent(app, EffectViewActivity.class).putExtra("imagepath", path);
		// setup() takes the activity through create, start, resume and visible before any view is
		// read.
		EffectViewActivity a = Robolectric.buildActivity(EffectViewActivity.class, intent).setup().get();
		idle();
		return a;
	}

	private static void idle() {
		// Advancing the paused main looper by 200 ms also runs messages posted with a delay inside
		// that window.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/** The photo as the screen decodes it, with the effect applied. */
	private Bitmap expected(int effect, int... v) {
		// A mutable copy is passed, so the effect works on its own bitmap and never on the decoded
		// one.
		Bitmap bm = BitmapFileSaver.decodeBitmapScaled(path, 320, 470);
		// The varargs array needs at least three values; each DEFAULTS row has exactly three.
		return ImageEffects.applyEffect(bm.copy(bm.getConfig(), true), effect, v[0], v[1], v[2]);
	}

	private static int[] pixels(Bitmap bm) {
		int[] p = new int[bm.getWidth() * bm.getHeight()];
		bm.getPixels(p, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
		return p;
	}

	private static Bitmap shown(EffectViewActivity a) {
		return ((BitmapDrawable) a.previewView.getDrawable()).getBitmap();
	}

	private static void tapCell(EffectViewActivity a, int effect) {
		// effectRows is indexed by effect number, matching the strip's order.
		a.effectRows[effect].performClick();
		idle();
	}

	private EffectEntry savedRow() {
		EffectDao dao = new EffectDao(app);
		// The tests treat an entry whose rowId is -1 as "no row for this photo".
		EffectEntry e = dao.findByFilePath(path);
		dao.close();
		return e;
	}

	private File tempFile(EffectEntry e) {
		// temp1 holds only the file name; the file sits in the temp folder under the download
		// directory.
		return new File(sdcard, "SimpleWidget Download/temp/" + e.temp1);
	}

	@Test
	public void openShowsOneThumbnailPerEffectAndThePreview() {
		EffectViewActivity a = open();
		LinearLayout strip = a.findViewById(R.id.lyEffectContainer);
		// One cell per effect, the same count as DEFAULTS has rows.
		assertEquals(14, strip.getChildCount());
		for (int i = 0; i < 14; i++) {
			View cell = strip.getChildAt(i);
			// The thumbnail is the background of ivEffect, not its image drawable.
			Bitmap thumb = ((BitmapDrawable) cell.findViewById(R.id.ivEffect).getBackground()).getBitmap();
			assertArrayEquals("effect " + i, pixels(expected(i, DEFAULTS[i])), pixels(thumb));
		}
		assertEquals(a.getString(R.string.effect13), ((TextView) strip.getChildAt(13).findViewById(R.id.tvEffect)).getText());
		// With nothing saved, the preview starts on effect 0 with its defaults.
		assertArrayEquals(pixels(expected(0, DEFAULTS[0])), pixels(shown(a)));
		assertEquals(View.GONE, a.findViewById(R.id.lyProgress).getVisibility());
	}

	@Test
	public void openRestoresTheSavedEffectWithItsValues() {
		// A stored row for effect 5 with value1 10 is put in before the screen opens, so open must
		// read it back.
		EffectDao dao = new EffectDao(app);
		EffectEntry e = new EffectEntry();
		e.filePath = path;
		e.effectPos = 5;
		e.value1 = 10;
		dao.insert(e);
		dao.close();

		EffectViewActivity a = open();
		assertEquals(5, a.selectedEffect);
		assertEquals(10, a.value1);
		// The bar position is not the value itself for effect 5: value 10 shows as progress 4, and
		// in the slider test progress 3 gives value 11.
		assertEquals(5, a.redSeekBar.getMax());
		assertEquals(4, a.redSeekBar.getProgress());
		assertArrayEquals(pixels(expected(5, 10, 0, 0)), pixels(shown(a)));
	}

	@Test
	public void choosingACellOrTheSpinnerShowsTheEffectAndItsSliders() {
		EffectViewActivity a = open();
		tapCell(a, 2);
		assertArrayEquals(pixels(expected(2, DEFAULTS[2])), pixels(shown(a)));
		assertEquals(View.VISIBLE, a.blueLayout.getVisibility());
		// For effect 2 the bars show the values directly: progress 60 and 30 are its defaults.
		assertEquals(60, a.greenSeekBar.getMax());
		assertEquals(60, a.redSeekBar.getProgress());
		assertEquals(30, a.greenSeekBar.getProgress());

		((Spinner) a.findViewById(R.id.spEffect)).setSelection(7);
		idle();
		assertEquals(7, a.selectedEffect);
		assertArrayEquals(pixels(expected(7, DEFAULTS[7])), pixels(shown(a)));
		// Effect 7 uses one value, so the green row is hidden and only the red bar runs, up to
		// 100.
		assertEquals(View.GONE, a.greenLayout.getVisibility());
		assertEquals(100, a.redSeekBar.getMax());
		assertEquals(50, a.redSeekBar.getProgress());
	}

	@Test
	public void movingASliderReappliesTheEffectWithItsValue() {
		EffectViewActivity a = open();
		// effect, bar (0 red, 1 green, 2 blue), progress, the values the effect then gets
		int[][] moves = { { 2, 0, 10, 10, 30, 0 }, { 2, 1, 5, 60, 5, 0 }, { 2, 2, 40, 60, 30, 40 }, { 4, 0, 70, 70, 0, 0 },
				{ 5, 0, 3, 11, 0, 0 }, { 6, 0, 4, 6, 0, 0 }, { 7, 0, 30, 70, 0, 0 }, { 9, 0, 2, 3, 0, 0 },
				{ 11, 0, 5, 7, 0, 0 }, { 13, 0, 3, 5, 0, 0 } };
		// Each move first taps the cell, which restores that effect's defaults, so only the moved
		// bar differs. For example {2, 1, 5} leaves red at 60 and gives 60, 5, 0.
		for (int[] m : moves) {
			tapCell(a, m[0]);
			SeekBar bar = new SeekBar[] { a.redSeekBar, a.greenSeekBar, a.blueSeekBar }[m[1]];
			bar.setProgress(m[2]);
			// setProgress from code is not a drag, so the registered listener's
			// onStopTrackingTouch is called here, as the end of a drag would.
			shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
			idle();
			String what = "effect " + m[0] + " bar " + m[1];
			assertArrayEquals(what, new int[] { m[3], m[4], m[5] }, new int[] { a.value1, a.value2, a.value3 });
			assertArrayEquals(what, pixels(expected(m[0], m[3], m[4], m[5])), pixels(shown(a)));
		}
	}

	@Test
	public void aPhotoThatCannotBeReadAgainKeepsThePictureShown() {
		EffectViewActivity a = open();
		// Worked out before the delete, because expected() decodes from the path.
		int[] sepia = pixels(expected(2, DEFAULTS[2]));
		new File(path).delete(); // gone while the screen shows it: the effect applies to the picture already read
		tapCell(a, 2);
		assertArrayEquals(sepia, pixels(shown(a)));
	}

	@Test
	public void savingStoresThePictureAndTheRowAndNoneRemovesThem() {
		EffectViewActivity a = open();
		tapCell(a, 8);
		// ivOK saves, shows the "saved" toast and finishes the screen.
		a.findViewById(R.id.ivOK).performClick();
		assertTrue(a.isFinishing());
		assertEquals(a.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
		EffectEntry e = savedRow();
		assertEquals(8, e.effectPos);
		File saved = tempFile(e);
		// The saved file, decoded the same way, must match effect 8 applied to the photo.
		assertArrayEquals(pixels(expected(8, DEFAULTS[8])), pixels(BitmapFileSaver.decodeBitmapScaled(saved.getPath(), 320, 470)));

		a = open();
		assertEquals(8, a.selectedEffect);
		// Choosing effect 0 and saving removes both the stored row and its picture file.
		tapCell(a, 0);
		a.findViewById(R.id.ivOK).performClick();
		assertTrue(a.isFinishing());
		assertEquals(-1, savedRow().rowId);
		assertFalse(saved.exists());
	}

	@Test
	public void closingOrSavingNoneOverNothingChangesNothing() {
		EffectViewActivity a = open();
		// Saving effect 0 with no row stored leaves no row.
		a.findViewById(R.id.ivOK).performClick();
		assertEquals(-1, savedRow().rowId);

		a = open();
		tapCell(a, 6);
		a.findViewById(R.id.ivOK).performClick();
		EffectEntry before = savedRow();
		a = open();
		tapCell(a, 3);
		a.findViewById(R.id.ivClose).performClick();
		assertTrue(a.isFinishing());
		EffectEntry after = savedRow();
		assertEquals(6, after.effectPos);
		// 8 is effect 6's default first value, saved by the earlier OK; the closed screen's choice
		// of effect 3 was dropped.
		assertEquals(8, after.value1);
		assertEquals(before.temp1, after.temp1);
		assertTrue(tempFile(after).exists());
	}

	/** The photo area of a rendered frame of style 9 (the photo spans 12.5..87 % across, 22.4..72.5 % down). */
	private int[] photoArea(FrameRenderer r, String file, int filterPos, boolean thumb) {
		FrameSettings m = new FrameSettings();
		m.backImagePos = 9;
		m.filterPos = filterPos;
		SelectedImage img = new SelectedImage();
		img.filePath = file;
		// The last argument chooses the thumbnail rendering.
		Bitmap bm = r.renderFrame(app, m, img, thumb);
		// The sample runs 15..85 % across and 25..65 % down, inside the photo's span, so the frame
		// border is never compared.
		int x = bm.getWidth() * 15 / 100, y = bm.getHeight() * 25 / 100, w = bm.getWidth() * 70 / 100, h = bm.getHeight() * 40 / 100;
		int[] p = new int[w * h];
		bm.getPixels(p, 0, w, x, y, w, h);
		return p;
	}

	@Test
	public void theSavedEffectPictureIsWhatTheWidgetAndThePreviewDraw() {
		FrameRenderer r = new FrameRenderer();
		r.setBaseSize(200);
		// Rendered before any save, so it is the plain photo.
		int[] original = photoArea(r, path, -1, false);
		EffectViewActivity a = open();
		tapCell(a, 8);
		a.findViewById(R.id.ivOK).performClick();
		String saved = tempFile(savedRow()).getPath();
		for (boolean thumb : new boolean[] { false, true })
			assertArrayEquals(photoArea(r, saved, -1, thumb), photoArea(r, path, -1, thumb));
		assertFalse(Arrays.equals(original, photoArea(r, path, -1, false)));
		new File(saved).delete(); // the picture gone: the photo itself is drawn
		assertArrayEquals(original, photoArea(r, path, -1, false));
	}

	@Test
	public void theFrameFilterAppliesAtRender() {
		FrameRenderer r = new FrameRenderer();
		r.setBaseSize(200);
		// filterPos -1 and 0 must both leave the photo unfiltered.
		int[] none = photoArea(r, path, -1, false);
		assertArrayEquals(none, photoArea(r, path, 0, false));
		for (int f = 1; f <= 16; f++)
			assertFalse("filter " + f, Arrays.equals(none, photoArea(r, path, f, false)));
		// invert (10): each channel is 255 minus the unfiltered one
		int[] inverted = photoArea(r, path, 10, false);
		// Every 97th pixel is checked, at shifts 0, 8 and 16 (blue, green and red), allowing a
		// difference of 2; alpha is not checked.
		for (int i = 0; i < none.length; i += 97)
			for (int shift = 0; shift <= 16; shift += 8)
				assertEquals(255, (none[i] >> shift & 0xff) + (inverted[i] >> shift & 0xff), 2);
	}
}

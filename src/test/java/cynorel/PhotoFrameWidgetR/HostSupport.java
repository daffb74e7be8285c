package cynorel.PhotoFrameWidgetR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The host's part for the start and the tests: external storage, the media provider, photos, fresh singletons. */
public final class HostSupport {

	private HostSupport() {
	}

	/** Points external storage at the folder, mounts it, registers the media provider and resets the app's singletons and flags. */
	public static File setUp(Path storage) throws Exception {
		File root = storage.toFile();
		root.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(storage);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		setStatic(FrameWidgetUpdater.class, "instance", null);
		setStatic(FrameAlarms.class, "alarmIntents", new android.app.PendingIntent[5]);
		setStatic(FrameWidgetProvider.class, "screenReceivers", new java.util.ArrayList()); // an earlier test's application held them
		FrameEditPopup.resumed = false; // no screen of the app is showing: an earlier test's would hold the widget updater
		FrameEditPopup.childActivityStarted = false;
		return root;
	}

	/** Writes a photo of one colour (png, or jpg by the name's extension), file time set to the given order. */
	public static File photo(File dir, String name, int color, int order) throws IOException {
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bm = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Any name not ending in ".png" is written as JPEG; the quality of 95 has no effect on
			// PNG.
			bm.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
		}
		// Orders one apart are one second apart, so sorting by file time follows the order; order
		// 3 gives 1_000_000_003_000 ms.
		file.setLastModified(1_000_000_000_000L + order * 1000L);
		return file;
	}

	/** Places a widget of the provider's size through the AppWidgetManager (its onUpdate runs) and lets the updater render it. */
	public static int placeWidget(Class<? extends AppWidgetProvider> provider) throws InterruptedException {
		int id = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).createWidget(provider, R.layout.frame);
		runUpdater();
		return id;
	}

	/** Lets the threads the providers start hand their work to the updater, and the updater render it on the main looper. */
	public static void runUpdater() throws InterruptedException {
		for (int round = 0; round < 50; round++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			// An empty queue in the first five rounds may only mean the providers' threads have
			// not handed their work over yet, so it stops no earlier than round six and no later
			// than fifty rounds, about five seconds of sleep.
			if (round >= 5 && FrameWidgetUpdater.getInstance().queue.isEmpty())
				break;
		}
	}

	/** Sends the widget's tap (the provider starts the editor) and opens the editor it started, once the scan has filled its grids. */
	public static ActivityController<FrameEditPopup> openEditor(Class<? extends FrameWidgetProvider> provider, int id) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the scan and the folder tasks run at once; their results post to the main looper
		// The id is appended to the action as digits: id 7 gives
		// "cynorel.photoframer.EditFrame07".
		app.sendBroadcast(new Intent(app, provider).setAction("cynorel.photoframer.EditFrame0" + id));
		settle(2);
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(FrameEditPopup.class.getName(), start.getComponent().getClassName());
		ActivityController<FrameEditPopup> editor = Robolectric.buildActivity(FrameEditPopup.class, start).setup();
		until(() -> editor.get().imageGrid.getAdapter() != null);
		settle(2);
		return editor;
	}

	public static void until(BooleanSupplier done) throws InterruptedException {
		// Gives up after 300 rounds without failing, so the caller must check the condition
		// itself.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++)
			settle(1);
	}

	/**
	 * Each round sleeps 20 ms of real time for other threads, then moves the main looper 100 ms
	 * ahead.
	 */
	public static void settle(int rounds) throws InterruptedException {
		for (int i = 0; i < rounds; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** The widget's view as the home screen shows it: in a window, sizeDp square. */
	public static View homeScreen(int id, int sizeDp) {
		View widget = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).getViewFor(id);
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// Dp to pixels, truncated: 100 dp at density 1.5 gives 150 px.
		int size = (int) (sizeDp * home.getResources().getDisplayMetrics().density);
		FrameLayout screen = new FrameLayout(home);
		screen.addView(widget, new FrameLayout.LayoutParams(size, size));
		home.setContentView(screen);
		shadowOf(Looper.getMainLooper()).idle();
		return widget;
	}

	public static void assertShown(View view) {
		assertTrue("not shown with a size: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
	}

	/** A finger's tap at the middle of the view, given to its window as the touch screen gives it; the view must be shown with a size. */
	public static void touch(View target) {
		press(target, 0);
	}

	/** As touch, with the finger held down for holdMs (the main looper runs meanwhile) before it lifts. */
	public static void press(View target, long holdMs) {
		assertShown(target);
		int[] at = new int[2];
		target.getLocationInWindow(at);
		float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Given to the root view with window coordinates, so the window's own touch routing finds
		// the target.
		target.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		if (holdMs > 0)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
		// The lift is dated at least 50 ms after the press, even when the clock has not moved
		// because holdMs is 0.
		target.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, Math.max(t + 50, SystemClock.uptimeMillis()), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // a list posts its item click after the pressed state
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		// Finds only fields declared on this class itself, not inherited ones; a renamed field
		// throws NoSuchFieldException.
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}

package cynorel.PhotoFrameWidgetR;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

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
		FrameEditPopup.resumed = false; // no screen of the app is showing: an earlier test's would hold the widget updater
		FrameEditPopup.cropActive = false;
		return root;
	}

	/** Writes a photo of one colour (png, or jpg by the name's extension), file time set to the given order. */
	public static File photo(File dir, String name, int color, int order) throws IOException {
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bm = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bm.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
		}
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
			if (round >= 5 && FrameWidgetUpdater.getInstance().queue.isEmpty())
				break;
		}
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}

/*
 * Runs the app as a demo under the Robolectric host and checks nothing. It fills emulated external
 * storage with photos from a folder given as a system property, opens the launcher activity and
 * places one widget per provider size. It then reads back each widget's settings row and the view
 * the widget manager holds for it. The widget ids returned by placement tie the database rows to
 * those views, and each drawn picture is saved as a PNG under target/start.
 */
package cynorel.PhotoFrameWidgetR;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cynorel.PhotoFrameWidgetR.database.FrameDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The start: mvn -B test -Dtest=StartApp -Dphotos=<folder of .jpg/.png>
 * Robolectric is the host. This copies the photos to external storage, opens the launcher (MainActivity),
 * places one widget of each size and lets the updater render them; it prints each widget's id, size and
 * picture file, and saves what each widget shows to target/start/widget-<size>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * Index i holds the (i+1)x(i+1) provider, and the loop below builds its size label from that
	 * order, so index 2 becomes "3x3".
	 */
	@SuppressWarnings("unchecked")
	private static final Class<? extends AppWidgetProvider>[] PROVIDERS = new Class[] { FrameWidgetProvider1x1.class,
			FrameWidgetProvider2x2.class, FrameWidgetProvider3x3.class, FrameWidgetProvider4x4.class, FrameWidgetProvider5x5.class };

	@Test
	public void start() throws Exception {
		String photos = System.getProperty("photos", "");
		// Stops early when the property is missing or not a directory, since listFiles below would
		// then return null.
		if (photos.isEmpty() || !new File(photos).isDirectory())
			throw new IllegalArgumentException("give a folder of photos: -Dphotos=<folder>");
		File out = new File("target/start").getAbsoluteFile();
		// HostSupport.setUp returns the storage root it prepared under target/start/sdcard, and
		// the copies go to its DCIM/Camera folder.
		File sdcard = HostSupport.setUp(new File(out, "sdcard").toPath());
		File camera = new File(sdcard, "DCIM/Camera");
		camera.mkdirs();
		// Only names ending in .jpg, .jpeg or .png, in any letter case, are copied, and a copy of
		// the same name is overwritten.
		for (File photo : new File(photos).listFiles())
			if (photo.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)"))
				Files.copy(photo.toPath(), new File(camera, photo.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);

		Robolectric.buildActivity(MainActivity.class).setup();
		System.out.println("MainActivity opened");

		Application app = RuntimeEnvironment.getApplication();
		int[] ids = new int[PROVIDERS.length];
		for (int i = 0; i < PROVIDERS.length; i++)
			ids[i] = HostSupport.placeWidget(PROVIDERS[i]);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

		FrameDao dao = new FrameDao(app);
		dao.ensureOpen();
		for (int i = 0; i < ids.length; i++) {
			String size = (i + 1) + "x" + (i + 1);
			FrameSettings row = dao.findByWidgetId(ids[i]);
			// The frame image view as the updater last rendered it for this widget id.
			ImageView view = (ImageView) widgets.getViewFor(ids[i]).findViewById(R.id.ivFrame);
			Drawable shown = view.getDrawable();
			File png = new File(out, "widget-" + size + ".png");
			// A drawable with no intrinsic width has no size to draw at, so no image is written
			// for it.
			if (shown != null && shown.getIntrinsicWidth() > 0) {
				// Draws the drawable at its own size onto an ARGB bitmap and stores it as a
				// lossless PNG.
				Bitmap bm = Bitmap.createBitmap(shown.getIntrinsicWidth(), shown.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				shown.setBounds(0, 0, bm.getWidth(), bm.getHeight());
				shown.draw(new Canvas(bm));
				try (FileOutputStream os = new FileOutputStream(png)) {
					bm.compress(Bitmap.CompressFormat.PNG, 100, os);
				}
			}
			// widgetSize is the stored size code, which differs from the grid size, and the
			// picture path is the row's file name resolved in the app's private files folder.
			System.out.println("widget " + ids[i] + " size " + size + " (code " + row.widgetSize + ") picture "
					+ app.getFileStreamPath(row.fileName) + (png.exists() ? " shown in " + png : " (nothing shown)"));
		}
		dao.close();
	}
}

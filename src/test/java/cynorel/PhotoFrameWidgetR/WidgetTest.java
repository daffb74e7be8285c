/*
 * Robolectric tests that drive the photo-frame widget the way the system and the user would:
 * widget broadcasts, touches on the home-screen view, a direct start of WakeUpService and the
 * Setting activity. They then read the results back from the FrameDao row, the app's private
 * files, the view AppWidgetManager holds for the widget, the scheduled alarms and the started
 * activities and services. setUp gives every test its own fake external storage holding three
 * solid-colour photos. The helpers check photos, set the current photo and its due time, and run
 * the updater until its queue drains. What a widget shows is judged by counting the pixels close
 * to each photo's colour.
 */
package cynorel.PhotoFrameWidgetR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.ListPreference;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cynorel.PhotoFrameWidgetR.PreviewActivity.PreviewActivity;
import cynorel.PhotoFrameWidgetR.database.FrameDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;
import cynorel.PhotoFrameWidgetR.database.ImageMsg;
import cynorel.PhotoFrameWidgetR.database.ImageMsgDao;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** The home-screen widget's jobs, run from the app's own entry points (widget broadcasts, clicks, the service, Setting). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {

	/**
	 * Each photo is filled with one of these pure colours, so counting pixels tells which photo,
	 * or how much of it, is on screen.
	 */
	static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE;

	/**
	 * The fake storage and photos are built under this folder, which the rule makes new for each
	 * test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	Application app;
	File sdcard, red, green, blue;

	@Before
	public void setUp() throws Exception {
		sdcard = HostSupport.setUp(tmp.getRoot().toPath());
		app = RuntimeEnvironment.getApplication();
		File camera = new File(sdcard, "DCIM/Camera");
		// The tests expect the photos to follow in the order red, green, blue: an update from red
		// shows green, and the tick after green shows blue.
		red = HostSupport.photo(camera, "red.png", RED, 1);
		green = HostSupport.photo(camera, "green.png", GREEN, 2);
		blue = HostSupport.photo(camera, "blue.png", BLUE, 3);
	}

	// ---- helpers (this group's own; not in HostSupport) ----

	/** Checks the photos for the widget the way the editor does (rows of CheckedImageDatabase). */
	void check(long widgetId, File... photos) {
		// Adds one row per photo with check set to 1, which is the mark the widget reads as
		// chosen; the database is closed at the end so the app's own connections see the rows.
		CheckedImageDatabase db = new CheckedImageDatabase(app);
		for (File photo : photos) {
			CheckedImage c = new CheckedImage();
			c.widgetId = widgetId;
			c.path = photo.getAbsolutePath();
			c.check = 1;
			db.insertRow(c);
		}
		db.close();
	}

	/**
	 * A fresh dao per call makes every read reflect what the app has written so far; for a removed
	 * widget the returned row has rowId -1, which the removal test relies on.
	 */
	FrameSettings row(long widgetId) {
		FrameDao dao = new FrameDao(app);
		FrameSettings f = dao.findByWidgetId(widgetId);
		dao.close();
		return f;
	}

	void save(FrameSettings f) {
		FrameDao dao = new FrameDao(app);
		dao.update(f);
		dao.close();
	}

	/** The widget shows `current` and its change time is `dueIn` ms away (negative: passed). */
	void showing(long widgetId, File current, long dueIn) {
		// A negative dueIn makes the widget overdue: -1000 puts its change time one second in the
		// past, while 40_000 keeps it 40 seconds away, so a tick leaves it alone.
		FrameSettings f = row(widgetId);
		f.currentImgPath = current.getAbsolutePath();
		f.nextChangeTime = System.currentTimeMillis() + dueIn;
		save(f);
	}

	void broadcast(Class<?> receiver, String action) {
		app.sendBroadcast(new Intent(app, receiver).setAction(action));
	}

	/** Update on demand, as the editor sends it, and lets the updater draw. */
	void update(Class<? extends AppWidgetProvider> provider, long widgetId) {
		// The action carries the widget id as a suffix, so widget 5 gets
		// "cynorel.photoframer.Update5".
		broadcast(provider, "cynorel.photoframer.Update" + widgetId);
		idleUpdater();
	}

	static void idleUpdater() {
		// Moves the main looper's clock forward in steps of 1.1 seconds, at most 20 times (22
		// seconds of looper time), and stops as soon as FrameWidgetUpdater's queue is empty.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
			if (FrameWidgetUpdater.getInstance().queue.isEmpty())
				break;
		}
	}

	/** What the widget's ivFrame shows. */
	Bitmap shown(long widgetId) {
		ImageView iv = shadowOf(AppWidgetManager.getInstance(app)).getViewFor((int) widgetId).findViewById(R.id.ivFrame);
		Drawable d = iv.getDrawable();
		assertNotNull("nothing shown", d);
		// The drawable is painted into an ARGB bitmap of its own intrinsic size, so its pixels can
		// be read whatever kind of drawable the widget holds.
		Bitmap bm = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, bm.getWidth(), bm.getHeight());
		d.draw(new Canvas(bm));
		return bm;
	}

	static boolean near(int p, int color) {
		// A pixel counts only if it is nearly opaque (alpha above 250) and each channel is within
		// 11 of the colour; for example (255, 250, 6, 6) matches RED, and a half-transparent red
		// does not.
		return Color.alpha(p) > 250 && Math.abs(Color.red(p) - Color.red(color)) < 12
				&& Math.abs(Color.green(p) - Color.green(color)) < 12 && Math.abs(Color.blue(p) - Color.blue(color)) < 12;
	}

	static int count(Bitmap bm, int color) {
		// Visits every pixel, so the cost is width times height per colour.
		int n = 0;
		for (int x = 0; x < bm.getWidth(); x++)
			for (int y = 0; y < bm.getHeight(); y++)
				if (near(bm.getPixel(x, y), color))
					n++;
		return n;
	}

	/** The alarm whose intent has the action and goes to the receiver, or null. */
	ScheduledAlarm alarm(String action, Class<?> receiver) {
		// Returns the first scheduled alarm whose saved intent has both the action and the
		// receiver class, comparing by class name.
		for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			Intent it = shadowOf(a.operation).getSavedIntent();
			if (action.equals(it.getAction()) && it.getComponent().getClassName().equals(receiver.getName()))
				return a;
		}
		return null;
	}

	ScheduledAlarm checkAlarm(Class<?> provider) {
		return alarm("cynorel.photoframer.CheckAlarm", provider);
	}

	Intent nextStarted(Class<?> activity) {
		// Idles first so starts posted to the main looper have happened, then clears them so the
		// next call sees only later starts.
		shadowOf(Looper.getMainLooper()).idle();
		Intent it = shadowOf(app).getNextStartedActivity();
		assertNotNull(it);
		assertEquals(activity.getName(), it.getComponent().getClassName());
		shadowOf(app).clearNextStartedActivities();
		return it;
	}

	// ---- the jobs ----

	@Test
	public void placingAWidgetOfEachSizeRendersItWiresTheClickAndSetsTheAlarm() throws Exception {
		Class<?>[] providers = { FrameWidgetProvider1x1.class, FrameWidgetProvider2x2.class, FrameWidgetProvider3x3.class,
				FrameWidgetProvider4x4.class, FrameWidgetProvider5x5.class };
		// Paired by index with providers: each code is the widgetSize the new row must hold for
		// that size.
		int[] codes = { 8, 6, 11, 0, 10 };
		for (int i = 0; i < providers.length; i++) {
			@SuppressWarnings("unchecked")
			int id = HostSupport.placeWidget((Class<? extends AppWidgetProvider>) providers[i]);
			FrameSettings f = row(id);
			assertEquals(codes[i], f.widgetSize);
			assertTrue(app.getFileStreamPath(f.fileName).isFile());
			// The rendered picture is as wide as the default display.
			assertEquals(((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(), shown(id).getWidth());
			HostSupport.touch(HostSupport.homeScreen(id, 70 * (i + 1)).findViewById(R.id.ivFrame));
			// A tap on the picture opens FrameEditPopup with the widget id in "index".
			assertEquals(id, nextStarted(FrameEditPopup.class).getIntExtra("index", -1));
			assertNotNull(checkAlarm(providers[i]));
		}
	}

	@Test
	public void updateShowsTheNextCheckedPhotoAndStoresIt() throws Exception {
		int id = HostSupport.placeWidget(FrameWidgetProvider2x2.class);
		check(id, red, green, blue);
		// Red is on screen and the change time is a second past.
		showing(id, red, -1000);
		String oldFile = row(id).fileName;

		update(FrameWidgetProvider2x2.class, id);

		FrameSettings f = row(id);
		assertEquals(green.getAbsolutePath(), f.currentImgPath);
		assertNotEquals(oldFile, f.fileName);
		// Each render writes a new picture file under a new name and deletes the previous one.
		assertFalse(app.getFileStreamPath(oldFile).exists());
		assertTrue(app.getFileStreamPath(f.fileName).isFile());
		// After the change, the next one is due within the coming minute.
		assertTrue(f.nextChangeTime > System.currentTimeMillis() && f.nextChangeTime <= System.currentTimeMillis() + 60_000);
		Bitmap bm = shown(id);
		// Green must cover more than 1000 pixels and no red may remain.
		assertTrue(count(bm, GREEN) > 1000);
		assertEquals(0, count(bm, RED));
	}

	@Test
	public void tickChangesOverdueWidgetsSetsTheAlarmAndStopsWhileTheScreenIsOff() throws Exception {
		int due = HostSupport.placeWidget(FrameWidgetProvider2x2.class);
		int notDue = HostSupport.placeWidget(FrameWidgetProvider2x2.class);
		check(due, red, green, blue);
		check(notDue, red, green, blue);
		update(FrameWidgetProvider2x2.class, due); // as the editor does on leaving: renders and sets the change time
		update(FrameWidgetProvider2x2.class, notDue);
		// Overdue now, while notDue has 40 seconds to go.
		showing(due, red, -1000);
		showing(notDue, red, 40_000);
		String notDueFile = row(notDue).fileName;
		// The alarm and the service record are cleared so the checks below can only be met by what
		// the CheckAlarm broadcast does.
		FrameAlarms.releaseAlarm(app, FrameWidgetProvider2x2.class);
		shadowOf(app).clearStartedServices();

		broadcast(FrameWidgetProvider2x2.class, "cynorel.photoframer.CheckAlarm");
		HostSupport.runUpdater();

		assertEquals(green.getAbsolutePath(), row(due).currentImgPath);
		assertTrue(count(shown(due), GREEN) > 1000);
		assertEquals(red.getAbsolutePath(), row(notDue).currentImgPath);
		// An unchanged file name shows the widget that was not due was not drawn again.
		assertEquals(notDueFile, row(notDue).fileName);
		assertNotNull(checkAlarm(FrameWidgetProvider2x2.class));
		// The tick also starts WakeUpService.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(WakeUpService.class.getName(), service.getComponent().getClassName());

		// the two placements' updates leave one screen receiver for the size, not one per broadcast
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).size());

		// screen off: the tick changes nothing
		ShadowPowerManager pm = shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE));
		// With the screen reported off, the same tick must leave the overdue widget on green.
		pm.setIsScreenOn(false);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		showing(due, green, -1000);
		broadcast(FrameWidgetProvider2x2.class, "cynorel.photoframer.CheckAlarm");
		HostSupport.runUpdater();
		assertEquals(green.getAbsolutePath(), row(due).currentImgPath);

		// screen on: the alarm is set again, and its tick changes the photo
		pm.setIsScreenOn(true);
		// Dropped again so the alarm found below can only have been set by the SCREEN_ON receiver.
		FrameAlarms.releaseAlarm(app, FrameWidgetProvider2x2.class);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		ScheduledAlarm alarm = checkAlarm(FrameWidgetProvider2x2.class);
		assertNotNull(alarm);
		// Firing the alarm moves the overdue widget from green on to blue.
		alarm.operation.send();
		HostSupport.runUpdater();
		assertEquals(blue.getAbsolutePath(), row(due).currentImgPath);
	}

	@Test
	public void watchdogServiceUpdatesOverdueWidgetsAndIsRestarted() throws Exception {
		int id = HostSupport.placeWidget(FrameWidgetProvider3x3.class);
		check(id, red, green, blue);
		showing(id, red, -20_000);
		shadowOf(app).clearStartedServices();

		// The test starts with no worker recorded; the field is reset to null afterwards so the
		// next test starts the same way.
		WakeUpService.workerThread = null;
		long before = System.currentTimeMillis();
		ServiceController<WakeUpService> service = Robolectric.buildService(WakeUpService.class).create();
		// started as the host does; the controller's startCommand would idle the main looper while the worker,
		// whose SystemClock.sleep does not wait under Robolectric, keeps posting broadcasts to it
		service.get().onStartCommand(new Intent(app, WakeUpService.class), 0, 1);
		// Waits up to five seconds of real time for the worker's first broadcast.
		long until = before + 5000;
		while (shadowOf(app).getBroadcastIntents().isEmpty() && System.currentTimeMillis() < until)
			Thread.onSpinWait();
		service.destroy(); // stops the worker and sets the restart alarm
		// Waits at most five seconds for the stopped worker to end.
		WakeUpService.workerThread.join(5000);
		WakeUpService.workerThread = null;
		// The worker's first broadcast is the wake alarm action, sent to AlarmReceiver.
		Intent wake = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("cynorel.photoframewidgetr.wakealarm", wake.getAction());
		assertEquals(AlarmReceiver.class.getName(), wake.getComponent().getClassName());

		HostSupport.runUpdater();
		// The check time the app records is no earlier than the start of this test.
		assertTrue(BitmapFileSaver.getAlarmCheck(app) >= before);
		assertEquals(green.getAbsolutePath(), row(id).currentImgPath);
		assertTrue(count(shown(id), GREEN) > 500);

		// the restart alarm reaches LockScreenBroadcastReceiver, which starts the service again
		ScheduledAlarm restart = alarm("cynorel.wallpaperchanger.restartservice", LockScreenBroadcastReceiver.class);
		restart.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WakeUpService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// A boot broadcast starts WakeUpService too.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WakeUpService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void tapsOpenTheEditorOrThePreview() throws Exception {
		int id = HostSupport.placeWidget(FrameWidgetProvider4x4.class);
		// The placement may already have started activities, and those must not be mistaken for
		// the ones the broadcast starts.
		shadowOf(app).clearNextStartedActivities();

		// The action is "cynorel.photoframer.Picture0" followed by the widget id.
		broadcast(FrameWidgetProvider4x4.class, "cynorel.photoframer.Picture0" + id);
		assertEquals(id, nextStarted(FrameEditPopup.class).getIntExtra("index", -1));

		FrameSettings f = row(id);
		// With data1 set to a photo path and the widget drawn again, the lyClickUp area opens
		// PreviewActivity.
		f.data1 = red.getAbsolutePath();
		save(f);
		update(FrameWidgetProvider4x4.class, id);
		View widget = HostSupport.homeScreen(id, 280);
		HostSupport.touch(widget.findViewById(R.id.lyClickUp));
		assertEquals(id, nextStarted(PreviewActivity.class).getIntExtra("index", -1));
		HostSupport.touch(widget.findViewById(R.id.ivFrame)); // the picture outside lyClickUp
		assertEquals(id, nextStarted(FrameEditPopup.class).getIntExtra("index", -1));
	}

	@Test
	public void removingTheWidgetDeletesItsRowPictureAndCheckedPhotos() throws Exception {
		int id = HostSupport.placeWidget(FrameWidgetProvider5x5.class);
		check(id, red, green);
		File picture = app.getFileStreamPath(row(id).fileName);
		assertTrue(picture.isFile());

		// This is the broadcast a host sends when the widget is removed, with its id in the
		// standard extra.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setClass(app, FrameWidgetProvider5x5.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		shadowOf(Looper.getMainLooper()).idle();

		// rowId -1 means the widget's row is gone.
		assertEquals(-1, row(id).rowId);
		assertFalse(picture.exists());
		CheckedImageDatabase db = new CheckedImageDatabase(app);
		assertEquals(0, db.listByWidget(id).size());
		db.close();
	}

	@Test
	public void settingShowsAndSavesTheIntervalAndClosesWithoutTwoPhotos() throws Exception {
		int id = HostSupport.placeWidget(FrameWidgetProvider1x1.class);
		check(id, red, green);
		FrameSettings f = row(id);
		// The stored interval appears as the preference value itself, so 6 becomes "6".
		f.interval = 6;
		save(f);

		Setting setting = Robolectric.buildActivity(Setting.class, new Intent(app, Setting.class).putExtra("nWidgetID", (long) id))
				.setup().get();
		ListPreference pref = (ListPreference) setting.findPreference("changeInterval");
		assertEquals("6", pref.getValue());

		// the user taps the preference and chooses "1 hour" (index 9)
		setting.getListView().performItemClick(null, 0, 0);
		android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(null, 9, 9);
		dialog.dismiss(); // ListPreference posts this on the dialog's decor view, which the host here never runs
		shadowOf(Looper.getMainLooper()).idle();

		f = row(id);
		assertEquals(9, f.interval);
		Calendar next = Calendar.getInstance();
		next.setTimeInMillis(f.nextChangeTime);
		// After the choice, the next change falls on the hour (minute 0) and within the next hour.
		assertEquals(0, next.get(Calendar.MINUTE));
		assertTrue(f.nextChangeTime > System.currentTimeMillis() && f.nextChangeTime <= System.currentTimeMillis() + 3_600_000);

		// A widget with only one checked photo makes Setting finish at once.
		int lone = HostSupport.placeWidget(FrameWidgetProvider1x1.class);
		check(lone, red);
		assertTrue(Robolectric.buildActivity(Setting.class, new Intent(app, Setting.class).putExtra("nWidgetID", (long) lone))
				.setup().get().isFinishing());
	}

	@Test
	public void renderingDrawsEachStyleWithItsPhotos() throws Exception {
		int id = HostSupport.placeWidget(FrameWidgetProvider4x4.class);
		check(id, red, green, blue);
		showing(id, red, 50_000);
		int[] colors = { RED, GREEN, BLUE };
		for (int style = 0; style < 24; style++) {
			FrameSettings f = row(id);
			f.backImagePos = style;
			save(f);
			update(FrameWidgetProvider4x4.class, id);
			Bitmap bm = shown(id);
			// Each style is expected to show as many photos as FrameDefaults.scales gives it,
			// capped at the three that are checked; a style with scale 1 is checked for red only.
			for (int k = 0; k < Math.min(FrameDefaults.scales[style], 3); k++)
				assertTrue("style " + style + " photo " + k, count(bm, colors[k]) > 100);
		}
	}

	@Test
	public void renderingDrawsTheMemoAsCaption() throws Exception {
		int id = HostSupport.placeWidget(FrameWidgetProvider4x4.class);
		check(id, red, green);
		showing(id, red, 50_000);
		FrameSettings f = row(id);
		f.backImagePos = 12; // a big photo with its caption on it
		save(f);

		// Memos are matched to photos by file path, so this caption belongs to the red photo on
		// screen.
		ImageMsgDao msgs = new ImageMsgDao(app);
		ImageMsg memo = new ImageMsg();
		memo.filePath = red.getAbsolutePath();
		memo.imageMsg = "I";
		msgs.insert(memo);
		update(FrameWidgetProvider4x4.class, id);
		Bitmap bm = shown(id);
		// Pixels that are not red are taken as the caption's footprint; the long memo must cover
		// more than 200 more of them than "I" does.
		int shortMemo = bm.getWidth() * bm.getHeight() - count(bm, RED);
		memo = msgs.findByFilePath(red.getAbsolutePath());
		memo.imageMsg = "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW";
		msgs.update(memo);
		msgs.close();
		update(FrameWidgetProvider4x4.class, id);
		bm = shown(id);
		int longMemo = bm.getWidth() * bm.getHeight() - count(bm, RED);
		assertTrue(shortMemo + " " + longMemo, longMemo > shortMemo + 200);
	}
}

/*
 * Tests the widget's timing and photo-choice rules on settings rows written straight into the
 * database. widget() inserts a 2x2 row with an interval, a current photo and a change time, and
 * marks photos as checked for that widget. The tests then call FrameAlarms, the update runnable,
 * the alarm receiver and the provider's tick. They read back rows, the updater's queue, the stored
 * alarm check time and the broadcasts sent. Three solid-colour photos in DCIM/Camera serve as the
 * checked set.
 */
package cynorel.PhotoFrameWidgetR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;

import cynorel.PhotoFrameWidgetR.database.FrameDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the widget's jobs rest on: the interval, which photo comes next, when a widget is overdue. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	Application app;
	String red, green, blue;

	@Before
	public void setUp() throws Exception {
		File camera = new File(HostSupport.setUp(tmp.getRoot().toPath()), "DCIM/Camera");
		app = RuntimeEnvironment.getApplication();
		red = HostSupport.photo(camera, "red.png", Color.RED, 1).getAbsolutePath();
		green = HostSupport.photo(camera, "green.png", Color.GREEN, 2).getAbsolutePath();
		blue = HostSupport.photo(camera, "blue.png", Color.BLUE, 3).getAbsolutePath();
	}

	/** A Frame row (2x2) with the interval, showing `current`, its change time `dueIn` ms away; the photos checked. */
	FrameSettings widget(long id, int interval, String current, long dueIn, String... checked) {
		FrameSettings f = new FrameSettings();
		f.widgetId = id;
		// Size code 6 is the one the tick test lists 2x2 rows by.
		f.widgetSize = 6;
		f.interval = interval;
		f.currentImgPath = current;
		// A dueIn of -1 stores -1, meaning no change time; any other value is added to now, so
		// -1000 makes the row one second overdue.
		f.nextChangeTime = dueIn == -1 ? -1 : System.currentTimeMillis() + dueIn;
		FrameDao dao = new FrameDao(app);
		dao.insert(f);
		// Read back so the caller gets the row as the database stored it.
		f = dao.findByWidgetId(id);
		dao.close();
		CheckedImageDatabase db = new CheckedImageDatabase(app);
		for (String path : checked) {
			CheckedImage c = new CheckedImage();
			c.widgetId = id;
			c.path = path;
			// check 1 marks the path as chosen for that widget, with one row per path.
			c.check = 1;
			db.insertRow(c);
		}
		db.close();
		return f;
	}

	FrameSettings row(long id) {
		FrameDao dao = new FrameDao(app);
		FrameSettings f = dao.findByWidgetId(id);
		dao.close();
		return f;
	}

	static String pick(Application app, long id, boolean shuffle) {
		// Returns only the chosen path, with 0 passed as the third argument.
		return FrameAlarms.selectImage(app, id, 0, shuffle).filePath;
	}

	static List<String> paths(ArrayList<SelectedImage> images) {
		List<String> l = new ArrayList<String>();
		for (SelectedImage i : images)
			l.add(i.filePath);
		return l;
	}

	@Test
	public void computeNextTimeGivesTheNextAlignedTime() {
		// Type 0, no interval, has no next time.
		assertNull(FrameAlarms.computeNextTime(0));
		// For each type, step gives its alignment and period its longest wait. Example: type 5
		// must land within 300000 ms, at second 0 and a minute divisible by 5, so 10:07:30 gives
		// 10:10:00.
		int[] step = { 0, 10, 20, 30, 1, 5, 10, 20, 30, 1, 2, 3, 6, 12 };
		long[] period = { 0, 10_000, 20_000, 30_000, 60_000, 300_000, 600_000, 1_200_000, 1_800_000, 3_600_000, 7_200_000,
				10_800_000, 21_600_000, 43_200_000, 86_400_000, 7 * 86_400_000L, 31 * 86_400_000L };
		for (int type = 1; type <= 16; type++) {
			long before = System.currentTimeMillis();
			Calendar c = FrameAlarms.computeNextTime(type);
			long after = System.currentTimeMillis();
			String at = "type " + type + ": " + c.getTime();
			assertTrue(at, c.getTimeInMillis() > before && c.getTimeInMillis() <= after + period[type]);
			// Types 1 to 3 align seconds to 10, 20 or 30; higher types align to whole minutes, to
			// whole hours from type 9 and to midnight from type 14.
			assertEquals(at, 0, c.get(Calendar.SECOND) % (type <= 3 ? step[type] : 60));
			if (type >= 4)
				assertEquals(at, 0, c.get(Calendar.MINUTE) % (type <= 8 ? step[type] : 60));
			if (type >= 9)
				assertEquals(at, 0, c.get(Calendar.HOUR_OF_DAY) % (type <= 13 ? step[type] : 24));
			// Type 15 also falls on a Sunday, and type 16 on the first of the month.
			if (type == 15)
				assertEquals(at, Calendar.SUNDAY, c.get(Calendar.DAY_OF_WEEK));
			if (type == 16)
				assertEquals(at, 1, c.get(Calendar.DAY_OF_MONTH));
		}
	}

	@Test
	public void photosComeInOrderWhenDueAndWrapAround() {
		// Red is shown and one second overdue, with red, green and blue checked: the next in order
		// is green, and a future change time is stored, so the next pick keeps green.
		widget(1, 4, red, -1000, red, green, blue);
		assertEquals(green, pick(app, 1, false));
		FrameSettings f = row(1);
		assertEquals(green, f.currentImgPath);
		assertTrue(f.nextChangeTime > System.currentTimeMillis());
		assertEquals(green, pick(app, 1, false)); // not due yet: stays

		// Blue is last in the order, so the choice wraps to red.
		widget(2, 4, blue, -1000, red, green, blue);
		assertEquals(red, pick(app, 2, false));
		widget(3, 0, green, -1000, red, green, blue); // no interval: stays
		assertEquals(green, pick(app, 3, false));
		// Nothing shown and no change time: the first checked photo.
		widget(4, 4, "", -1, red, green, blue); // nothing shown yet: the first
		assertEquals(red, pick(app, 4, false));
		// The current red is no longer checked, so blue, the only checked photo, is chosen.
		widget(5, 4, red, -1000, blue);
		assertEquals(blue, pick(app, 5, false));
		// With nothing checked, the chosen path is empty.
		widget(6, 4, red, -1000);
		assertEquals("", pick(app, 6, false));

		// Four next photos from green are blue, red, green, blue: the list keeps wrapping and may
		// repeat.
		assertEquals(Arrays.asList(blue, red, green, blue), paths(FrameAlarms.getNextImages(app, 1, 0, green, 4, false)));
	}

	@Test
	public void shufflePicksAnyCheckedPhotoAndTheNextOnesWithoutRepeats() {
		widget(1, 4, red, -1000, red, green, blue);
		Set<String> picked = new HashSet<String>();
		// Sixty random picks are expected to reach all three photos.
		for (int i = 0; i < 60; i++)
			picked.add(pick(app, 1, true));
		assertEquals(new HashSet<String>(Arrays.asList(red, green, blue)), picked);

		for (int i = 0; i < 10; i++) {
			// Three next photos from red in shuffle mode: green and blue once each, and an empty
			// path fills the third place since no other photo is left.
			List<String> next = paths(FrameAlarms.getNextImages(app, 1, 0, red, 3, true));
			assertEquals(3, next.size());
			assertEquals(new HashSet<String>(Arrays.asList(green, blue, "")), new HashSet<String>(next));
		}
	}

	@Test
	public void tickQueuesOnlyOverdueWidgetsAndPullsInFarChangeTimes() {
		// Five rows: overdue, due in a day, no change time, no interval, and due in 30 s.
		widget(1, 4, red, -1000, red, green);
		widget(2, 4, red, 86_400_000, red, green);
		widget(3, 4, red, -1, red, green);
		widget(4, 0, red, -1000, red, green);
		widget(5, 4, red, 30_000, red, green);
		FrameWidgetProvider provider = new FrameWidgetProvider2x2();
		provider.setup();
		FrameDao dao = new FrameDao(app);
		ArrayList<?> list = dao.listByWidgetSize(6);
		dao.close();

		// Runs one tick synchronously over the 2x2 rows.
		new WidgetUpdateRunnable(provider, app, list).run();

		// The updater is a singleton, and its queue is shared across the code under test.
		ArrayList<?> queue = FrameWidgetUpdater.getInstance().queue;
		assertEquals(1, queue.size());
		assertEquals(1, ((WidgetInfo) queue.get(0)).widgetId);
		assertEquals(FrameWidgetProvider2x2.class, ((WidgetInfo) queue.get(0)).providerClass);
		// The change time a day away is pulled in to within one minute.
		long next = row(2).nextChangeTime;
		assertTrue(next > System.currentTimeMillis() && next <= System.currentTimeMillis() + 60_000);
		// A row with no change time keeps -1 and is not queued.
		assertEquals(-1, row(3).nextChangeTime);
	}

	@Test
	public void watchdogUpdatesAllWidgetsOnlyWhenTheEarliestIsTenSecondsOverdue() {
		// The earliest row is only 5 s overdue: no broadcast is sent, but the receiver still
		// records when it woke.
		widget(1, 4, red, -5_000, red, green);
		widget(2, 4, red, 30_000, red, green);
		Intent wake = new Intent(app, AlarmReceiver.class).setAction("cynorel.photoframewidgetr.wakealarm");
		new AlarmReceiver().onReceive(app, wake);
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		assertTrue(BitmapFileSaver.getAlarmCheck(app) > System.currentTimeMillis() - 1000);

		// A row 15 s overdue makes the receiver send one update broadcast per row to the 2x2
		// provider, with the actions ending in 1, 2, 3 in row order.
		widget(3, 4, red, -15_000, red, green);
		new AlarmReceiver().onReceive(app, wake);
		List<String> sent = new ArrayList<String>();
		for (Intent it : shadowOf(app).getBroadcastIntents()) {
			assertEquals(FrameWidgetProvider2x2.class.getName(), it.getComponent().getClassName());
			sent.add(it.getAction());
		}
		assertEquals(Arrays.asList("cynorel.photoframer.Update1", "cynorel.photoframer.Update2", "cynorel.photoframer.Update3"), sent);
	}

	@Test
	public void tickStartsTheWatchdogOnlyWhenItsLastWakeUpIsOlderThanFiftySeconds() {
		Intent tick = new Intent(app, FrameWidgetProvider2x2.class).setAction("cynorel.photoframer.CheckAlarm");
		// A watchdog wake-up 40 s old is recent enough that the tick starts no service; at 60 s it
		// starts WakeUpService.
		BitmapFileSaver.setAlarmCheck(app, System.currentTimeMillis() - 40_000);
		new FrameWidgetProvider2x2().onReceive(app, tick);
		assertNull(shadowOf(app).getNextStartedService());

		BitmapFileSaver.setAlarmCheck(app, System.currentTimeMillis() - 60_000);
		new FrameWidgetProvider2x2().onReceive(app, tick);
		assertEquals(WakeUpService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}

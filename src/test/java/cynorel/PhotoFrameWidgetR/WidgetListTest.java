/*
 * Checks the launcher's list of placed widgets: each row's four texts and its picture, view
 * recycling, opening the editor on a click, and reloading after the editor returns. Two widgets
 * are placed, and the larger one's row is changed directly in the database before the launcher
 * opens.
 */
package cynorel.PhotoFrameWidgetR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cynorel.PhotoFrameWidgetR.database.FrameDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The widget list, the launcher (issue 8, job 4). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetListTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Joins the row's title and three message texts with "|" after each, so a row reads like
	 * "Widget Style 1|2x2|Effect None|Interval 1 minute|".
	 */
	private static String row(ListView list, int position) {
		View item = list.getChildAt(position);
		String text = "";
		for (int id : new int[] { R.id.tvTitle, R.id.tvMsg, R.id.tvMsg2, R.id.tvMsg3 })
			text += ((TextView) item.findViewById(id)).getText() + "|";
		return text;
	}

	@Test
	public void widgetListShowsWidgetsOpensEditorAndReloads() throws Exception {
		File sdcard = HostSupport.setUp(tmp.getRoot().toPath().resolve("sdcard"));
		// One red photo in DCIM gives the placed widgets a picture to render.
		HostSupport.photo(new File(sdcard, "DCIM"), "red.png", Color.RED, 1);
		int small = HostSupport.placeWidget(FrameWidgetProvider2x2.class);
		int large = HostSupport.placeWidget(FrameWidgetProvider5x5.class);
		FrameDao dao = new FrameDao(RuntimeEnvironment.getApplication());
		FrameSettings row = dao.findByWidgetId(large);
		// These stored values show up in the texts below: back image 3 as "Widget Style 4", filter
		// 2 as "Effect Grayscale" and interval 9 as "Interval 1 hour".
		row.backImagePos = 3;
		row.filterPos = 2;
		row.interval = 9;
		row.fileName = ""; // not rendered yet: the list shows the style's background
		dao.update(row);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		CustomFrameTest.idle();
		ListView list = (ListView) main.findViewById(R.id.lvFrameList);
		// The rows appear in placement order: 2x2 first, then 5x5.
		assertEquals(2, list.getChildCount());
		assertEquals("Widget Style 1|2x2|Effect None|Interval 1 minute|", row(list, 0));
		assertEquals("Widget Style 4|5x5|Effect Grayscale|Interval 1 hour|", row(list, 1));
		// the picture is the file the widget shows
		ImageView picture = (ImageView) list.getChildAt(0).findViewById(R.id.ivFrame);
		assertTrue(dao.findByWidgetId(small).fileName.length() > 0);
		assertTrue(picture.getDrawable().getIntrinsicWidth() > 0);
		// scrolling hands that row's view to the row without a file: the old picture goes
		assertNull(((ImageView) list.getAdapter().getView(1, list.getChildAt(0), list).findViewById(R.id.ivFrame)).getDrawable());

		list.getChildAt(1).findViewById(R.id.lyMain).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
		// The editor opens under request code 0, with the widget id, not the list position, as its
		// "index" extra.
		assertEquals(0, edit.requestCode);
		assertEquals(FrameEditPopup.class.getName(), edit.intent.getComponent().getClassName());
		assertEquals(large, edit.intent.getIntExtra("index", -1));

		// Interval 0 is shown as "None"; the database is closed before the result arrives, so the
		// launcher must read it afresh.
		row.interval = 0;
		dao.update(row);
		dao.close();
		// Receiving the result makes the launcher reload its rows, so the new interval shows
		// without reopening it.
		shadowOf(main).receiveResult(edit.intent, Activity.RESULT_OK, null);
		CustomFrameTest.idle();
		assertEquals("Widget Style 4|5x5|Effect Grayscale|Interval None|", row(list, 1));
	}
}

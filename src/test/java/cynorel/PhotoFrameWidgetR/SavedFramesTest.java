/*
 * Checks HistoryFrameSelectActivity against two frames stored with FrameInfoDao. The test steps
 * through them with btNext and btPrevious, including the wrap from last back to first, and selects
 * one. The result is handed back to a FrameEditPopup. A second opening deletes a frame through the
 * confirm dialog. Setup, opening and drawing go through CustomFrameTest's helpers, and shown()
 * pairs the frame's data3 with the colours drawn at the left and right quarters, so each assertion
 * checks both which row is current and how it was drawn.
 */
package cynorel.PhotoFrameWidgetR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;

import cynorel.PhotoFrameWidgetR.database.FrameInfo;
import cynorel.PhotoFrameWidgetR.database.FrameInfoDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

import java.io.File;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The saved frames (issue 8, job 3), opened by the editor's ivHistory. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedFramesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Replaced when the screen is reopened; click, shown and answer all act on the current one.
	 */
	private HistoryFrameSelectActivity history;

	/**
	 * Idling after the click lets posted work finish before anything is read.
	 */
	private void click(int id) {
		history.findViewById(id).performClick();
		CustomFrameTest.idle();
	}

	/** The frame shown and what the view draws at the middle of its left and right halves. */
	private String shown() {
		Bitmap bm = CustomFrameTest.shown(history.editorView);
		int y = bm.getHeight() / 2;
		return history.frameRow.data3 + " " + Integer.toHexString(bm.getPixel(bm.getWidth() / 4, y)) + " "
				+ Integer.toHexString(bm.getPixel(bm.getWidth() * 3 / 4, y));
	}

	/**
	 * Presses a button on the most recently shown AlertDialog.
	 */
	private void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		CustomFrameTest.idle();
	}

	@Test
	public void savedFramesCycleSelectDelete() throws Exception {
		File dcim = new File(HostSupport.setUp(tmp.getRoot().toPath().resolve("sdcard")), "DCIM");
		// The only photo in DCIM, so every slot is filled red.
		HostSupport.photo(dcim, "red.png", Color.RED, 1);
		// frame A was saved at a 640 view (a slot in its left half), frame B at 320 (a slot in its right half)
		String a = CustomFrameTest.framePicture(dcim, "a.png", new int[] { 0, 0, 160, 320 }).getPath()
				+ ";1.0;640.0;640.0;1;0.0;0.0;320.0;640.0;0;0.0;160.0;320.0;";
		String b = CustomFrameTest.framePicture(dcim, "b.png", new int[] { 160, 0, 320, 320 }).getPath()
				+ ";1.0;320.0;320.0;1;160.0;0.0;160.0;320.0;0;0.0;240.0;160.0;";
		FrameInfoDao dao = new FrameInfoDao(RuntimeEnvironment.getApplication());
		for (String data : new String[] { a, b }) {
			FrameInfo info = new FrameInfo();
			// framePath is the text before the first semicolon of the frame data.
			info.framePath = data.substring(0, data.indexOf(';'));
			info.frameData = data;
			dao.insert(info);
		}
		dao.close();
		// Red falls in the half holding the frame's slot: left for A, right for B.
		String showsA = a + " ffff0000 ff0000ff", showsB = b + " ff0000ff ffff0000";

		FrameEditPopup popup = CustomFrameTest.customStyle();
		history = CustomFrameTest.open(HistoryFrameSelectActivity.class, popup, R.id.ivHistory, 8);
		// From the opened screen, btNext shows A, then B, then wraps to A; btPrevious goes back to
		// B.
		click(R.id.btNext);
		assertEquals(showsA, shown());
		click(R.id.btNext);
		assertEquals(showsB, shown());
		click(R.id.btNext);
		assertEquals(showsA, shown());
		click(R.id.btPrevious);
		assertEquals(showsB, shown());
		click(R.id.btSelect);
		assertTrue(history.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
		// The selected row travels back in the result intent as a serialized FrameSettings.
		assertEquals(b, ((FrameSettings) shadowOf(history).getResultIntent().getSerializableExtra("framerow")).data3);

		// Feeding that result to the popup must make B its current frame.
		shadowOf(popup).receiveResult(history.getIntent(), Activity.RESULT_OK, shadowOf(history).getResultIntent());
		assertEquals(b, popup.frame.data3);

		// delete asks; No keeps the frame, Yes removes the shown one and shows the next
		history = CustomFrameTest.open(HistoryFrameSelectActivity.class, popup, R.id.ivHistory, 8);
		click(R.id.btNext);
		click(R.id.btDelete);
		// No closes the dialog and keeps A; the second delete with Yes removes A and shows B.
		answer(DialogInterface.BUTTON_NEGATIVE);
		click(R.id.btDelete);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(showsB, shown());
		dao = new FrameInfoDao(RuntimeEnvironment.getApplication());
		// Only B's row is left in the table.
		ArrayList left = dao.listAll();
		dao.close();
		assertEquals(1, left.size());
		assertEquals(b, ((FrameInfo) left.get(0)).frameData);

		// Finishing without a selection returns RESULT_CANCELED.
		click(R.id.btFinish);
		assertTrue(history.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(history).getResultCode());
	}
}

/*
 * Tests the two web image search popups, one that collects photos for a widget and one that
 * fetches a single frame background, along with the keyword image search. A local HTTP server
 * stands in for the web. It serves a red 40x30 PNG at /cat.jpg and an HTML page at /blocked.jpg,
 * returns 404 for every other path, and gives a per-test answer at /search. A system property
 * points the keyword API at that /search path. The popups are driven by calling their
 * WebViewClient callbacks and long-click listener directly with crafted addresses. The tests then
 * read help text, button visibility, fields and the activity result, idling the main looper so
 * posted work gets delivered.
 */
package cynorel.PhotoFrameWidgetR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import cynorel.PhotoFrameWidgetR.database.FrameSettings;
import cynorel.PhotoFrameWidgetR.download.ImageDownloader;
import cynorel.PhotoFrameWidgetR.download.ImageItem;
import cynorel.PhotoFrameWidgetR.download.SearchCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Web image search and download (GoogleImageSearchPopup, ...ForFrame) and the keyword search; a local server plays the web. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebImageSearchTest {

	/**
	 * A results page address: loading it through shouldOverrideUrlLoading moves a popup into its
	 * results step, which the later imgrc requests rely on.
	 */
	private static final String SEARCH = "https://www.google.co.kr/search?q=cat&tbm=isch";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	private String host;
	private File sdcard;
	/**
	 * The status and body that /search answers with; a test sets both before searching.
	 */
	private int apiStatus = 200;
	private String apiAnswer = "";
	/**
	 * The raw query of the last /search request, still percent-encoded, so a test can compare the
	 * exact bytes sent.
	 */
	private String apiQuery;

	@Before
	public void setUp() throws Exception {
		// The temporary folder becomes the external storage root, so the download folders land
		// inside it.
		sdcard = HostSupport.setUp(tmp.getRoot().toPath());
		// Runs each AsyncTask's background work on the calling thread, so a download finishes
		// inside the click; its result is still posted to the main looper, which is why idle()
		// follows.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The served image is a PNG even at the .jpg path, which lets the tests check that saves
		// get a .png name and that the pixels survive (40 wide, 30 high, red).
		Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bm.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, png);
		// Port 0 takes any free port on the loopback address; host is then built from the port
		// actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			int status = 404;
			byte[] body = new byte[0];
			if (path.equals("/cat.jpg")) {
				status = 200;
				body = png.toByteArray();
			} else if (path.equals("/blocked.jpg")) { // a site that answers an image's address with a page
				status = 200;
				body = "<html><body>no hotlinking</body></html>".getBytes(StandardCharsets.UTF_8);
			} else if (path.equals("/search")) {
				apiQuery = ex.getRequestURI().getRawQuery();
				status = apiStatus;
				body = apiAnswer.getBytes(StandardCharsets.UTF_8);
			}
			// A length of -1 tells the server there is no body, which is how the 404 goes out
			// empty.
			ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
		host = "http://127.0.0.1:" + server.getAddress().getPort();
		// Sends the keyword search to the local /search; tearDown clears the property so it does
		// not carry over to other tests.
		System.setProperty("naver.search.url", host + "/search");
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("naver.search.url");
	}

	/**
	 * Runs everything already due on the main looper without moving its clock forward.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String help(Activity popup) {
		return ((TextView) popup.findViewById(R.id.tvHelp)).getText().toString();
	}

	private static WebView web(Activity popup) {
		return (WebView) popup.findViewById(R.id.wvSearch);
	}

	/** The page the user taps an image on: Google's image viewer loads an imgrc request naming the image. */
	private String imgrc(String image) {
		// imgurl carries the image address and imgrefurl the page, both encoded; for example,
		// imgrc(host + "/cat.jpg") makes the popup's candidate host + "/cat.jpg".
		return "https://www.google.co.kr/imgrc?imgurl=" + Uri.encode(image) + "&imgrefurl=" + Uri.encode(host + "/page") + "&h=30";
	}

	private GoogleImageSearchPopup openPhotoSearch() {
		return Robolectric.buildActivity(GoogleImageSearchPopup.class).setup().get();
	}

	@Test
	public void searchAndDownloadPhotosFromTheEditor() throws Exception {
		// The photo popup is reached the way a user reaches it: from a placed 2x2 widget's editor,
		// through its import dialog, under request code 5.
		int widget = HostSupport.placeWidget(FrameWidgetProvider2x2.class);
		ActivityController<FrameEditPopup> editing = Robolectric.buildActivity(FrameEditPopup.class, new Intent().putExtra("index", widget)).setup();
		FrameEditPopup editor = editing.get();
		idle();
		FrameEditPopup.showImportDialog(editor);
		ShadowDialog.getLatestDialog().findViewById(R.id.btImageSearch).performClick();
		IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(5, started.requestCode);

		GoogleImageSearchPopup popup = Robolectric.buildActivity(GoogleImageSearchPopup.class, started.intent).setup().get();
		WebView web = web(popup);
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertEquals(popup.getString(R.string.download_msg_step1), help(popup));
		// The results page alone does not change the help; the step 2 text appears once the page
		// has finished loading.
		client.shouldOverrideUrlLoading(web, SEARCH);
		client.onPageFinished(web, SEARCH);
		assertEquals(popup.getString(R.string.download_msg_step2), help(popup));
		// a chosen image shows the download button; it downloads, and the user goes on
		client.onLoadResource(web, imgrc(host + "/cat.jpg"));
		assertEquals(popup.getString(R.string.download_msg_step6), help(popup));
		assertEquals(View.VISIBLE, popup.downloadButton.getVisibility());
		// The click downloads /cat.jpg inline, then a dialog asks whether to go on; the positive
		// button keeps the popup open for more.
		popup.downloadButton.performClick();
		idle();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(popup.getString(R.string.continue_down), shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// a second one by a long press on the image, a moment later; then the user stops
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A long press on an image hit with a web address downloads it directly, without the
		// button.
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, host + "/cat.jpg"));
		shadowOf(web).getOnLongClickListener().onLongClick(web);
		idle();
		assertEquals(popup.getString(R.string.download_msg_step2_3), help(popup));
		// The negative button ends the session, and the popup finishes with every file saved so
		// far.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();

		assertTrue(popup.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
		Intent result = shadowOf(popup).getResultIntent();
		// "size" is the number of files saved, and imagepath0, imagepath1 hold their paths in
		// order.
		assertEquals(2, result.getIntExtra("size", 0));
		File downloads = new File(sdcard, "SimpleWidget Download");
		ArrayList<Uri> scanned = new ArrayList<>();
		// Each saved file is announced to the media scanner by its own broadcast.
		for (Intent b : shadowOf(popup).getBroadcastIntents())
			if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(b.getAction()))
				scanned.add(b.getData());
		assertEquals(2, scanned.size());
		for (int i = 0; i < 2; i++) {
			File saved = new File(result.getStringExtra("imagepath" + i));
			assertEquals(downloads, saved.getParentFile());
			assertTrue(saved.getName().endsWith(".png"));
			Bitmap bm = BitmapFactory.decodeFile(saved.getPath());
			assertEquals(40, bm.getWidth());
			assertEquals(Color.RED, bm.getPixel(5, 5));
			assertTrue(scanned.contains(Uri.fromFile(saved)));
		}
		// Both downloads came from the same address, yet each must land in its own file.
		assertFalse(result.getStringExtra("imagepath0").equals(result.getStringExtra("imagepath1")));

		// the editor adds them to its download folder
		int before = editor.photos.size();
		// Delivering the result to the editor under the original intent; after three seconds of
		// looper time, its photo list gains both files in order.
		shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(before + 2, editor.photos.size());
		assertEquals(result.getStringExtra("imagepath1"), editor.photos.get(before + 1).getFilePath());
		editing.pause().stop().destroy();
	}

	@Test
	public void searchAndDownloadFrameBackground() throws Exception {
		// The frame maker starts from an empty settings row and an empty selected image.
		Intent make = new Intent().putExtra("framerow", new FrameSettings()).putExtra("selectedimage", new SelectedImage());
		MakeCustomFrameActivity maker = Robolectric.buildActivity(MakeCustomFrameActivity.class, make).setup().get();
		idle();
		maker.findViewById(R.id.lyDownloadImage).performClick();
		IntentForResult started = shadowOf(maker).getNextStartedActivityForResult();
		assertEquals(2, started.requestCode);

		GoogleImageSearchPopupForFrame popup = Robolectric.buildActivity(GoogleImageSearchPopupForFrame.class, started.intent).setup().get();
		WebView web = web(popup);
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertEquals(popup.getString(R.string.download_msg2), help(popup));
		client.shouldOverrideUrlLoading(web, SEARCH);
		client.onLoadResource(web, imgrc(host + "/cat.jpg"));
		assertEquals(View.VISIBLE, popup.downloadButton.getVisibility());
		// The frame popup downloads once and finishes at once, with no question about going on.
		popup.downloadButton.performClick();
		idle();

		assertTrue(popup.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
		Intent result = shadowOf(popup).getResultIntent();
		File saved = new File(result.getStringExtra("framepath"));
		assertEquals(new File(sdcard, "SimpleWidget Frame"), saved.getParentFile());
		assertEquals(30, BitmapFactory.decodeFile(saved.getPath()).getHeight());

		shadowOf(maker).receiveResult(started.intent, Activity.RESULT_OK, result);
		assertEquals(saved.getPath(), maker.imagePath);
		// The maker stores the path at the start of data3, followed by a semicolon.
		assertTrue(maker.frameRow.data3.startsWith(saved.getPath() + ";"));
	}

	@Test
	public void failedPhotoDownloadTellsTheUserAndAddsNothing() throws Exception {
		// The folder is created up front so that list() below returns an empty array rather than
		// null.
		new File(sdcard, "SimpleWidget Download").mkdirs();
		GoogleImageSearchPopup popup = openPhotoSearch();
		WebView web = web(popup);
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, SEARCH);
		// /gone.jpg is not served, so the download meets a 404.
		client.onLoadResource(web, imgrc(host + "/gone.jpg"));
		popup.downloadButton.performClick();
		idle();

		assertEquals(popup.getString(R.string.not_available_down), ShadowToast.getTextOfLatestToast());
		// The progress dialog shown for the download is closed again on failure.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(popup.downloadedPaths.isEmpty());
		assertFalse(popup.isFinishing());
		assertEquals(0, new File(sdcard, "SimpleWidget Download").list().length);
	}

	@Test
	public void frameDownloadOfAPageTellsTheUserAndKeepsTheMakerOpen() throws Exception {
		File frames = new File(sdcard, "SimpleWidget Frame");
		frames.mkdirs();
		GoogleImageSearchPopupForFrame popup = Robolectric.buildActivity(GoogleImageSearchPopupForFrame.class).setup().get();
		WebView web = web(popup);
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.shouldOverrideUrlLoading(web, SEARCH);
		// The server answers 200 with HTML here, so a successful status alone does not make the
		// download count.
		client.onLoadResource(web, imgrc(host + "/blocked.jpg"));
		popup.downloadButton.performClick();
		idle();

		assertEquals(popup.getString(R.string.not_available_down), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(popup.isFinishing());
		assertEquals(0, frames.list().length);
	}

	@Test
	public void photoSearchHelpFollowsThePageSteps() {
		GoogleImageSearchPopup popup = openPhotoSearch();
		WebView web = web(popup);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// With no last page stored, the popup opens at START_URL.
		assertEquals(GoogleImageSearchPopup.START_URL, shadowOf(web).getLastLoadedUrl());
		// the viewer's imgrc request names the image: decoded and cut at the next img parameter; only on the results
		client.onLoadResource(web, "https://www.google.co.kr/imgrc?imgurl=http%3A%2F%2Fa.test%2Fx%20y.jpg&imgrefurl=http%3A%2F%2Fa.test%2F&w=1");
		assertEquals("", popup.candidateUrl);
		client.shouldOverrideUrlLoading(web, SEARCH);
		client.onLoadResource(web, "https://www.google.co.kr/imgrc?imgurl=http%3A%2F%2Fa.test%2Fx%20y.jpg&imgrefurl=http%3A%2F%2Fa.test%2F&w=1");
		assertEquals("http://a.test/x y.jpg", popup.candidateUrl);
		// Step 3 is the step in which an image has been chosen.
		assertEquals(3, popup.helpStep);
		// thumbnails loading right after the choice keep it; later ones mean the user is back at the results
		client.onLoadResource(web, "https://encrypted-tbn0.gstatic.com/images?q=tbn:1");
		assertEquals(View.VISIBLE, popup.downloadButton.getVisibility());
		// candidateTime is the millisecond stamp of the choice; moving it 3000 back makes the next
		// thumbnail load count as a return to the results.
		popup.candidateTime -= 3000; // three seconds later
		client.onLoadResource(web, "https://encrypted-tbn0.gstatic.com/images?q=tbn:2");
		assertEquals(View.GONE, popup.downloadButton.getVisibility());
		assertEquals(popup.getString(R.string.download_msg_step2), help(popup));
		// closing the viewer, or its mhpiv request, goes back to step 2
		client.onLoadResource(web, imgrc(host + "/cat.jpg"));
		client.onLoadResource(web, "https://www.google.co.kr/gen_204?atyp=i&ct=ircclose&cad=&ei=1");
		assertEquals(2, popup.helpStep);
		assertEquals(View.GONE, popup.downloadButton.getVisibility());
		client.onLoadResource(web, "https://www.google.co.kr/gen_204?atyp=i&ct=mhpiv&cad=&iact=1");
		assertEquals(popup.getString(R.string.download_msg_step2_2), help(popup));
		// on another Google's results, the image the page loads is the one chosen
		client.shouldOverrideUrlLoading(web, "https://www.google.com/search?q=cat&tbm=isch");
		client.onLoadResource(web, host + "/cat.jpg");
		assertEquals(host + "/cat.jpg", popup.candidateUrl);
		assertEquals(View.VISIBLE, popup.downloadButton.getVisibility());
		// the start page, then a site outside Google
		client.shouldOverrideUrlLoading(web, GoogleImageSearchPopup.START_URL);
		assertEquals(popup.getString(R.string.download_msg_step1), help(popup));
		assertEquals("", popup.candidateUrl);
		// Any host outside the search site puts the popup in step 4.
		client.shouldOverrideUrlLoading(web, host + "/page");
		assertEquals(4, popup.helpStep);
		assertEquals(popup.getString(R.string.download_msg), help(popup));
		assertEquals(View.GONE, popup.downloadButton.getVisibility());
		// the last page is where the search opens next time
		assertEquals(host + "/page", shadowOf(web(openPhotoSearch())).getLastLoadedUrl());
	}

	@Test
	public void frameSearchHelpFollowsThePageSteps() {
		GoogleImageSearchPopupForFrame popup = Robolectric.buildActivity(GoogleImageSearchPopupForFrame.class).setup().get();
		WebView web = web(popup);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The frame popup opens at the photo popup's START_URL and follows the same rules for
		// imgrc, ircclose, mhpiv and other results pages.
		assertEquals(GoogleImageSearchPopup.START_URL, shadowOf(web).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, SEARCH);
		assertEquals(popup.getString(R.string.download_msg_step2), help(popup));
		client.onLoadResource(web, "https://www.google.co.kr/imgrc?imgurl=http%3A%2F%2Fa.test%2Fx%20y.jpg&imgrefurl=http%3A%2F%2Fa.test%2F&w=1");
		assertEquals("http://a.test/x y.jpg", popup.candidateUrl);
		// The download button appears as soon as an imgrc request names an image.
		assertEquals(View.VISIBLE, popup.downloadButton.getVisibility());
		client.onLoadResource(web, "https://www.google.co.kr/gen_204?atyp=i&ct=ircclose&cad=&ei=1");
		assertEquals(2, popup.helpStep);
		assertEquals(View.GONE, popup.downloadButton.getVisibility());
		client.onLoadResource(web, "https://www.google.co.kr/gen_204?atyp=i&ct=mhpiv&cad=&iact=1");
		assertEquals(popup.getString(R.string.download_msg_step2_2), help(popup));
		client.shouldOverrideUrlLoading(web, "https://www.google.com/search?q=cat&tbm=isch");
		client.onLoadResource(web, host + "/cat.jpg");
		assertEquals(host + "/cat.jpg", popup.candidateUrl);
		// A webhp request, the search start page, brings back the frame popup's first help text.
		client.onLoadResource(web, "https://www.google.com/webhp?tbm=isch");
		assertEquals(popup.getString(R.string.download_msg2), help(popup));
		client.shouldOverrideUrlLoading(web, host + "/page");
		assertEquals(popup.getString(R.string.download_msg), help(popup));
		assertEquals(View.GONE, popup.downloadButton.getVisibility());
	}

	@Test
	public void longPressOnlyDownloadsImagesWithAnAddress() {
		// Both popups get the same two long presses.
		Activity[] popups = { openPhotoSearch(), Robolectric.buildActivity(GoogleImageSearchPopupForFrame.class).setup().get() };
		for (Activity popup : popups) {
			WebView web = web(popup);
			// A hit on a link is not an image, so nothing happens: no toast and no download.
			shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, host + "/cat.jpg"));
			shadowOf(web).getOnLongClickListener().onLongClick(web);
			// An image whose source is a data URI has no web address to fetch, so only a toast
			// answers.
			shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "data:image/jpeg;base64,/9j/4AAQ"));
			shadowOf(web).getOnLongClickListener().onLongClick(web);
			assertEquals(popup.getString(R.string.download_msg_step5), ShadowToast.getTextOfLatestToast());
		}
		assertNull(((GoogleImageSearchPopup) popups[0]).downloadTask);
		assertNull(((GoogleImageSearchPopupForFrame) popups[1]).downloadTask);
		// Two toasts in all, one per popup, both from the data image; the link press showed none.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/**
	 * Records the search callback; called tells a call with a null list apart from no call at all.
	 */
	private static final class Results implements SearchCallback {
		ArrayList<ImageItem> items;
		boolean called;

		@SuppressWarnings("unchecked")
		@Override
		public void onResult(ArrayList results) {
			called = true;
			items = results;
		}
	}

	/**
	 * A bare activity serves as the downloader's context. After idling, the callback must have run
	 * and the dialog the search showed must be dismissed.
	 */
	private Results search(String keyword) {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ImageDownloader downloader = new ImageDownloader(screen);
		Results results = new Results();
		downloader.setListener(results);
		downloader.search(keyword);
		idle();
		assertTrue(results.called);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return results;
	}

	private static String item(String link, String thumb) {
		// One RSS item as the search API sends it, with a link, a thumbnail and a 40x30 size.
		return "<item>\n<title><![CDATA[cat]]></title>\n<link>" + link + "</link>\n<thumbnail>" + thumb
				+ "</thumbnail>\n<sizeheight>30</sizeheight>\n<sizewidth>40</sizewidth>\n</item>\n";
	}

	@Test
	public void keywordSearchGivesLinksAndThumbnails() throws Exception {
		// The channel has its own link before <start>, and the parser must not take it as a
		// result.
		apiAnswer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">\n<channel>\n"
				+ "<title>Naver Open API - image ::'cat'</title>\n<link>http://search.naver.com</link>\n"
				+ "<description>Naver Search Result</description>\n<total>2</total>\n<start>1</start>\n<display>2</display>\n"
				+ item(host + "/cat.jpg", host + "/cat-s.jpg") + item(host + "/dog.jpg", host + "/dog-s.jpg")
				+ "</channel>\n</rss>\n";
		Results results = search("고양이 사진");
		// the keyword goes out encoded; the items after <start> are the results (the channel's own link is not one)

		assertTrue(apiQuery, apiQuery.contains("query=%EA%B3%A0%EC%96%91%EC%9D%B4+%EC%82%AC%EC%A7%84&target=image&start=1"));
		assertEquals(2, results.items.size());
		assertEquals(host + "/cat.jpg", results.items.get(0).linkUrl);
		assertEquals(host + "/cat-s.jpg", results.items.get(0).thumbnailUrl);
		assertEquals(host + "/dog.jpg", results.items.get(1).linkUrl);
		assertEquals(host + "/dog-s.jpg", results.items.get(1).thumbnailUrl);
	}

	@Test
	public void keywordSearchErrorAnswers() throws Exception {
		// the API's error answer has no results part: nothing found
		apiAnswer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<error>\n<error_code>010</error_code>\n"
				+ "<message>Unregistered key</message>\n</error>\n";
		assertTrue(search("cat").items.isEmpty());
		// a refused request: no list at all
		apiStatus = 401;
		assertNull(search("cat").items);
	}
}

/*
 * Frame-background search screen with the same WebView setup as the photo search. It uses
 * ImageSearchWebViewClient and frame-specific click listeners, and its downloader fetches through
 * downloadFrame and reports to ImageSearchResultHandler.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import java.util.ArrayList;

import cynorel.PhotoFrameWidgetR.download.ImageDownloader;

/**
 * 프레임 배경 이미지 검색 화면. 고른 이미지를 내려받아 경로(framepath)를 돌려준다.
 */
public class GoogleImageSearchPopupForFrame extends Activity {
	/**
	 * This class never reads these fields; the listeners created in onCreate hold this activity
	 * and can reach them because they are package-private.
	 */
	boolean fromLongPress = false;
	int helpStep = 1;
	String candidateUrl = "";
	String currentUrl = "";
	long candidateTime = 0;
	Button downloadButton;
	ArrayList<String> downloadedPaths = new ArrayList<String>();
	ImageDownloader downloadTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.google_image_search_frame);

		downloadButton = (Button) findViewById(R.id.btDownload);
		downloadButton.setOnClickListener(new FrameDownloadClickListener(this));
		downloadButton.setVisibility(View.GONE);

		WebView webView = (WebView) findViewById(R.id.wvSearch);
		webView.getSettings().setJavaScriptEnabled(true);
		ImageSearchWebViewClient client = new ImageSearchWebViewClient(this);
		webView.setWebViewClient(client);
		webView.setOnLongClickListener(new FrameImageLongClickListener(this));

		// 마지막으로 본 페이지에서 다시 시작한다.
		String url = BitmapFileSaver.getLastUrl(getApplicationContext());
		if (url.length() == 0)
			url = GoogleImageSearchPopup.START_URL;
		client.shouldOverrideUrlLoading(webView, url);
	}

	void downloadImage(String url) {
		// Builds a new downloader on every call; downloadTask only ever points at the latest one.
		downloadTask = new ImageDownloader(this);
		downloadTask.setListener(new ImageSearchResultHandler(this));
		downloadTask.downloadFrame(url, true);
	}
}

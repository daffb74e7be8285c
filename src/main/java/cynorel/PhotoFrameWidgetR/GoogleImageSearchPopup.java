/*
 * Image search screen in a JavaScript-enabled WebView: onCreate hides the download button,
 * installs SearchWebViewClient and a long-click listener, and reopens the last saved URL or
 * START_URL. downloadImage fetches a chosen picture through ImageDownloader, which reports to
 * DownloadPromptCallback.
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
 * 구글 이미지 검색 화면. 고른 이미지를 내려받아 경로 목록(size, imagepath0..n-1)을 돌려준다.
 */
public class GoogleImageSearchPopup extends Activity {
	static final String START_URL = "https://www.google.co.kr/webhp?tbm=isch";

	/**
	 * This class never reads these fields; they are package-private, so the listeners that
	 * onCreate builds with this activity can reach them.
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
		setContentView(R.layout.google_image_search);

		downloadButton = (Button) findViewById(R.id.btDownload);
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		downloadButton.setVisibility(View.GONE);

		WebView webView = (WebView) findViewById(R.id.wvSearch);
		webView.getSettings().setJavaScriptEnabled(true);
		SearchWebViewClient client = new SearchWebViewClient(this);
		webView.setWebViewClient(client);
		webView.setOnLongClickListener(new ImageLongClickListener(this));

		// 마지막으로 본 페이지에서 다시 시작한다.
		String url = BitmapFileSaver.getLastUrl(getApplicationContext());
		if (url.length() == 0)
			url = START_URL;
		// The first page goes through the client's own URL handling rather than a direct load on
		// the WebView.
		client.shouldOverrideUrlLoading(webView, url);
	}

	void downloadImage(String url) {
		// Each call replaces downloadTask, so only the latest download stays referenced.
		downloadTask = new ImageDownloader(this);
		downloadTask.setListener(new DownloadPromptCallback(this));
		downloadTask.downloadBitmap(url, true);
	}
}

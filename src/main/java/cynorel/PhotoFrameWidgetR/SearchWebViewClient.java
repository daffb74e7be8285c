package cynorel.PhotoFrameWidgetR;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Drives the help text and download button from the URLs the page loads. helpStep 1 is the start
 * page, 2 results, 3 a candidate held with the button shown, and 4 any other page.
 */
final class SearchWebViewClient extends WebViewClient {
	final GoogleImageSearchPopup popup;

	SearchWebViewClient(GoogleImageSearchPopup parent) {
		super();
		popup = parent;
	}

	@Override
	public final void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public final void onFormResubmission(WebView view, Message dontResend,
			Message resend) {
		// Resubmits the form data without asking the user.
		resend.sendToTarget();
	}

	@Override
	public final void onLoadResource(WebView view, String url) {
		Log.d("frametest", "onLoadResource : " + url);
		TextView tv = (TextView) popup.findViewById(R.id.tvHelp);

		// The prefix checks (indexOf == 0) accept any google host over http or https.
		if (url.indexOf("http://www.google.") == 0 || url.indexOf("https://www.google.") == 0) {
			if (url.indexOf("/webhp?") > 0) {
				tv.setText(R.string.download_msg_step1);
				popup.helpStep = 1;
				popup.downloadButton.setVisibility(View.GONE);
			}
		}

		if (url.indexOf("http://www.google.") == 0 || url.indexOf("https://www.google.") == 0) {
			if (url.indexOf("/ajax/pi/imgdisc?") > 0) {
				// Image detail requests are not tracked any further
				return;
			}
		}
		
		if (url.indexOf("http://www.google.") == 0 || url.indexOf("https://www.google.") == 0) {
			if (url.indexOf("/gen_204?atyp=i&ct=ircclose") > 0) {
				popup.helpStep = 2;
				tv.setText(R.string.download_msg_step2);
				popup.downloadButton.setVisibility(View.GONE);
			}
		}

		if (url.indexOf("http://www.google.") == 0 || url.indexOf("https://www.google.") == 0) {
			// ircclose requests are handled above, so they are excluded here.
			if (url.indexOf("/gen_204?atyp=i&ct=mhpiv&cad=&iact") > 0
					&& url.indexOf("/gen_204?atyp=i&ct=ircclose") <= 0) {
				popup.helpStep = 2;
				tv.setText(R.string.download_msg_step2_2);
				popup.downloadButton.setVisibility(View.GONE);
			}
		}

		// A thumbnail load resets to step 2 only when the candidate is more than 2 s old. Loads
		// that follow right after a pick therefore do not drop it.
		if (url.indexOf("gstatic.com/images?") > 0
				&& popup.candidateTime < System.currentTimeMillis() - 2000) {
			popup.helpStep = 2;
			tv.setText(R.string.download_msg_step2);
			popup.downloadButton.setVisibility(View.GONE);
		} else if (popup.helpStep == 2
				&& popup.currentUrl
						.indexOf("http://www.google.co.kr/search?") != 0
				&& popup.currentUrl
						.indexOf("https://www.google.co.kr/search?") != 0) {
			// At step 2, outside a co.kr search page, the next loaded resource becomes the
			// candidate.
			popup.candidateUrl = url;
			popup.helpStep = 3;
			tv.setText(R.string.download_msg_step6);
			popup.downloadButton.setVisibility(View.VISIBLE);
			popup.candidateTime = System.currentTimeMillis();
		}
		
		if (url.indexOf("http://www.google.") == 0 || url.indexOf("https://www.google.") == 0) {
			if (url.indexOf("/imgrc?") > 0) {
				if (url.indexOf("imgurl=") > 0) {
					String newUrl;
					try {
						newUrl = URLDecoder.decode(url, "EUC-KR");
						newUrl = newUrl.substring(newUrl.indexOf("imgurl=")
								+ 7);

						if (newUrl.indexOf("&img") > 0) {
							newUrl = newUrl.substring(0,
									newUrl.indexOf("&img"));
						}

						// A candidate is taken only while browsing results or when replacing an
						// earlier one.
						if (popup.helpStep == 2
								|| popup.helpStep == 3) {
							popup.candidateUrl = newUrl;
							popup.helpStep = 3;
							tv.setText(R.string.download_msg_step6);
							popup.downloadButton.setVisibility(View.VISIBLE);
							popup.candidateTime = System.currentTimeMillis();
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}

		super.onLoadResource(view, url);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// Calls a JavaScript interface named HTMLOUT, which must be registered on the view, with
		// the page markup.
		view.loadUrl(
				"javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedHttpAuthRequest(WebView view,
			HttpAuthHandler handler, String host, String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The view loads the URL itself and true is returned, so navigation stays in this WebView
		// and every URL passes through here.
		view.loadUrl(url);
		Log.d("frametest", "shouldOverrideUrlLoading : " + url);
		popup.currentUrl = url;

		BitmapFileSaver.setLastUrl(popup
				.getApplicationContext(), url);

		TextView tv = (TextView) popup.findViewById(R.id.tvHelp);

		if (url.indexOf("http://www.google.") == 0
				|| url.indexOf("https://www.google.") == 0) {
			// Search and start pages clear any candidate; any other page hides the button and
			// moves to step 4.
			if (url.indexOf("/search?") > 0) {
				tv.setText(R.string.download_msg_step2);
				popup.helpStep = 2;
				popup.candidateUrl = "";
				popup.downloadButton.setVisibility(View.GONE);
			} else if (url.indexOf("/webhp?") > 0) {
				tv.setText(R.string.download_msg_step1);
				popup.helpStep = 1;
				popup.candidateUrl = "";
				popup.downloadButton.setVisibility(View.GONE);
			} else {
				popup.helpStep = 4;
				tv.setText(R.string.download_msg);
				popup.downloadButton.setVisibility(View.GONE);
			}
		} else {
			popup.helpStep = 4;
			tv.setText(R.string.download_msg);
			popup.downloadButton.setVisibility(View.GONE);
		}

		return true;
	}
}

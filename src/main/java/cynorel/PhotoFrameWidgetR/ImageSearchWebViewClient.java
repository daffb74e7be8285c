/*
 * Follows browsing in the image search WebView to drive a guided download flow. URLs that load or
 * are navigated to set the popup's helpStep (1 on the search home page, 2 on results, 3 once a
 * candidate image URL is known, 4 elsewhere), along with the help text and candidateUrl. The
 * download button is made visible only on the transitions that enter step 3 and hidden on every
 * other state change.
 */
package cynorel.PhotoFrameWidgetR;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class ImageSearchWebViewClient extends WebViewClient {
    final GoogleImageSearchPopupForFrame frame;

    ImageSearchWebViewClient(GoogleImageSearchPopupForFrame frame) {
        this.frame = frame;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Form resubmission is always allowed without asking.
        resend.sendToTarget();
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        TextView helpText = (TextView) frame.findViewById(R.id.tvHelp);
        if (url.indexOf("http://www.google.") == 0
                || url.indexOf("https://www.google.") == 0) {
            if (url.indexOf("/webhp?") > 0) {
                helpText.setText(R.string.download_msg2);
                frame.helpStep = 1;
                frame.downloadButton.setVisibility(View.GONE);
            }
        }
        // Image discovery requests are ignored entirely
        if (url.indexOf("http://www.google.") == 0
                || url.indexOf("https://www.google.") == 0) {
            if (url.indexOf("/ajax/pi/imgdisc?") > 0) {
                return;
            }
        }
        if ((url.indexOf("http://www.google.") == 0
                || url.indexOf("https://www.google.") == 0)
                && url.indexOf("/gen_204?atyp=i&ct=ircclose") > 0) {
            frame.helpStep = 2;
            helpText.setText(R.string.download_msg_step2);
            frame.downloadButton.setVisibility(View.GONE);
        } else if ((url.indexOf("http://www.google.") == 0
                || url.indexOf("https://www.google.") == 0)
                && url.indexOf("/gen_204?atyp=i&ct=mhpiv&cad=&iact") > 0) {
            frame.helpStep = 2;
            helpText.setText(R.string.download_msg_step2_2);
            frame.downloadButton.setVisibility(View.GONE);
        }
        // A thumbnail request resets to step 2 only when the last candidate was found more than
        // 2000 ms ago, so thumbnails that load just after a candidate is picked do not clear it.
        if (url.indexOf("gstatic.com/images?") > 0
                && frame.candidateTime < System.currentTimeMillis() - 2000L) {
            frame.helpStep = 2;
            helpText.setText(R.string.download_msg_step2);
            frame.downloadButton.setVisibility(View.GONE);
        } else if (frame.helpStep == 2
                && frame.currentUrl.indexOf("http://www.google.co.kr/search?") != 0
                && frame.currentUrl.indexOf("https://www.google.co.kr/search?") != 0) {
            frame.candidateUrl = url;
            frame.helpStep = 3;
            helpText.setText(R.string.download_msg_step6);
            frame.downloadButton.setVisibility(View.VISIBLE);
            frame.candidateTime = System.currentTimeMillis();
        }
        if (url.indexOf("http://www.google.") == 0
                || url.indexOf("https://www.google.") == 0) {
            if (url.indexOf("/imgrc?") > 0
                    && url.indexOf("imgurl=") > 0) {
                try {
                    // The resource URL is decoded with the EUC-KR charset before the image address
                    // is cut out.
                    String decodedUrl = URLDecoder.decode(url, "EUC-KR");
                    String extractedUrl = decodedUrl.substring(
                            decodedUrl.indexOf("imgurl=") + 7);
                    int ampIndex = extractedUrl.indexOf("&img");
                    if (ampIndex > 0) {
                        extractedUrl = extractedUrl.substring(0, ampIndex);
                    }
                    // The extracted address is used only while on step 2 or 3, replacing any
                    // earlier candidate.
                    if (frame.helpStep == 2 || frame.helpStep == 3) {
                        frame.candidateUrl = extractedUrl;
                        frame.helpStep = 3;
                        helpText.setText(R.string.download_msg_step6);
                        frame.downloadButton.setVisibility(View.VISIBLE);
                        frame.candidateTime = System.currentTimeMillis();
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Hands the page HTML to the JavaScript interface registered as HTMLOUT
        view.loadUrl("javascript:window.HTMLOUT.showHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,
                                                String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The view loads the URL itself and true is returned, so the WebView does not load it
        // again; the URL is also saved as the last visited address.
        view.loadUrl(url);
        BitmapFileSaver.setLastUrl(frame.getApplicationContext(), url);
        frame.currentUrl = url;
        TextView helpText = (TextView) frame.findViewById(R.id.tvHelp);
        if ((url.indexOf("http://www.google.") == 0
                || url.indexOf("https://www.google.") == 0)
                && url.indexOf("/search?") > 0) {
            helpText.setText(R.string.download_msg_step2);
            frame.helpStep = 2;
            frame.candidateUrl = "";
            frame.downloadButton.setVisibility(View.GONE);
        } else if ((url.indexOf("http://www.google.") == 0
                || url.indexOf("https://www.google.") == 0)
                && url.indexOf("/webhp?") > 0) {
            helpText.setText(R.string.download_msg2);
            frame.helpStep = 1;
            frame.candidateUrl = "";
            frame.downloadButton.setVisibility(View.GONE);
        } else {
            frame.helpStep = 4;
            helpText.setText(R.string.download_msg);
            frame.downloadButton.setVisibility(View.GONE);
        }
        return true;
    }
}

/*
 * Runs a Naver image search off the UI thread and fills the owner's result list with ImageItem
 * objects. The keyword is URL-encoded and paged by owner.taskCount. The XML reply is read with a
 * pull parser, and the total count is stored in owner.taskLimit. The task then posts a handler
 * message flagged noticallback on success or canceldlg on any exception. owner must be set before
 * execute.
 */
package cynorel.PhotoFrameWidgetR.download;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 이미지를 Naver에서 검색하는 작업을 별도의 스레드에서 동작하도록 한다.
 */
final class ImageSearchTask extends AsyncTask<String, Integer, Void> {    
	ImageDownloader owner;   
    
    private Void searchImages(String... param) {
		String Keyword = param[0];		
		// The owner's list is replaced at the start of every search, so earlier hits are dropped
		// even if this search fails.
		owner.results = new ArrayList();
        HttpClient client = new DefaultHttpClient();
        try{        	
        	Keyword = URLEncoder.encode(Keyword, "UTF-8");
        	String Url=System.getProperty("naver.search.url", "http://openapi.naver.com/search")+"?key=YOUR_NAVER_API_KEY&query=" + Keyword;
        	// Paging uses start = owner.taskCount and display = 51; for example, a taskCount of 1
        	// requests hits 1 to 51.
        	Url=Url+"&target=image&start=" + owner.taskCount + "&display=51";
            HttpGet get = new HttpGet(Url);
            ResponseHandler<String> rh = new BasicResponseHandler();
            String result = (String)client.execute(get, rh);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(new StringReader(result));
            ImageItem item=null;
            String tag=null;
          	int eventType = xpp.getEventType();
	        // This becomes true once the start element's text is seen, so any link or thumbnail
	        // text before it is ignored.
	        boolean isQueryRead=false;          
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    tag = xpp.getName();
                    break;
    
                case XmlPullParser.TEXT:
                	if (xpp.isWhitespace()) break;
                	if (tag.equalsIgnoreCase("start"))
                		isQueryRead=true;
                    if (tag.equalsIgnoreCase("total"))
                    	owner.taskLimit = Integer.parseInt(xpp.getText());
                    if (isQueryRead) {
                        // A link opens a new item, and the thumbnail that follows completes it; an
                        // item is added to results only when its thumbnail arrives.
                        if (tag.equalsIgnoreCase("link")) {
                        	item = new ImageItem();
                        	item.linkUrl=xpp.getText();
                        } else if (tag.equalsIgnoreCase("thumbnail")) {
                        	item.thumbnailUrl=xpp.getText();
                        	owner.results.add(item);                                                       	
                        }
                                             
                    }
                    break;
                }
                eventType = xpp.next();
            } 			
            Message msg = owner.handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putBoolean("noticallback", true);
            msg.setData(bundle);
            owner.handler.sendMessage(msg);        
            return null;
          } catch(Exception ex) {
        	    // Any network, parse or number failure posts canceldlg instead, and results keep
        	    // whatever items were added before the error.
        	    Message msg = owner.handler.obtainMessage();
    	        Bundle bundle = new Bundle();
    	        bundle.putBoolean("canceldlg", true);
    	        msg.setData(bundle);
    	        owner.handler.sendMessage(msg);
          } finally {
        	  client.getConnectionManager().shutdown();	// 검색마다 만든 연결을 닫는다
          }
		// Both paths return null because the hits are delivered through owner.
		return null;	        
	}
	
	@Override
	protected Void doInBackground(String... Param) {
			return searchImages(Param);
	}	
}

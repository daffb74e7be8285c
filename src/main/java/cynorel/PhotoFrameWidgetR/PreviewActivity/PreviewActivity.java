/*
 * Full-screen activity showing one photo in an ImageViewEx. The path comes from the FilePath
 * extra; when that is missing or empty, FrameDao looks up the settings stored under the index
 * extra and its data1 field is used. The DAO is opened just before the lookup and closed right
 * after.
 */
package cynorel.PhotoFrameWidgetR.PreviewActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import cynorel.PhotoFrameWidgetR.R;
import cynorel.PhotoFrameWidgetR.database.FrameDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

public class PreviewActivity extends Activity {

	private static Uri fileUri = null;
	private static String filePath = "";

	private static FrameSettings currentItem = null;

	private int itemIndex = -1;
	
	
	@Override
	public void onCreate(Bundle icicle) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		Intent intent = getIntent();
		String path = intent.getStringExtra("FilePath");
		setContentView(R.layout.preview);

		if(path == null || path.length() == 0) {
			itemIndex = intent.getIntExtra("index", -1);
			FrameDao dao = new FrameDao(getApplicationContext());
			dao.ensureOpen();
			currentItem = dao.findByWidgetId(itemIndex);
			dao.close();
			path = currentItem.data1;
		}
		

		ImageViewEx preview = (ImageViewEx)findViewById(R.id.preview);
		preview.setImageFromPath(path);
	}
}

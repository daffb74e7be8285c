/*
 * Launcher screen that lists widget frames through FrameListAdapter; FrameListReloadHandler
 * reloads the list once at creation and again after any started activity returns.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 위젯 목록 (런처 화면)
 */
public class MainActivity extends Activity
{
	ArrayList			frameList		= new ArrayList();
	FrameListAdapter	adapter			= null;
	FrameListReloadHandler	reloadHandler	= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		
		adapter = new FrameListAdapter(this, getApplicationContext());
		ListView listView = (ListView)findViewById(R.id.lvFrameList);
		listView.setAdapter(adapter);
		
		reloadHandler = new FrameListReloadHandler(this);
		// The first load is sent as a message to the handler instead of being run here.
		reloadHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Reloads for any request and result code, cancelled results included.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// back from the editor : reload the widget list
		reloadHandler.sendEmptyMessage(0);
		super.onActivityResult(requestCode, resultCode, data);
	}
}

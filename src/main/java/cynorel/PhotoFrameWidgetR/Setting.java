/*
 * Shows the change-interval preference for one widget, named by the nWidgetID extra. The screen
 * closes at once unless that ID is non-negative, the widget has more than one checked image and
 * FrameDao returns its frame settings. Both databases are closed before that decision is acted on.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import cynorel.PhotoFrameWidgetR.database.FrameDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

public class Setting extends PreferenceActivity
{
	SharedPreferences prefs;
	
	private long widgetId = -1;
	FrameSettings frameRow = null;
	
	/** Preference for the change interval */
	ListPreference intervalPref;
	
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting);
		
		CheckedImageDatabase cDb = new CheckedImageDatabase(getApplicationContext());
		cDb.ensureOpen();
		
		widgetId = getIntent().getLongExtra("nWidgetID", -1);
		
		if (widgetId < 0 || cDb.listByWidget(widgetId).size() <= 1)
		{
			frameRow = null;
		}
		else
		{
			FrameDao frameDao = new FrameDao(getApplicationContext());
			frameDao.ensureOpen();
			
			frameRow = frameDao.findByWidgetId(widgetId);
			
			frameDao.close();
		}
		
		cDb.close();
		
		if (frameRow == null)
		{
			finish();
		}
		else
		{
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			
			intervalPref = (ListPreference) findPreference("changeInterval");
			
			int interval = frameRow.interval;
			// A stored interval of -1 is shown as the first list entry; any other value is used
			// directly as the list index, so it has to fall within the preference's entries.
			if (interval == -1)
				interval = 0;
			intervalPref.setValueIndex(interval);
			intervalPref.setOnPreferenceChangeListener(new IntervalChangeListener(this));
		}
	}
	
	@Override
	protected void onListItemClick(ListView  l,  View  v, int position, long  id)
	{
		super.onListItemClick(l, v, position, id);
	}
}

/*
 * Keeps a background worker thread running and arranges for the service to be restarted. While the
 * service runs, any pending restart alarm is cancelled; when it is destroyed, a repeating alarm is
 * set to broadcast the restart action to LockScreenBroadcastReceiver. onStartCommand starts the
 * worker held in the static workerThread field, which outlives each service instance, and asks to
 * be restarted sticky.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public class WakeUpService extends Service
{

	/** Worker thread started by the service */
	public static Thread workerThread;
	
	boolean running = false;

    @Override public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override public void onCreate()
    {
    	running = true;

    	Intent i = new Intent(this, LockScreenBroadcastReceiver.class);
		i.setAction("cynorel.wallpaperchanger.restartservice");

		// This PendingIntent is built from the same receiver, action and request code 0 as the one
		// in onDestroy, so cancel matches and removes that repeating alarm.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);

		AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
    }

    @Override public void onDestroy()
    {
    	running = false;
    	
    	Intent i = new Intent(this, LockScreenBroadcastReceiver.class);
		i.setAction("cynorel.wallpaperchanger.restartservice");

		PendingIntent pi = PendingIntent.getBroadcast(this, 0, i, 0);

		// Sets the alarm to restart service
		final long interval = 5 * 1000;
		long triggerTime = SystemClock.elapsedRealtime() + interval;

		AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		// The first broadcast comes 5 seconds after destruction and then repeats every 10 seconds
		// on the elapsed-time clock, waking the device.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, 10000, pi);
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
	    // Start working thread
        if (workerThread == null)
        {
        	workerThread = new Thread(new WakeAlarmRunnable(this));
        	workerThread.start();
        }
        else
        {
        	// A thread that has already run cannot be started again, so start throws here and the
        	// catch puts a new thread running WakeAlarmFastRunnable in its place.
        	if (!workerThread.isAlive())
        	{
        		try
        		{
            		workerThread.start();
        		}
        		catch (Exception e)
        		{
        			workerThread = new Thread(new WakeAlarmFastRunnable(this));
        			workerThread.start();
        		}
        	}
        }
        
        return Service.START_STICKY;
	}
}

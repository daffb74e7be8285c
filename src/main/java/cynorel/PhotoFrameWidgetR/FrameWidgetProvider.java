/*
 * Base home-screen widget provider; each size subclass only overrides setup() to set providerClass
 * and widgetType, which onReceive applies before acting. onReceive handles deletion by clearing
 * the widget's database row, saved image and checked-image records. It parses widget ids from
 * EditFrame, Update and Picture action suffixes, queueing redraws on the FrameWidgetUpdater
 * singleton. On CheckAlarm or screen-on it refreshes widgets of its size on a thread, reschedules
 * its alarm, and restarts WakeUpService when AlarmReceiver's stamp is over 50 seconds old. Static
 * fields are shared by every provider subclass, and onUpdate registers the screen receivers once
 * per subclass.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.widget.RemoteViews;

import cynorel.PhotoFrameWidgetR.PreviewActivity.PreviewActivity;
import cynorel.PhotoFrameWidgetR.database.FrameDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FrameWidgetProvider extends AppWidgetProvider {

    static boolean onHomeScreen = true;

    /**
     * Static, so every provider instance and subclass shares the cached ActivityManager, the list
     * of home-launcher packages and the last foreground result with its time.
     */
    private static ActivityManager activityManager = null;
    private static ArrayList homePackages = new ArrayList();
    private static long lastCheck = 0L;
    private static boolean foreground = true;
    private static ArrayList screenReceivers = new ArrayList(); // 화면 켜짐/꺼짐 리시버를 등록한 위젯 클래스

    /**
     * Defaults equal the 1x1 subclass values; each subclass overwrites both in setup() before any
     * action is handled.
     */
    protected Class providerClass = FrameWidgetProvider.class;
    protected int widgetType = 8;
    /**
     * Last observed screen state, used to spot an off-to-on transition; SCREEN_OFF clears it and
     * onUpdate sets it.
     */
    boolean screenOn = true;

    /**
     * Computes the next alarm time, adds 1000 ms, and carries it in a fresh FrameSettings whose
     * only set field is nextChangeTime.
     */
    private void scheduleAlarm(Context context) {
        Calendar alarmTime = FrameAlarms.computeNextTime(1);
        Log.d("jsptest", "alarm at " + alarmTime.get(Calendar.SECOND));
        FrameSettings settings = new FrameSettings();
        settings.nextChangeTime = alarmTime.getTimeInMillis() + 1000;
        // The old alarm for this provider class is released first, so repeated calls leave one
        // alarm per subclass.
        FrameAlarms.releaseAlarm(context, providerClass);
        FrameAlarms.setAlarm(context, settings, providerClass);
    }

    /**
     * Reports whether a home launcher is in front by matching the top task's package against the
     * launcher packages. Results are cached for one second and shared by every caller through the
     * synchronized static state.
     */
    synchronized static boolean isForeground(Context context) {
        long curTime = System.currentTimeMillis();
        // Throttle: with lastCheck 5000, a call at 5800 gives 4800, not above 5000, so the cached
        // answer is returned.
        if (curTime - 1000 > lastCheck)
        {    
            lastCheck = System.currentTimeMillis();
            try { 
                // Preset to true, so any exception or error below leaves the answer true.
                foreground = true;
                // Launcher packages are queried only while activityManager is null, which is on
                // first use and after each onUpdate resets it.
                if (activityManager == null) {
                    activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    Intent startMain = new Intent();
                    startMain.setAction(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);

                    PackageManager pm = context.getPackageManager();
                    List<ResolveInfo> homeActivities = pm.queryIntentActivities(startMain, 0);
                    for(ResolveInfo info : homeActivities){
                        if (info.activityInfo.packageName != null) {
                            homePackages.add(info.activityInfo.packageName);
                        }    
                    }

                }
                if (activityManager != null) {
                    List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
                    if (list != null && list.size() > 0) {
                        String pkg = list.get(0).topActivity.getPackageName();
                        if (pkg != null) {
                            // Any known top package that is not a launcher makes the answer false.
                            foreground = false;
                            for (int i = 0; i < homePackages.size(); i++) {
                                if (pkg.equals(homePackages.get(i))) {
                                    foreground = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) { 
            } catch (Error r) {
            }
        }
        return foreground;
    }

    /**
     * onReceive calls this first on every broadcast, so a subclass's providerClass and widgetType
     * are set before any branch reads them.
     */
    public void setup() {
        // 하위 클래스에서 오버라이드 해서 위젯 클래스와 위젯 크기 타입을 설정한다.
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		setup();
		if (context == null || intent == null) return;

        String action = intent.getAction();
        Log.d("jsptest", "action = " + action);
        if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
                int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                FrameDao dao = new FrameDao(context);
                dao.ensureOpen();
                // The row is read before it is deleted because its fileName locates the saved
                // image removed below.
                FrameSettings settings = dao.findByWidgetId(appWidgetId);
                dao.deleteByWidgetId(appWidgetId);
                dao.close();
                
                // The widget's image lives in the app's internal files directory under the stored
                // file name.
                String destPath = context.getFilesDir().getAbsolutePath();
                destPath += "/" + settings.fileName;
                File file = new File(destPath);
                if(file.exists()) {
                    file.delete();
                }
                CheckedImageDatabase cdb = new CheckedImageDatabase(context);
                cdb.ensureOpen();
                cdb.deleteByWidget(appWidgetId);
                cdb.close();

            }
        } else {
            Intent intent1 = null;
            String strWidgetId;
            int widgetId = 0;
            // indexOf == 0 tests for a prefix; EditFrame05 leaves 05, which parseInt turns into
            // widget 5.
            if (action.indexOf("cynorel.photoframer.EditFrame") == 0) {
                int offset = "cynorel.photoframer.EditFrame".length();
                strWidgetId = action.substring(offset);
                widgetId = Integer.parseInt(strWidgetId);

                intent1 = new Intent(context, FrameEditPopup.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("index", widgetId);
                context.startActivity(intent1);

            } else if (action.indexOf("cynorel.photoframer.Update") == 0) {
                int offset = "cynorel.photoframer.Update".length();
                strWidgetId = action.substring(offset);
                widgetId = Integer.parseInt(strWidgetId);

                WidgetInfo info = new WidgetInfo();
                info.providerClass = providerClass;
                info.context = context;
                info.widgetSize = widgetType;
                info.widgetId = widgetId;
                // The shared updater receives the widget's class, size code and id; the redraw
                // happens through its queue, not here.
                FrameWidgetUpdater updater = FrameWidgetUpdater.getInstance();
                updater.enqueue(info);

                // 업데이트 주기가 있는 위젯마다 해당 크기의 알람이 없으면 알람을 설치한다.
                FrameDao dao = new FrameDao(context);
                dao.ensureOpen();
                ArrayList<FrameSettings> list = dao.listAll();

                dao.close();
                // One alarm per size class: the first listed setting of that size with a positive
                // interval supplies the time, and later ones find it already set.
                for (int i = 0; i < list.size(); i++) {
                    FrameSettings settings = list.get(i);
                    if (settings.widgetSize == 8 && settings.interval > 0) {
                        if (!FrameAlarms.isAlarmSet(FrameWidgetProvider1x1.class)) {
                            FrameAlarms.setAlarm(context, settings, FrameWidgetProvider1x1.class);
                        }
                    } else if (settings.widgetSize == 6 && settings.interval > 0) {
                        if (!FrameAlarms.isAlarmSet(FrameWidgetProvider2x2.class)) {
                            FrameAlarms.setAlarm(context, settings, FrameWidgetProvider2x2.class);
                        }
                    } else if (settings.widgetSize == 11 && settings.interval > 0) {
                        if (!FrameAlarms.isAlarmSet(FrameWidgetProvider3x3.class)) {
                            FrameAlarms.setAlarm(context, settings, FrameWidgetProvider3x3.class);
                        }
                    } else if (settings.widgetSize == 0 && settings.interval > 0) {
                        if (!FrameAlarms.isAlarmSet(FrameWidgetProvider4x4.class)) {
                            FrameAlarms.setAlarm(context, settings, FrameWidgetProvider4x4.class);
                        }
                    } else if (settings.widgetSize == 10 && settings.interval > 0) {
                        if (!FrameAlarms.isAlarmSet(FrameWidgetProvider5x5.class)) {
                            FrameAlarms.setAlarm(context, settings, FrameWidgetProvider5x5.class);
                        }
                    }
                }
            } else if (action.indexOf("cynorel.photoframer.Picture") == 0) {
                int offset = "cynorel.photoframer.Picture".length();
                strWidgetId = action.substring(offset);
                widgetId = Integer.parseInt(strWidgetId);

                FrameDao dao = new FrameDao(context);
                dao.ensureOpen();
                FrameSettings settings = dao.findByWidgetId(widgetId);
                dao.close();
                // A non-empty data1 opens the preview; otherwise the edit popup opens for the same
                // widget id.
                if (settings.data1.length() > 0) {
                    intent1 = new Intent(context, PreviewActivity.class);
                    intent1.putExtra("index", widgetId);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                } else {
                    intent1 = new Intent(context, FrameEditPopup.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("index", widgetId);
                    context.startActivity(intent1);
                }
            } else if (action.equals("cynorel.photoframer.CheckAlarm")
                    || action.equals(Intent.ACTION_SCREEN_ON)) {

                // 화면이 켜지는 순간 알람을 설정한다.
                boolean saveState = screenOn;
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                screenOn = pm.isScreenOn();
                // On an off-to-on change only the alarm is rescheduled, and the early return also
                // skips super.onReceive.
                if (!saveState && screenOn) {
                    scheduleAlarm(context);
                    return;
                }

                FrameDao dao = new FrameDao(context);
                dao.ensureOpen();
                // Only widgets of this subclass's size are refreshed, on a separate thread so the
                // receiver returns quickly.
                ArrayList<FrameSettings> list = dao.listByWidgetSize(widgetType);
                dao.close();

                new Thread(
                    new WidgetUpdateRunnable(this, context, list)
                ).start();

                // 알람을 가동해야 하는지 확인 후 설정한다.
                if (list.size() > 0) {
                    // No alarm is scheduled when this size has no saved widgets.
                    scheduleAlarm(context);
                }

                // 마지막으로 기록된 시간에서 50초가 지났으면 WakeUpService 를 가동한다.
                {
                    // Example: a stamp of 100,000 becomes 150,000; at 160,000 the stamp is stale,
                    // so WakeUpService is started.
                    boolean active = true;
                    long curTime = System.currentTimeMillis();
                    long savedTime = BitmapFileSaver.getAlarmCheck(context);
                    savedTime += 1000 * 50;
                    if (curTime <= savedTime) {
                        active = true;
                    } else {
                        active = false;
                    }
                    if (!active) {
                        Intent serviceIntent = new Intent(context, WakeUpService.class);
                        context.startService(serviceIntent);
                        Log.d("jsptest", "service started by provider");
                    }
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                screenOn = false;
                Log.d("jsptest", "Screen Off");
            }
        }
	    // The base class dispatches standard widget actions, so update broadcasts reach onUpdate
	    // through this call.
	    super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {		
	    Log.d("jsptest", "onUpdate");
		
        screenOn = true;
	    
		// 홈 패키지 확인을 다시 하도록 초기화한다.
	    activityManager = null;

		RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.frame);
		FrameDao dao = new FrameDao(context);
		dao.ensureOpen();

		// 클릭시에 프레임 편집 요청을 보내도록 등록
		for (int i = 0; i < appWidgetIds.length; i++) {
			// Settings are looked up per widget id to build that widget's click action.
			FrameSettings settings = dao.findByWidgetId(appWidgetIds[i]);
	        Intent intent = new Intent(context, providerClass);
	        // Id 5 gives EditFrame05; onReceive strips the prefix and parses 05 back to 5.
	        String action = String.format("cynorel.photoframer.EditFrame0%d", settings.widgetId);
	        intent.setAction(action);

	        // The broadcast targets this subclass, so the click returns to its own onReceive with
	        // its setup() values.
	        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
	        remoteView.setOnClickPendingIntent(R.id.ivFrame, pendingIntent);
		}
		dao.close();

		// 알람을 설정한다.
		scheduleAlarm(context);
	    // Widget views are rebuilt on a background thread for the given ids.
	    new Thread(
	        new RemoteViewsUpdateRunnable(this, context, appWidgetIds)
	    ).start();
	    
	    // SCREEN_ON, SCREEN_OFF 받을 수 있게 위젯 클래스마다 한 번만 리시버 등록
	    if (!screenReceivers.contains(providerClass)) {
	        // Screen on/off broadcasts reach only receivers registered at runtime, and a
	        // receiver's own context refuses registerReceiver, so the application context is used;
	        // the static list limits this to once per subclass per process.
	        screenReceivers.add(providerClass);
	        IntentFilter screenOn_Filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
	        context.getApplicationContext().registerReceiver(this, screenOn_Filter);
	    
	        IntentFilter screenOff_Filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
	        context.getApplicationContext().registerReceiver(this, screenOff_Filter);
	    }

		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}

/*
 * Reacts to two broadcasts: after boot it starts WakeUpService, and on the wake-alarm action it
 * scans every saved frame setting for the earliest pending change among widgets with a nonzero
 * interval. When one exists it stamps the current time with BitmapFileSaver.setAlarmCheck, the
 * stamp FrameWidgetProvider later reads to decide whether WakeUpService needs restarting. If that
 * earliest change is over 10 seconds overdue, each widget gets an Update broadcast sent to the
 * provider subclass for its size code.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cynorel.PhotoFrameWidgetR.database.FrameDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

import java.util.ArrayList;

public class AlarmReceiver extends BroadcastReceiver {

    static boolean enabled = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("jsptest", "active alarm");

        if (intent == null) return;

        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent serviceIntent = new Intent(context, WakeUpService.class);
            context.startService(serviceIntent);
            Log.d("jsptest", "service started by alarm");
        } else if ("cynorel.photoframewidgetr.wakealarm".equals(intent.getAction())) {
            FrameDao dao = new FrameDao(context);
            dao.ensureOpen();
            ArrayList<FrameSettings> list = dao.listAll();

            // 가장 빠른 알람의 시간을 찾아낸다.
            long earliest = 0;
            // Zero means nothing found yet, and widgets with interval 0 are skipped;
            // nextChangeTime values 9000 and 7000 give 7000.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).interval != 0) {
                    if (earliest == 0) {
                        earliest = list.get(i).nextChangeTime;
                    } else if (earliest > list.get(i).nextChangeTime) {
                        earliest = list.get(i).nextChangeTime;
                    }
                }
            }
            // Stays 0 when no widget has an interval, so no stamp is stored and no widget is
            // updated.
            if (earliest > 0) {
                long allowTime = earliest + 10000;
                long curTime = System.currentTimeMillis();
                // Stamped on every wake alarm that finds a scheduled widget, late or not; the
                // provider treats a stamp older than 50 seconds as a stopped service.
                BitmapFileSaver.setAlarmCheck(context, curTime);

                // 가장 빠른 예정 시간에서 10초가 지났으면 모든 위젯을 강제로 업데이트한다.
                Log.d("jsptest", "receive from service : " + (curTime - allowTime));
                // Example: earliest 1,000,000 gives allowTime 1,010,000; at 1,015,000 the widgets
                // are 5,000 ms late and all get updated.
                if (curTime > allowTime ) {
                    Log.d("jsptest", "updated by service");
                    for (int i = 0; i < list.size(); i++) {
                        FrameSettings settings = list.get(i);
                        Intent intent1 = null;
                        // These codes match the widgetType each provider subclass sets in setup();
                        // a setting with any other code gets no broadcast.
                        if (settings.widgetSize == 8) {
                            intent1 = new Intent(context, FrameWidgetProvider1x1.class);
                        } else if (settings.widgetSize == 6) {
                            intent1 = new Intent(context, FrameWidgetProvider2x2.class);
                        } else if (settings.widgetSize == 11) {
                            intent1 = new Intent(context, FrameWidgetProvider3x3.class);
                        } else if (settings.widgetSize == 0) {
                            intent1 = new Intent(context, FrameWidgetProvider4x4.class);
                        } else if (settings.widgetSize == 10) {
                            intent1 = new Intent(context, FrameWidgetProvider5x5.class);
                        }
                        if (intent1 != null) {
                            // The id is appended directly, e.g. Update12, and the provider strips
                            // the prefix and parses the rest.
                            String strAction = "cynorel.photoframer.Update" + settings.widgetId;
                            intent1.setAction(strAction);
                            context.sendBroadcast(intent1);
                        }
                    }
                }
            }
            dao.close();
        }
    }

}

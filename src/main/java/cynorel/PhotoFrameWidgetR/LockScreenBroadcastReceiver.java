/*
 * Restarts WakeUpService whenever a broadcast arrives with the restart action; any other action
 * does nothing.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * WakeUpService 가 종료될 때 예약한 알람을 받아 서비스를 다시 가동한다.
 */
public class LockScreenBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant keeps a null action from throwing.
        if ("cynorel.wallpaperchanger.restartservice".equals(intent.getAction())) {
            Intent serviceIntent = new Intent(context, WakeUpService.class);
            context.startService(serviceIntent);
        }
    }
}

/*
 * Sends the wake alarm broadcast to AlarmReceiver, then sleeps 20 seconds, while the service's
 * running flag stays set. Because the flag is checked only after each sleep, stopping takes up to
 * 20 seconds.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Intent;
import android.os.SystemClock;

/**
 * WakeAlarm을 20초마다 BroadCast한다 
 *
 */
final class WakeAlarmFastRunnable implements Runnable {
	
	final WakeUpService service;

	WakeAlarmFastRunnable(WakeUpService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		while (service.running) {
			Intent intent = new Intent(service, AlarmReceiver.class);
			intent.setAction("cynorel.photoframewidgetr.wakealarm");
			service.sendBroadcast(intent);

			SystemClock.sleep(20000);
		}
	}
}

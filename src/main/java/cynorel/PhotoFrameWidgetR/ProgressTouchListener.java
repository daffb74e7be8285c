/*
 * Touch handler that never consumes events: returning false lets the touched view handle each
 * touch as it would without the listener.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.MotionEvent;
import android.view.View;

final class ProgressTouchListener implements View.OnTouchListener {
    final EffectViewActivity activity;

    ProgressTouchListener(EffectViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        return false;
    }
}

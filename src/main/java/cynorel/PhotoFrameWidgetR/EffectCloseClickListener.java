/*
 * Closes the effect activity when the view this listener is attached to is clicked, by calling
 * finish on the stored activity.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class EffectCloseClickListener implements View.OnClickListener {
    final EffectViewActivity activity;

    EffectCloseClickListener(EffectViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

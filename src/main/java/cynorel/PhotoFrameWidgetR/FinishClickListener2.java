package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    final EffectViewActivity activity;

    FinishClickListener2(EffectViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * When the seek bar is released, it stores 100 minus progress as value1, so progress 30 gives 70
 * and moving right lowers the value. It then runs ApplyEffectTask for the stored effect number.
 */
package cynorel.PhotoFrameWidgetR;

import android.widget.SeekBar;

final class PercentSeekListener implements SeekBar.OnSeekBarChangeListener {
    final EffectViewActivity activity;

    private final int effectType;
    
    PercentSeekListener(EffectViewActivity activity, int effectType) {
        this.activity = activity;
        this.effectType = effectType;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int arg1,
            boolean arg2) {
        // nothing
    }
    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
        // nothing
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.value1 = 100 - seekBar.getProgress();
        new ApplyEffectTask(activity).execute("" + effectType);
    }

}

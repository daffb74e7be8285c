/*
 * Seek-bar listener that acts only when the user lets go of the bar: it copies the progress into
 * the activity's value1 and starts a fresh ApplyEffectTask for its fixed effect index. Drag and
 * touch-start events are ignored, so one gesture triggers one recompute.
 */
package cynorel.PhotoFrameWidgetR;

import android.widget.SeekBar;

/**
 * 파라미터 1 체인지 리스너
 */
final class EffectParamOneAltListener implements SeekBar.OnSeekBarChangeListener {
  final EffectViewActivity activity;
  private final int effectIndex;


  EffectParamOneAltListener(final EffectViewActivity act, final int effectIndex) {
    super();
    this.activity = act;
    this.effectIndex = effectIndex;
  }


  @Override
  public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {}


  @Override
  public final void onStartTrackingTouch(final SeekBar seekBar) {}


  @Override
  public final void onStopTrackingTouch(final SeekBar seekBar) {
    this.activity.value1 = seekBar.getProgress();
    ApplyEffectTask task = new ApplyEffectTask(this.activity);
    task.execute(String.valueOf(this.effectIndex));
  }

}

/*
 * Release-driven seek-bar listener whose bar runs opposite to value1: the activity receives 14
 * minus the progress, then a new ApplyEffectTask re-renders with the fixed effect index.
 */
package cynorel.PhotoFrameWidgetR;

import android.widget.SeekBar;

/**
 * 파라미터 1 체인지 리스너
 */
final class InvertedParamOneListener implements SeekBar.OnSeekBarChangeListener {
  /** 이펙트 인덱스 */
  private final int effectIndex;
  /** 이펙트 뷰 액티비티 */
  final EffectViewActivity activity;


  /**
   * 생성자
   * @param act 액티비티
   * @param effectIndex 이펙트 인덱스
   */
  InvertedParamOneListener(final EffectViewActivity act, final int effectIndex) {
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
    // Progress 4 gives value1 10 and progress 0 gives 14; a progress above 14 would give a
    // negative value.
    this.activity.value1 = 14 - seekBar.getProgress();
    ApplyEffectTask task = new ApplyEffectTask(this.activity);
    task.execute(String.valueOf(this.effectIndex));
  }
}

/*
 * Click handler for one effect cell: it forwards its fixed effect index to
 * EffectViewActivity.selectEffect, with default values for the three effect parameters. The
 * defaults per index equal those ThumbnailGenerateTask uses when rendering the thumbnails, so a
 * change to one table should be mirrored in the other to keep them equal.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

/**
 * 각 셀 클릭 시 이펙트 적용
 */
final class EffectCellClickListener implements View.OnClickListener {
  /** 이펙트 인덱스 */
  private final int effectIndex;

  /** 썸네일 생성 태스크 */
  final ThumbnailGenerateTask owner;


  /**
   * 이펙트 셀 클릭 리스너 생성자
   * @param owner 썸네일 생성 태스크
   * @param effectIndex 이펙트 인덱스
   */
  EffectCellClickListener(final ThumbnailGenerateTask owner, final int effectIndex) {
    super();
    this.owner = owner;
    this.effectIndex = effectIndex;
  }


  @Override
  public final void onClick(final View v) {
    // Indices 0, 1, 8, 10 and 12 take all-zero parameters. For example, tapping cell 3 calls
    // selectEffect(activity, 3, 48, 0, 0), and cell 2 is the only one with a second parameter (60
    // and 30).
    if ((this.effectIndex == 0)||(this.effectIndex == 1)||(this.effectIndex == 8)
    ||(this.effectIndex == 10)||(this.effectIndex == 12))
    {
      EffectViewActivity.selectEffect(this.owner.activity, this.effectIndex, 0, 0, 0);
    }
    else if (this.effectIndex == 2) {
      EffectViewActivity.selectEffect(this.owner.activity, this.effectIndex, 60, 30, 0);
    } else if ((this.effectIndex == 3)||(this.effectIndex == 4))
    {
      EffectViewActivity.selectEffect(this.owner.activity, this.effectIndex, 48, 0, 0);
    }
    else if (this.effectIndex == 5) {
      EffectViewActivity.selectEffect(this.owner.activity, this.effectIndex, 12, 0, 0);
    } else if (this.effectIndex == 6) {
      EffectViewActivity.selectEffect(this.owner.activity, this.effectIndex, 8, 0, 0);
    } else if (this.effectIndex == 7) {
      EffectViewActivity.selectEffect(this.owner.activity, this.effectIndex, 50, 0, 0);
    } else if (this.effectIndex == 9) {
      EffectViewActivity.selectEffect(this.owner.activity, this.effectIndex, 1, 0, 0);
    } else if (this.effectIndex == 11) {
      EffectViewActivity.selectEffect(this.owner.activity, this.effectIndex, 12, 0, 0);
    } else if (this.effectIndex == 13) {
      EffectViewActivity.selectEffect(this.owner.activity, this.effectIndex, 10, 0, 0);
    } else {
      // Any index outside 0 to 13 also falls back to all-zero parameters.
      EffectViewActivity.selectEffect(this.owner.activity, this.effectIndex, 0, 0, 0);
    }
  }
}

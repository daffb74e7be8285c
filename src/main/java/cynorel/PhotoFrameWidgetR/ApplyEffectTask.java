/*
 * Recomputes the activity's preview bitmap for one effect index on a background thread, with the
 * progress overlay shown before the work and hidden after it. Each run reads the index from its
 * single string argument and calls the activity's reloadBitmap. It then applies ImageEffects with
 * the activity's value1 to value3, stores the result back in activity.bitmap and puts it into
 * previewView on the UI thread.
 */
package cynorel.PhotoFrameWidgetR;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 선택한 이펙트 적용 태스크
 */
final class ApplyEffectTask extends AsyncTask<String, Void, Void> {
  /** 이펙트 인덱스 */
  int effectIndex = 0;

  final EffectViewActivity activity;


  /**
   * 생성자
   * @param activity 액티비티
   */
  ApplyEffectTask(final EffectViewActivity activity) {
    super();
    this.activity = activity;
  }


  @Override
  protected final void onPreExecute() {
    LinearLayout lyProgress = ((LinearLayout) this.activity.findViewById(R.id.lyProgress));
    lyProgress.setVisibility(View.VISIBLE);
    super.onPreExecute();
  }


  @Override
  protected final Void doInBackground(final String... params) {
    this.effectIndex = Integer.parseInt(params[0]);

    this.activity.reloadBitmap();
    // Index 0 applies nothing, so the preview shows the reloaded bitmap. Indices 9 to 13 hand
    // ImageEffects a mutable copy rather than activity.bitmap itself.
    if (this.effectIndex == 0) {} else if (this.effectIndex == 9||this.effectIndex == 10||this.effectIndex == 11||this.effectIndex == 12||this.effectIndex == 13) {
      final Bitmap alteredBitmap = activity.bitmap.copy(this.activity.bitmap.getConfig(), true);
      this.activity.bitmap = ImageEffects.applyEffect(alteredBitmap, this.effectIndex, this.activity.value1, this.activity.value2, this.activity.value3);
    } else {
      //일반적인 이펙트 적용
      this.activity.bitmap = ImageEffects.applyEffect(this.activity.bitmap, this.effectIndex, this.activity.value1, this.activity.value2, this.activity.value3);
    }
    return null;
  }


  @Override
  protected final void onPostExecute(final Void result) {
    this.activity.previewView.setImageBitmap(this.activity.bitmap);
    LinearLayout lyProgress = ((LinearLayout) this.activity.findViewById(R.id.lyProgress));
    lyProgress.setVisibility(View.GONE);
    super.onPostExecute(result);
  }
}

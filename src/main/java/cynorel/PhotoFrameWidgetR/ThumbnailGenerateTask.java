/*
 * Builds the effect picker strip. On a background thread it renders 14 thumbnails, one per effect
 * index 0 to 13, each from a fresh activity.loadThumbnail() passed through ImageEffects with that
 * index's default parameters. Back on the UI thread it inflates one effect_cell per index with the
 * thumbnail as background and its label, wires an EffectCellClickListener to it and records the
 * cell in activity.effectRows. It then highlights cell 0, hides the progress overlay, and posts an
 * ImageFitHandler message 100 ms later to restore a saved effect or fit the preview image.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
* 이펙트 썸네일 생성
*/
final class ThumbnailGenerateTask extends AsyncTask<Object, Void, Void> {
  /** 이펙트 적용된 썸네일 */
  Bitmap[] thumbnails = new Bitmap[14];

  /** 이펙트 뷰 액티비티 */
  final EffectViewActivity activity;


  /**
   * Keeps the activity whose views, loadThumbnail and effectRows the task uses; the cell listeners
   * and ImageFitHandler reach the activity through this field.
   */
  ThumbnailGenerateTask(final EffectViewActivity act) {
    super();
    this.activity = act;
  }


  /**
   * Shows the progress overlay on the UI thread before the thumbnails start rendering.
   */
  @Override
  protected final void onPreExecute() {
    LinearLayout lyProgress = ((LinearLayout) this.activity.findViewById(R.id.lyProgress));
    lyProgress.setVisibility(View.VISIBLE);
    super.onPreExecute();
  }


  /**
   * Runs off the UI thread and fills thumbnails[i] for i from 0 to 13. Array positions equal
   * effect indices, which onPostExecute and the click listeners rely on.
   */
  @Override
  protected final Void doInBackground(final Object... params) {
    for (int i = 0; i < 14; i++) {
      // Index 0 is the plain thumbnail with no effect applied.
      if (i == 0) {
        this.thumbnails[i] = this.activity.loadThumbnail();
      } else if (i == 1) {
        this.thumbnails[i] = this.activity.loadThumbnail();
        // Each index loads its own thumbnail instead of reusing thumbnails[0]. The parameter
        // values here match the defaults EffectCellClickListener passes for the same index.
        this.thumbnails[i] = ImageEffects.applyEffect(this.thumbnails[i], 1, 0, 0, 0);
      } else if (i == 2) {
        this.thumbnails[i] = this.activity.loadThumbnail();
        // Index 2 is the only effect given a second parameter (60 and 30).
        this.thumbnails[i] = ImageEffects.applyEffect(this.thumbnails[i], 2, 60, 30, 0);
      } else if (i == 3) {
        this.thumbnails[i] = this.activity.loadThumbnail();
        this.thumbnails[i] = ImageEffects.applyEffect(this.thumbnails[i], 3, 48, 0, 0);
      } else if (i == 4) {
        this.thumbnails[i] = this.activity.loadThumbnail();
        this.thumbnails[i] = ImageEffects.applyEffect(this.thumbnails[i], 4, 48, 0, 0);
      } else if (i == 5) {
        this.thumbnails[i] = this.activity.loadThumbnail();
        this.thumbnails[i] = ImageEffects.applyEffect(this.thumbnails[i], 5, 12, 0, 0);
      } else if (i == 6) {
        this.thumbnails[i] = this.activity.loadThumbnail();
        this.thumbnails[i] = ImageEffects.applyEffect(this.thumbnails[i], 6, 8, 0, 0);
      } else if (i == 7) {
        this.thumbnails[i] = this.activity.loadThumbnail();
        this.thumbnails[i] = ImageEffects.applyEffect(this.thumbnails[i], 7, 50, 0, 0);
      } else if (i == 8) {
        this.thumbnails[i] = this.activity.loadThumbnail();
        this.thumbnails[i] = ImageEffects.applyEffect(this.thumbnails[i], 8, 0, 0, 0);
      } else if (i == 9) {
        this.thumbnails[i] = this.activity.loadThumbnail();
        // Indices 9 to 13, the same set ApplyEffectTask copies for, work on a mutable copy. The
        // loaded bitmap is recycled right after copying, freeing its pixel memory before the
        // effect runs.
        final Bitmap alteredBitmap1 = this.thumbnails[i].copy(this.thumbnails[i].getConfig(), true);
        this.thumbnails[i].recycle();
        this.thumbnails[i] = ImageEffects.applyEffect(alteredBitmap1, 9, 1, 0, 0);
      } else if (i == 10) {
        this.thumbnails[i] = this.activity.loadThumbnail();
        final Bitmap alteredBitmap2 = this.thumbnails[i].copy(this.thumbnails[i].getConfig(), true);
        this.thumbnails[i].recycle();
        this.thumbnails[i] = ImageEffects.applyEffect(alteredBitmap2, 10, 0, 0, 0);
      } else if (i == 11) {
        this.thumbnails[i] = this.activity.loadThumbnail();
        final Bitmap alteredBitmap3 = this.thumbnails[i].copy(this.thumbnails[i].getConfig(), true);
        this.thumbnails[i].recycle();
        this.thumbnails[i] = ImageEffects.applyEffect(alteredBitmap3, 11, 12, 0, 0);
      } else if (i == 12) {
        this.thumbnails[i] = this.activity.loadThumbnail();
        final Bitmap alteredBitmap3 = this.thumbnails[i].copy(this.thumbnails[i].getConfig(), true);
        this.thumbnails[i].recycle();
        this.thumbnails[i] = ImageEffects.applyEffect(alteredBitmap3, 12, 0, 0, 0);
      } else if (i == 13) {
        this.thumbnails[i] = this.activity.loadThumbnail();
        final Bitmap alteredBitmap3 = this.thumbnails[i].copy(this.thumbnails[i].getConfig(), true);
        this.thumbnails[i].recycle();
        // The loop bound of 14 equals the array length; adding an effect means raising both, along
        // with cnt in onPostExecute.
        this.thumbnails[i] = ImageEffects.applyEffect(alteredBitmap3, 13, 10, 0, 0);
      }
    }
    return null;
  }


  /**
   * Runs on the UI thread after rendering and turns each thumbnail into a clickable cell inside
   * lyEffectContainer.
   */
  @SuppressWarnings("deprecation")
  @Override
  protected final void onPostExecute(final Void result) {
    LinearLayout container = (LinearLayout) this.activity.findViewById(R.id.lyEffectContainer);
    LayoutInflater vi = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // cnt must not exceed the length of thumbnails or of activity.effectRows, since both are
    // indexed by i.
    final int cnt = 14;
    for (int i = 0; i < cnt; i++) {
      // A new cell layout is inflated for every index and added to the container at the end of the
      // iteration, so cells appear in index order.
      LinearLayout vg = (LinearLayout) vi.inflate(R.layout.effect_cell, null);
      LinearLayout lyEffectCell = (LinearLayout) vg.findViewById(R.id.lyEffectCell);
      ImageView ivEffect = (ImageView) vg.findViewById(R.id.ivEffect);
      TextView tvEffect = (TextView) vg.findViewById(R.id.tvEffect);

      if (i == 0) {
        // The background is first set with the deprecated BitmapDrawable(Bitmap) constructor and
        // setBackgroundDrawable; if that throws, the Resources-aware constructor with
        // setBackground is used instead. Each branch below repeats this and differs only in the
        // label string.
        try {
          ivEffect.setBackgroundDrawable(new BitmapDrawable(this.thumbnails[i]));
        } catch (Exception e) {
          ivEffect.setBackground(new BitmapDrawable(this.activity.getResources(), this.thumbnails[i]));
        }
        // Label strings effect00 to effect13 are chosen by the same index as the thumbnail.
        tvEffect.setText(R.string.effect00);
      } else if (i == 1) {
        try {
          ivEffect.setBackgroundDrawable(new BitmapDrawable(this.thumbnails[i]));
        } catch (Exception e) {
          ivEffect.setBackground(new BitmapDrawable(this.activity.getResources(), this.thumbnails[i]));
        }
        tvEffect.setText(R.string.effect01);
      } else if (i == 2) {
        try {
          ivEffect.setBackgroundDrawable(new BitmapDrawable(this.thumbnails[i]));
        } catch (Exception e) {
          ivEffect.setBackground(new BitmapDrawable(this.activity.getResources(), this.thumbnails[i]));
        }
        tvEffect.setText(R.string.effect02);
      } else if (i == 3) {
        try {
          ivEffect.setBackgroundDrawable(new BitmapDrawable(this.thumbnails[i]));
        } catch (Exception e) {
          ivEffect.setBackground(new BitmapDrawable(this.activity.getResources(), this.thumbnails[i]));
        }
        tvEffect.setText(R.string.effect03);
      } else if (i == 4) {
        try {
          ivEffect.setBackgroundDrawable(new BitmapDrawable(this.thumbnails[i]));
        } catch (Exception e) {
          ivEffect.setBackground(new BitmapDrawable(this.activity.getResources(), this.thumbnails[i]));
        }
        tvEffect.setText(R.string.effect04);
      } else if (i == 5) {
        try {
          ivEffect.setBackgroundDrawable(new BitmapDrawable(this.thumbnails[i]));
        } catch (Exception e) {
          ivEffect.setBackground(new BitmapDrawable(this.activity.getResources(), this.thumbnails[i]));
        }
        tvEffect.setText(R.string.effect05);
      } else if (i == 6) {
        try {
          ivEffect.setBackgroundDrawable(new BitmapDrawable(this.thumbnails[i]));
        } catch (Exception e) {
          ivEffect.setBackground(new BitmapDrawable(this.activity.getResources(), this.thumbnails[i]));
        }
        tvEffect.setText(R.string.effect06);
      } else if (i == 7) {
        try {
          ivEffect.setBackgroundDrawable(new BitmapDrawable(this.thumbnails[i]));
        } catch (Exception e) {
          ivEffect.setBackground(new BitmapDrawable(this.activity.getResources(), this.thumbnails[i]));
        }
        tvEffect.setText(R.string.effect07);
      } else if (i == 8) {
        try {
          ivEffect.setBackgroundDrawable(new BitmapDrawable(this.thumbnails[i]));
        } catch (Exception e) {
          ivEffect.setBackground(new BitmapDrawable(this.activity.getResources(), this.thumbnails[i]));
        }
        tvEffect.setText(R.string.effect08);
      } else if (i == 9) {
        try {
          ivEffect.setBackgroundDrawable(new BitmapDrawable(this.thumbnails[i]));
        } catch (Exception e) {
          ivEffect.setBackground(new BitmapDrawable(this.activity.getResources(), this.thumbnails[i]));
        }
        tvEffect.setText(R.string.effect09);
      } else if (i == 10) {
        try {
          ivEffect.setBackgroundDrawable(new BitmapDrawable(this.thumbnails[i]));
        } catch (Exception e) {
          ivEffect.setBackground(new BitmapDrawable(this.activity.getResources(), this.thumbnails[i]));
        }
        tvEffect.setText(R.string.effect10);
      } else if (i == 11) {
        try {
          ivEffect.setBackgroundDrawable(new BitmapDrawable(this.thumbnails[i]));
        } catch (Exception e) {
          ivEffect.setBackground(new BitmapDrawable(this.activity.getResources(), this.thumbnails[i]));
        }
        tvEffect.setText(R.string.effect11);
      } else if (i == 12) {
        try {
          ivEffect.setBackgroundDrawable(new BitmapDrawable(this.thumbnails[i]));
        } catch (Exception e) {
          ivEffect.setBackground(new BitmapDrawable(this.activity.getResources(), this.thumbnails[i]));
        }
        tvEffect.setText(R.string.effect12);
      } else if (i == 13) {
        try {
          ivEffect.setBackgroundDrawable(new BitmapDrawable(this.thumbnails[i]));
        } catch (Exception e) {
          ivEffect.setBackground(new BitmapDrawable(this.activity.getResources(), this.thumbnails[i]));
        }
        tvEffect.setText(R.string.effect13);
      }

      // The listener keeps this task and i, and reaches the activity through the task's activity
      // field when tapped.
      lyEffectCell.setOnClickListener(new EffectCellClickListener(this, i));
      container.addView(vg);
      // effectRows[i] holds the cell for index i; cell 0 gets its highlight through it below.
      this.activity.effectRows[i] = lyEffectCell;
    }

    // Cell 0, the no-effect entry, starts highlighted with the pressed background.
    this.activity.effectRows[0].setBackgroundResource(R.drawable.btn_white_h100_press);
    // The overlay is hidden only after every cell has been added.
    LinearLayout lyProgress = (LinearLayout) this.activity.findViewById(R.id.lyProgress);
    lyProgress.setVisibility(View.GONE);

    final ImageFitHandler imageFithandler = new ImageFitHandler(this);
    // The fit runs 100 ms after this point through a Handler on the main thread rather than right
    // away. Before layout, a view's getWidth and getHeight return 0, and ImageFitHandler's scaling
    // reads both.
    imageFithandler.sendEmptyMessageDelayed(0, 100);
    super.onPostExecute(result);
  }
}

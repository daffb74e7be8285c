/*
 * Runs after the effect cells exist. If EffectDao holds a record for the activity's image path,
 * the stored effect index and three values are put back on the activity and applied through
 * EffectViewActivity.selectEffect. Otherwise the plain bitmap is shown, and previewView's image
 * matrix is rewritten so the whole picture fits in the view at its own aspect ratio, centred along
 * any axis with spare room. The database is closed on both paths.
 */
package cynorel.PhotoFrameWidgetR;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import cynorel.PhotoFrameWidgetR.database.EffectDao;
import cynorel.PhotoFrameWidgetR.database.EffectEntry;
import cynorel.PhotoFrameWidgetR.PreviewActivity.ImageViewEx;

/**
 * 이미지를 화면에 딱 맞게
 */
final class ImageFitHandler extends Handler {
  /** 썸네일 생성 태스크 */
  final ThumbnailGenerateTask owner;


  /**
   * 생성자
   * @param owner 썸네일 생성 태스크
   */
  ImageFitHandler(final ThumbnailGenerateTask owner) {
    super();
    this.owner = owner;
  }


  @Override
  public final void handleMessage(final Message msg) {
    EffectDao dbAdapter = new EffectDao(this.owner.activity.getApplicationContext());
    dbAdapter.ensureOpen();
    EffectEntry entry = dbAdapter.findByFilePath(this.owner.activity.imagePath);

    // A rowId of 0 or more means a record exists for this path.
    if(entry.rowId >= 0){
      this.owner.activity.selectedEffect = entry.effectPos;
      this.owner.activity.value1 = entry.value1;
      this.owner.activity.value2 = entry.value2;
      this.owner.activity.value3 = entry.value3;
      EffectViewActivity.selectEffect(this.owner.activity, this.owner.activity.selectedEffect, this.owner.activity.value1, this.owner.activity.value2, this.owner.activity.value3);
    }else{
      this.owner.activity.previewView.setImageBitmap(this.owner.activity.bitmap);
      final ImageViewEx imageView = this.owner.activity.previewView;
      final float[] values = new float[9];
      imageView.imageMatrix.getValues(values);
      final int viewWidth = imageView.getWidth();
      final int viewHeight = imageView.getHeight();
      final Drawable drawable = imageView.getDrawable();
      if (drawable != null) {
        final int imageWidth = drawable.getIntrinsicWidth();
        final int imageHeight = drawable.getIntrinsicHeight();
        // Translation starts at 0 and is set again only along an axis the image does not fill.
        values[Matrix.MTRANS_X] = 0.0f;
        values[Matrix.MTRANS_Y] = 0.0f;

        if ((imageWidth > viewWidth) || (imageHeight > viewHeight)) {
          // Images at least as wide as tall are scaled to the view width, taller ones to the view
          // height. For example, a 4000x3000 image in a 1080x1920 view gets scale 0.27 and becomes
          // 1080x810.
          boolean scaleFix = imageWidth < imageHeight;

          if (!scaleFix) {
            values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] =
             (float) viewWidth / (float) imageWidth;
          }
          if (scaleFix) {
            values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] =
             (float) viewHeight / (float) imageHeight;
          }

          final int scaledImageWidth = (int) (values[Matrix.MSCALE_X] * imageWidth);
          final int scaledImageHeight = (int) (values[Matrix.MSCALE_Y] * imageHeight);
          // If that overflows the other side, that side's ratio wins. A 3000x4000 image first gets
          // 1920/4000 = 0.48, but its width of 1440 exceeds 1080, so the scale becomes 1080/3000 =
          // 0.36, giving 1080x1440.
          if (scaledImageWidth > viewWidth) {
            values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] =
             (float) viewWidth / (float) imageWidth;
          }
          if (scaledImageHeight > viewHeight) {
            values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] =
             (float) viewHeight / (float) imageHeight;
          }
        }

        final int resizeImageWidth = (int) (values[Matrix.MSCALE_X] * imageWidth);
        final int resizeImageHeight = (int) (values[Matrix.MSCALE_Y] * imageHeight);
        // An image smaller than the view on both sides is enlarged by the smaller of the two
        // view-to-current-size ratios. At scale 1, a 540x480 image in a 1080x1920 view gives
        // ratios 2 and 4, so the scale is 2 and the size 1080x960.
        if (resizeImageWidth < viewWidth
         && resizeImageHeight < viewHeight) {
          final float wscale = (float) viewWidth / (float) resizeImageWidth;
          final float hscale = (float) viewHeight / (float) resizeImageHeight;

          if (wscale > hscale) {
            values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] =
             (float) viewHeight / (float) resizeImageHeight;
          } else {
            values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] =
             (float) viewWidth / (float) resizeImageWidth;
          }
          final int scaledImageWidth = (int) (values[Matrix.MSCALE_X] * imageWidth);
          final int scaledImageHeight = (int) (values[Matrix.MSCALE_Y] * imageHeight);
          // Spare room is split in half: 1080x960 in 1080x1920 gives MTRANS_Y = 960 - 480 = 480.
          if (scaledImageWidth < viewWidth) {
            values[Matrix.MTRANS_X] = viewWidth / 2.0f - scaledImageWidth / 2.0f;
          }
          if (scaledImageHeight < viewHeight) {
            values[Matrix.MTRANS_Y] = viewHeight / 2.0f - scaledImageHeight / 2.0f;
          }
        } else {
          // No enlargement is needed here; the 1080x810 image from the first example is moved down
          // by 960 - 405 = 555.
          if (resizeImageWidth < viewWidth)
          {
            values[Matrix.MTRANS_X] = viewWidth / 2.0f - resizeImageWidth / 2.0f;
          }
          if (resizeImageHeight < viewHeight) {
            values[Matrix.MTRANS_Y] = viewHeight / 2.0f - resizeImageHeight / 2.0f;
          }
        }

        imageView.imageMatrix.setValues(values);
        imageView.setImageMatrix(imageView.imageMatrix);
      }
    }
    dbAdapter.close();
    super.handleMessage(msg);
  }
}

/*
 * Stores the current effect choice for the activity's image path, then shows a saved toast and
 * finishes the activity. The EffectDao record keeps the effect index and the three values. Its
 * temp1 field holds the name of a PNG of the rendered activity.bitmap, written to a temp folder on
 * external storage, so a later save or reset can delete that file.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import cynorel.PhotoFrameWidgetR.database.EffectDao;
import cynorel.PhotoFrameWidgetR.database.EffectEntry;

import java.io.File;
import java.io.IOException;

/**
 * 저장 버튼 클릭 리스너
 */
final class SaveClickListener implements View.OnClickListener {
  /** 이펙트 뷰 액티비티 */
  final EffectViewActivity activity;


  /**
   * 생성자
   * @param act 액티비티
   */
  SaveClickListener(final EffectViewActivity act) {
    super();
    this.activity = act;
  }


  @Override
  public final void onClick(final View v) {
    final EffectDao dbAdapter = new EffectDao(this.activity.getApplicationContext());
    dbAdapter.ensureOpen();
    final EffectEntry entry = dbAdapter.findByFilePath(this.activity.imagePath);
    // No stored record: a new one is filled from the activity but inserted only when
    // selectedEffect is above 0, so saving with no effect leaves the database and files untouched.
    if (entry.rowId == -1) {
      final EffectEntry newEntry = new EffectEntry();
      newEntry.value1 = this.activity.value1;
      newEntry.value2 = this.activity.value2;
      newEntry.value3 = this.activity.value3;
      newEntry.effectPos = this.activity.selectedEffect;
      newEntry.filePath = this.activity.imagePath;
      if (this.activity.selectedEffect > 0) {
        // The base and temp folders are created one level at a time; mkdir returns false when a
        // folder already exists, and that result is ignored.
        final String baseDirString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SimpleWidget Download/";
        File baseDir = new File(baseDirString);
        baseDir.mkdir();
        final String tempDirString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SimpleWidget Download/temp/";
        File tempDir = new File(tempDirString);
        tempDir.mkdir();
        // The empty .nomedia file tells the Android media scanner to skip the temp folder, keeping
        // these PNGs out of gallery listings.
        final String nomediaString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SimpleWidget Download/temp/.nomedia";
        File nomediaFile = new File(nomediaString);
        try {
          nomediaFile.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
        }
        // The file name is the current time in milliseconds followed by .png.
        newEntry.temp1 = String.valueOf(System.currentTimeMillis()) + ".png";
        BitmapFileSaver.saveBitmap(activity.bitmap, Environment.getExternalStorageDirectory().getAbsolutePath() + "/SimpleWidget Download/temp/" + newEntry.temp1);
        dbAdapter.insert(newEntry);
      }
    } else {
      entry.filePath = this.activity.imagePath;
      entry.value1 = this.activity.value1;
      entry.value2 = this.activity.value2;
      entry.value3 = this.activity.value3;
      entry.effectPos = this.activity.selectedEffect;
      // Existing record with effect 0: the record and its saved PNG are removed.
      if (this.activity.selectedEffect == 0) {
        dbAdapter.deleteById(entry.rowId);
        final String waterMarkedTempStringAlt = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SimpleWidget Download/temp/" + entry.temp1;
        File waterMarkedTempFileAlt = new File(waterMarkedTempStringAlt);
        waterMarkedTempFileAlt.delete();
      } else {
        // Existing record with an effect: the old PNG is deleted, a new one is written under a
        // fresh time-based name, and the record is updated with it.
        final String waterMarkedTempStringAlt = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SimpleWidget Download/temp/" + entry.temp1;
        File waterMarkedTempFileAlt = new File(waterMarkedTempStringAlt);
        waterMarkedTempFileAlt.delete();
        entry.temp1 = String.valueOf(System.currentTimeMillis()) + ".png";
        BitmapFileSaver.saveBitmap(activity.bitmap, Environment.getExternalStorageDirectory().getAbsolutePath() + "/SimpleWidget Download/temp/" + entry.temp1);
        dbAdapter.update(entry);
      }
    }
    // Every path closes the database, shows the saved toast and finishes the activity.
    dbAdapter.close();
    Toast.makeText(this.activity.getApplicationContext(), R.string.saved, Toast.LENGTH_SHORT).show();
    this.activity.finish();
  }
}

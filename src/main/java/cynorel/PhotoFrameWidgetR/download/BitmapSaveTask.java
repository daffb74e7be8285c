/*
 * Downloads one image URL on an AsyncTask worker thread, writes it as a PNG on external storage,
 * asks the media scanner to index it, and reports the outcome to the owning ImageDownloader by
 * posting a Bundle message to its handler. The saved path travels through the shared owner.saved
 * field, which DownloadHandler reads when the "downcomplete" message arrives, so the field has to
 * be set before that message is sent.
 */
package cynorel.PhotoFrameWidgetR.download;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import cynorel.PhotoFrameWidgetR.BitmapFileSaver;

import java.io.File;

/**
 * 이미지 다운로드를 위한 비동기 태스크.
 * 
 */
final class BitmapSaveTask extends AsyncTask {

	/**
	 * 소유자 객체.
	 */
    final ImageDownloader owner;

    /**
     * 생성자. 이미지 다운로더 객체 참조를 전달받음.
     * 
     * @param onr
     *            이미지 다운로드 실제 객체
     */
    BitmapSaveTask(ImageDownloader onr) {
        super();
        owner = onr;
    }

    private boolean enabled = false;

    /**
     * A null bitmap or any exception posts "downfail", and a saved file posts "downcomplete". When
     * no SD card is mounted, nothing is posted, so the progress dialog is closed only by the
     * timeout task.
     */
    private Void downloadAndSave(String... arg0) {
        CachedImageLoader cil = new CachedImageLoader(owner.context);
        // A fresh loader is made on each call with its in-memory cache kept off. Constructing it
        // also installs the shared file response cache when no default cache is set yet.
        cil.clearCache();
        Bitmap br = null;
        try {
            br = cil.loadBitmap(arg0[0]);
            if (br == null) {
                Message m1 = owner.handler.obtainMessage();
                Bundle b1 = new Bundle();
                b1.putBoolean("downfail", true);
                m1.setData(b1);
                owner.handler.sendMessage(m1);
            } else {
                if (BitmapFileSaver.isSdCardMounted()) {
                    // The path is built from the storage root and the current time in
                    // milliseconds. DownloadHandler later reads it to build the listener's result.
                    owner.saved = Environment.getExternalStorageDirectory()
                            .getAbsolutePath()
                            + "/SimpleWidget Download/"
                            + System.currentTimeMillis() + ".png";
                    BitmapFileSaver.saveBitmap(br, owner.saved);
                    File fis = new File(owner.saved);
                    try {
                        // API 19 미만은 MEDIA_MOUNTED, 이상은 파일 단위 스캔 요청을 보낸다.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                            owner.context.sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_MOUNTED,
                                    Uri.parse("file://"
                                            + Environment
                                            .getExternalStorageDirectory())));
                        } else {
                            owner.context.sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(fis)));
                        }
                    } catch (Exception e) {
                        // If building or sending the version-specific broadcast throws, the
                        // per-file scan request is tried again.
                        owner.context.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                        .fromFile(fis)));
                    }
                    // This is posted only after the file is written and owner.saved is set, so the
                    // handler sees the final path.
                    Message m1 = owner.handler.obtainMessage();
                    Bundle b1 = new Bundle();
                    b1.putBoolean("downcomplete", true);
                    m1.setData(b1);
                    owner.handler.sendMessage(m1);
                }
            }
        } catch (Exception e) {
            // String.valueOf keeps the log call working when the exception has no message.
            Log.d("jsptest", String.valueOf(e.getMessage()));
            Message m1 = owner.handler.obtainMessage();
            Bundle b1 = new Bundle();
            b1.putBoolean("downfail", true);
            m1.setData(b1);
            owner.handler.sendMessage(m1);
        }
        return null;
    }

    /**
     * 인자로 전달된 값으로 사용 여부 설정.
     * 
     * @param enableFlg
     *            사용할 경우 true
     */
    public void setEnabled(boolean enableFlg) {
        enabled = enableFlg;
    }

    /**
     * 백그라운드에서 URL의 이미지를 내려받아 저장한다.
     * 
     * @param params
     *            호출 URL
     * @return 결과
     */
    @Override
    protected Object doInBackground(Object... params) {
        // The cast to String[] holds because ImageDownloader calls execute with a new String[].
        // params[0] is the URL.
        return downloadAndSave((String[]) params);
    }
}

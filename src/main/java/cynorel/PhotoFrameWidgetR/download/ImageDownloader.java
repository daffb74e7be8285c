package cynorel.PhotoFrameWidgetR.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import cynorel.PhotoFrameWidgetR.R;

import java.util.ArrayList;
import java.util.Timer;

/**
 * HTTP 이미지 겟 도우미 클래스
 * 
 */
public final class ImageDownloader {

    /**
     * 검색한 이미지 URL을 리턴하기 위한 저장용 객체.
     */
    ArrayList results = null;
    /**
     * 콜백 리스너 객체.
     */
    SearchCallback listener = null;
    /**
     * UI 컨텍스트.
     */
    Context context = null;
    /**
     * 프로그래스 다이얼로그 (다운로드시 사용자 피드백을 위한)
     */
    ProgressDialog mDialog = null;
    /**
     * 다운로드 결과 처리를 위한 핸들러.
     */
    Handler handler = null;
    /**
     * 다운로드 동작 타임아웃 처리를 위한 타이머.
     */
    Timer atimer = null;

    private String name = "";
    private ImageSearchTask task = null;
    /**
     * A download starts when taskCount is at most 1 or below taskLimit. Neither value changes in
     * this class, so with the defaults the first test always holds.
     */
    int taskCount = 1;
    int taskLimit = 0;
    /**
     * Written by the save tasks on their background thread, then read by the handler when building
     * the result.
     */
    public String saved = "";
    public String downloadUrl = "";

    public ImageDownloader(Context aContext) {
        context = aContext;
        // The no-argument Handler binds to the calling thread's looper. Build this object on the
        // UI thread so dialog and listener work runs there.
        handler = new DownloadHandler(this);
    }

    /**
     * 이미지 겟 프로세스 통신을 위한 프로그래스 다이얼로그 출력.
     */
    private void showPDialog(String title, String msg) {
        // The dialog is not cancelable by the user. Only a handler message closes it.
        mDialog = ProgressDialog.show(context, title, msg, true);
        atimer = new Timer();
        // First fires after 30 s, then every 30 s until cancelled. The handler cancels the timer
        // on the first message it handles.
        atimer.scheduleAtFixedRate(new ProgressTimeoutTask(this), 30000, 30000);
    }

    /**
     * 리스너 등록.
     * @param l 호출될 콜백 리스너
     */
    public final void setListener(SearchCallback l) {
        listener = l;
    }

    /**
     * 키워드로 이미지를 검색한다. 결과(ImageItem 목록)는 리스너로 전달된다.
     * @param keyword 검색어
     */
    public final void search(String keyword) {
        // The dialog and timer exist before the task starts, so even a very fast result finds them
        // to close.
        showPDialog(context.getString(R.string.loading),
                context.getString(R.string.please_wait));
        task = new ImageSearchTask();
        task.owner = this;
        task.execute(new String[]{keyword});
    }

    /**
     * HTTP 이미지 겟. 원격 url의 비트맵을 내려받아 저장한다.
     * @param url 가져와야할 이미지 URL or URI
     * @param saveSD 작업에 전달할 플래그
     * @return 작업을 시작했으면 true
     */
    public final boolean downloadBitmap(String url, boolean saveSD) {
        // 현재 작업중인 경우는 켄슬한다.
        if (taskCount <= 1 || taskCount < taskLimit) {
            downloadUrl = url;
            showPDialog(context.getString(R.string.image_down),
                    context.getString(R.string.image_down_msg));
            // 작업을 생성한다.
            BitmapSaveTask t = new BitmapSaveTask(this);
            // 플래그를 설정하고 URL을 넘겨 실행한다.
            t.setEnabled(saveSD);
            // saveSD only sets the task's flag. The URL goes in as a String[] because the task
            // casts its params to that type.
            t.execute(new String[]{url});
            return true;
        } else {
            // Nothing was started, so the listener will not be called for this request.
            return false;
        }
    }

    /**
     * HTTP 프레임 이미지 겟.
     * 
     * @param url
     *            가져와야할 이미지 URL or URI
     * @param saveSD
     *            작업에 전달할 플래그
     * @return 작업을 시작했으면 true
     */
    public final boolean downloadFrame(String url, boolean saveSD) {
        // 현재 작업중인 경우는 켄슬한다.
        if (taskCount <= 1 || taskCount < taskLimit) {
            downloadUrl = url;
            showPDialog(context.getString(R.string.image_down),
                    context.getString(R.string.image_down_msg));
            // 작업을 생성한다.
            FrameSaveTask t = new FrameSaveTask(this);
            // 플래그를 설정하고 URL을 넘겨 실행한다.
            t.setEnabled(saveSD);
            t.execute(new String[]{url});
            return true;
        } else {
            return false;
        }
    }
}

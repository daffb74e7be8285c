/*
 * Runs on the thread that created it and turns the Bundle flags posted by the save tasks and the
 * timeout task into UI cleanup and a listener callback. Each branch first stops the owner's
 * timeout timer and closes the progress dialog, then reports a result to the owner's listener if
 * one is set.
 */
package cynorel.PhotoFrameWidgetR.download;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 핸들러 구현 클래스
 * 
 */
final class DownloadHandler extends Handler {

	/**
	 * 소유자 객체.
	 */
    final ImageDownloader owner;

    /**
     * 헨들러 생성자.
     * 
     * @param Owner
     *            메시지에 따라 다이얼로그와 리스너를 처리할 다운로더 객체 참조
     */
    DownloadHandler(ImageDownloader Owner) {
        super();
        owner = Owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Flags are checked in this order, and only the first one set is handled. "canceldlg"
        // comes from ProgressTimeoutTask and reports null, as on failure. This branch and the next
        // call mDialog.cancel() without a null check, so the dialog must still be open.
        if (msg.getData().getBoolean("canceldlg", false)) {
            if (owner.atimer != null) {
                // Cancelling and clearing the timer stops any further "canceldlg" messages for
                // this download.
                owner.atimer.cancel();
                owner.atimer = null;
            }
            owner.mDialog.cancel();
            owner.mDialog = null;
            if (owner.listener != null) {
                owner.listener.onResult(null);
            }
        } else if (msg.getData().getBoolean("noticallback", false)) {
            if (owner.atimer != null) {
                owner.atimer.cancel();
                owner.atimer = null;
            }
            owner.mDialog.cancel();
            owner.mDialog = null;
            if (owner.listener != null) {
                // The owner's results list is passed on as it stands.
                owner.listener.onResult(owner.results);
            }
        } else if (msg.getData().getBoolean("downcomplete", false)) {
            if (owner.atimer != null) {
                owner.atimer.cancel();
                owner.atimer = null;
            }
            if (owner.mDialog != null) {
                owner.mDialog.cancel();
            }
            owner.mDialog = null;
            // 콜백이 있는 경우는 리스너를 호출한다.
            if (owner.listener != null) {
                // The result is a one-element list whose ImageItem.linkUrl is the path the save
                // task stored in owner.saved.
                ArrayList list = new ArrayList();
                ImageItem item = new ImageItem();
                item.linkUrl = owner.saved;
                list.add(item);
                owner.listener.onResult(list);
            }
        } else if (msg.getData().getBoolean("downfail", false)) {
            if (owner.atimer != null) {
                owner.atimer.cancel();
                owner.atimer = null;
            }
            if (owner.mDialog != null) {
                owner.mDialog.cancel();
            }
            owner.mDialog = null;
            // 콜백이 있는 경우는 리스너를 호출한다.
            if (owner.listener != null) {
                owner.listener.onResult(null);
            }
        }
        super.handleMessage(msg);
    }
}

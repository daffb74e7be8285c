package cynorel.PhotoFrameWidgetR.download;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

/**
 * 일정 시간이 지나면 프로그래스 다이얼로그를 닫도록 메시지를 보내는 TimerTask 구현 클래스.
 * 
 */
final class ProgressTimeoutTask extends TimerTask {

    /**
     * 소유자 객체.
     */
    final ImageDownloader owner;

    /**
     * 프로그래스 다이얼로그 타이머 처리 클래스 생성자.
     * 
     * @param Owner
     *            다이얼로그와 핸들러를 가진 다운로더 객체 참조
     */
    ProgressTimeoutTask(ImageDownloader Owner) {
        super();
        this.owner = Owner;
    }

    /**
     * Runs on the Timer thread, which must not touch the dialog. It posts "canceldlg" so the
     * handler closes the dialog on its own thread and reports null.
     */
    @Override
    public final void run() {
        Message message = owner.handler.obtainMessage();
        Bundle b = new Bundle();
        b.putBoolean("canceldlg", true);
        message.setData(b);
        owner.handler.sendMessage(message);
    }
}

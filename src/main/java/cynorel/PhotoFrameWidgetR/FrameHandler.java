/*
 * Handler that asks the Preview view to redraw whenever any message arrives, whatever its what
 * code or contents.
 */
package cynorel.PhotoFrameWidgetR;

import android.os.Handler;
import android.os.Message;

final class FrameHandler extends Handler {
    final Preview preview;

    FrameHandler(Preview preview) {
		super();
        this.preview = preview;
    }

    // 이벤트 핸들러 정의문
    @Override
    public final void handleMessage(Message msg) {
    	preview.invalidate();
        super.handleMessage(msg);
    }
}

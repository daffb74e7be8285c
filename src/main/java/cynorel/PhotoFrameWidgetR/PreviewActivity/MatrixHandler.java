/*
 * Runs on the UI thread for InertiaTask: any message re-clamps imageMatrix and applies it to the
 * touched view under the shared lock.
 */
package cynorel.PhotoFrameWidgetR.PreviewActivity;

import android.os.Handler;
import android.os.Message;

final class MatrixHandler extends Handler {
	final ImageViewEx view;
	
	MatrixHandler(ImageViewEx imageViewEx)
	{
		this.view = imageViewEx;
	}

	@Override
	public final void handleMessage(Message message)
	{
		synchronized(view.imageMatrix)	//	慣性タイマーのスレッドと同じmatrixを扱う
		{
			view.constrainMatrix(view.imageMatrix, view.targetView);
			view.targetView.setImageMatrix(view.imageMatrix);
		}
		super.handleMessage(message);
	}

}

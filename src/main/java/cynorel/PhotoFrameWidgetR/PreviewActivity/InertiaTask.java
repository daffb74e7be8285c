/*
 * Moves the image every 100 ms of a fling on the Timer thread: shifts imageMatrix by the view's
 * velocity, then posts to MatrixHandler so clamping and display happen on the UI thread. Velocity
 * decays by 0.9 per tick inside bounds or heading back, by 0.3 when heading further out. The timer
 * stops once both parts are within ±3.
 */
package cynorel.PhotoFrameWidgetR.PreviewActivity;

import android.graphics.drawable.Drawable;
import android.os.Message;

import java.util.TimerTask;

final class InertiaTask extends TimerTask {
	final ImageViewEx view;
	
	InertiaTask(ImageViewEx icv)
	{
		this.view = icv;
	}

	@Override
	public final void run()
	{
		synchronized(view.imageMatrix)	//	UIスレッドのMatrixHandlerと同じmatrixを扱う
		{
			float[] values = new float[9];
			view.imageMatrix.getValues(values);
		
			int w = view.targetView.getWidth();
			int h = view.targetView.getHeight();
			Drawable drawable = view.targetView.getDrawable();
			if(drawable != null)
			{
				int iw = drawable.getIntrinsicWidth();
				int ih = drawable.getIntrinsicHeight();
				int ivw = (int) (iw * values[0]);
				int ivh = (int) (ih * values[4]);
				// Bounds checks below use the offsets read before this shift.
				view.imageMatrix.postTranslate(view.velocityX, view.velocityY);
				if((!(values[2] < w - ivw) && !(values[2] > 0)) || (values[2] < w - ivw && view.velocityX > 0) || (values[2] > 0 && view.velocityX < 0))
				{
					view.velocityX *= 0.9f;
				}
				else
				{
					view.velocityX *= 0.3f;
				}
				if((!(values[5] < h - ivh) && !(values[5] > 0)) || (values[5] < h - ivh && view.velocityY > 0) || (values[5] > 0 && view.velocityY < 0))
				{
					view.velocityY *= 0.9f;
				}
				else
				{
					view.velocityY *= 0.3f;
				}
				Message message = view.handler.obtainMessage();
				view.handler.sendMessage(message);
			
				//	慣性追加アルゴリズム
				if(values[2] < w - ivw && view.velocityX < 3 && view.velocityX > -3) { view.velocityX = ((w - ivw) - values[2]) / (w / 2) * 50; }
				else if(values[2] > 0 && view.velocityX < 3 && view.velocityX > -3) { view.velocityX = values[2] / (w / 2) * -50; }
				if(values[5] < h - ivh && view.velocityY < 3 && view.velocityY > -3) { view.velocityY = ((h - ivh) - values[5]) / (h / 2) * 50; }
				else if(values[5] > 0 && view.velocityY < 3 && view.velocityY > -3) { view.velocityY = values[5] / (h / 2) * -50; }
			
			
				//	慣性キャンセル
				if(view.velocityX < 3 && view.velocityX > -3 && view.velocityY < 3 && view.velocityY > -3) view.inertiaTimer.cancel();
			}
		}
	}
}

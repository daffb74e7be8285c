/*
 * Draws a frame's bitmap scaled to the view's height and centred across its width, but only while
 * frameRow, the context and an unrecycled bitmap are all present. setFrame stores a frame and its
 * selected image as the single pending entry, replacing any earlier one. The constructor sends
 * TickHandler its first message after 50 ms.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import cynorel.PhotoFrameWidgetR.database.FrameSettings;

public class Preview extends View 
{
	FrameSettings frameRow = null;
	SelectedImage selectedImage = null;
	Context context = null;
	
	FrameRenderer renderer = null;
	Bitmap bitmap = null;
	Thread loaderThread = null;
	ArrayList pendingFrames = new ArrayList();
	
	Handler updateHandler = new FrameHandler(this);
	Handler tickHandler = new TickHandler(this);
	
	public Preview(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		
		renderer = new FrameRenderer();
		
		tickHandler.sendEmptyMessageDelayed(0, 50);
	}
	
	/**
	 * Recycles the bitmap unless it is absent or already recycled; the reference is kept, and
	 * onDraw skips a recycled bitmap.
	 */
	public final void clearBitmap()
	{
		if (bitmap != null && !bitmap.isRecycled()) 
		{
			bitmap.recycle();
		}
	}
	
	public final void setFrame(FrameSettings framerow, SelectedImage selectedimage)
	{
		PendingFrame frame = new PendingFrame(this, (byte) 0);
		frame.frame = framerow;
		frame.settings = selectedimage;
		
		pendingFrames.clear();
		pendingFrames.add(frame);
	}
	
	@Override protected void onDraw(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		
		int width = getWidth();
		float height = getHeight();
		
		if (frameRow != null && context != null && bitmap != null && !bitmap.isRecycled())
		{
			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			renderer.setBaseSize(display.getWidth());
			
			float w = (float)bitmap.getWidth();
			float h = (float)bitmap.getHeight();
			// Keeps the aspect ratio at full view height: a 200x100 bitmap in a 400x300 view gets
			// w = 600 and offset (400 - 600) / 2 = -100, so it is drawn from x -100 to 500 and
			// cropped at both sides.
			w = height / h * w;
			int scaledWidth = getWidth();
			scaledWidth = (scaledWidth - (int)w) / 2;
			
			Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			Rect dst = new Rect(scaledWidth, 0, (int)(w + scaledWidth), getHeight());
			
			canvas.drawBitmap(bitmap, src, dst, null);
		}
		
		super.onDraw(canvas);
	}
}

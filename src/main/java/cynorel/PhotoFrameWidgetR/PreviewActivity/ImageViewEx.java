/*
 * Shows a bitmap in a matrix-scaled ImageView that can be panned with one finger, pinch-zoomed
 * with two and flung, with an optional caption over it that can be dragged on its own. onTouch
 * rewrites the shared imageMatrix, and each touch event ends by passing it through
 * constrainMatrix, which damps and clamps offsets and scale against the view and drawable sizes. A
 * fling starts an InertiaTask on a Timer thread, which shifts the matrix and posts to
 * MatrixHandler to constrain and apply it on the UI thread. The setImage overrides may first
 * transform the picture by processingMode (mirror reflection or emboss), then clear matrixApplied
 * so the next layout refits the matrix.
 */
package cynorel.PhotoFrameWidgetR.PreviewActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cynorel.PhotoFrameWidgetR.BitmapFileSaver;

import java.util.Arrays;
import java.util.Timer;

public class ImageViewEx extends ImageView implements View.OnTouchListener {

	/**
	 * Shared with InertiaTask and MatrixHandler, which lock on this object while they move and
	 * apply it.
	 */
	public Matrix imageMatrix = new Matrix();
	/**
	 * Snapshot taken when a drag or pinch starts; each move restarts from it, so offsets and
	 * ratios count from the gesture's start instead of piling up per event.
	 */
	private Matrix savedMatrix = new Matrix();
	private Matrix lastMatrix = new Matrix();
	private int touchMode = 0;
	private final static int TOUCH_MODE_NONE = 0;
	private final static int TOUCH_MODE_DRAG = 1;
	private final static int TOUCH_MODE_ZOOM = 2;
	private final static int TOUCH_MODE_TEXT = 3;
	private PointF downPoint = new PointF();
	/**
	 * Pinch centre in view coordinates; besides anchoring the zoom it decides which edge
	 * constrainMatrix aligns while zooming.
	 */
	private PointF midPoint = new PointF();
	private float oldSpread = 1f;
	private boolean matrixApplied = false;	//	ImageViewが初期化されたときに厳密なサイズが判断できない(=matrixを正常に配置できない)ので対処
	private BitmapFileSaver bitmapLoader = new BitmapFileSaver();
	private String text =  "";
	private int textSize = 15;
	/**
	 * Caption anchor in doubled image coordinates, matching imageWidth and mapToImage; onDraw
	 * halves them, so textX 10 sits 5 bitmap pixels in.
	 */
	private int textX = 10;
	private int textY = 40;
	private Point dragPoint = new Point();
	private int rotation = 0;
	private int reserved = 0;
	/**
	 * Twice the bitmap size, set in setImageBitmap; bounds for the caption hit test and caption
	 * dragging.
	 */
	private int imageWidth = 0;
	private int imageHeight = 0;
	private int textColor = Color.BLACK;
	private int outlineColor = Color.BLACK;
	public Handler handler;
	/**
	 * Pixels the inertia timer shifts the image per 100 ms tick; written by onTouch, InertiaTask
	 * and constrainMatrix.
	 */
	float velocityX = 0;
	float velocityY = 0;
	private long[] touchTimes = new long[3];	//	フリックされたときの速度の計算に使う
	private int[] touchXs = new int[3];			//	フリックされたときの慣性方向の計算に使う
	private int[] touchYs = new int[3];			//	フリックされたときの慣性方向の計算に使う
	/**
	 * Replaced by a new Timer for each fling, because a cancelled java.util.Timer cannot schedule
	 * again.
	 */
	Timer inertiaTimer = new Timer();
	private boolean inertiaEnabled = true;
	/**
	 * View from the latest touch; InertiaTask and MatrixHandler work on it, and onTouch sets it
	 * before any fling can start.
	 */
	ImageView targetView = null;
	private Typeface typeface = null;
	Paint textPaint = new Paint();
	Paint measurePaint = new Paint();
	private Context context = null;
	private ProcessingMode processingMode = ProcessingMode.PROCESSING_NONE;

	@Override
	public void setImageDrawable(Drawable drawable) {
		if(processingMode == null) { super.setImageDrawable(drawable); return; }	//	ImageViewのコンストラクタ(android:src)からフィールドの初期化前に呼ばれる
		if(processingMode == ProcessingMode.PROCESSING_NONE) {
			super.setImageDrawable(drawable);
		}
		else if(processingMode == ProcessingMode.PROCESSING_REFLRECT) {
			Matrix matrix = new Matrix();
			Paint paint = new Paint();
			PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
			Canvas canvas = new Canvas();
			Bitmap newBitmap = null;
			Drawable oldDrawable = getDrawable();
			
			if(oldDrawable != null && oldDrawable instanceof BitmapDrawable && !(((BitmapDrawable)oldDrawable).getBitmap().isRecycled())) {
				BitmapDrawable bmpdrawable = (BitmapDrawable)oldDrawable;
				bmpdrawable.getBitmap().recycle();
			}

			if(drawable instanceof BitmapDrawable) {
				Bitmap srcBitmap = ((BitmapDrawable)drawable).getBitmap();
				int width = srcBitmap.getWidth();
				int height = srcBitmap.getHeight();
				// Double height, original on top and mirror below: a 100x80 source gives a 100x160
				// bitmap.
				newBitmap = Bitmap.createBitmap(width,height*2, srcBitmap.getConfig());
				canvas.setBitmap(newBitmap);
				matrix.reset();
				canvas.drawBitmap(srcBitmap, matrix, null);
				// Flipping maps row y to -y and the shift adds 2*height, so with height 80 row 0
				// lands at 160 and row 80 at 80, meeting the original at the seam.
				matrix.postScale(1, -1);
				matrix.postTranslate(0, height * 2);
				canvas.drawBitmap(srcBitmap, matrix, null);
				// With DST_IN the mirror keeps only the gradient's alpha, 0x70 at the seam fading
				// to 0 half a height lower (CLAMP keeps 0 below), so with height 80 it vanishes by
				// row 120.
				paint.setShader(new LinearGradient(0, height, 0, height + height / 2, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
				paint.setXfermode(mode);
				canvas.drawRect(0, height, width, height * 2, paint);
				super.setImageDrawable(new BitmapDrawable(getContext().getResources(), newBitmap));
			}
			else {
				super.setImageDrawable(drawable);
			}
		}
		else if(processingMode == ProcessingMode.PROCESSING_EMBOSSING) {
		}
		matrixApplied = false;
		updateImageMatrix();
	}
	
	@Override
	public void setImageResource(int resId) {
		if(processingMode == ProcessingMode.PROCESSING_NONE) {
			super.setImageResource(resId);
		}
		else if(processingMode == ProcessingMode.PROCESSING_REFLRECT) {
			Drawable srcDrawable = getContext().getResources().getDrawable(resId);
			if(srcDrawable instanceof BitmapDrawable) {
				setImageDrawable(srcDrawable);
			}
			else {
				super.setImageResource(resId);
			}
		}
		else if(processingMode == ProcessingMode.PROCESSING_EMBOSSING) {
			Drawable srcDrawable = this.getResources().getDrawable(resId);
			Bitmap bmp = Bitmap.createBitmap(srcDrawable.getIntrinsicWidth(), srcDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bmp);
			srcDrawable.setBounds(0, 0, srcDrawable.getIntrinsicWidth(), srcDrawable.getIntrinsicHeight());
			srcDrawable.draw(canvas);
			int pix[] = applyEmboss(bmp);
			super.setImageBitmap(Bitmap.createBitmap(pix,bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_4444));

		}
		matrixApplied = false;
		updateImageMatrix();
	}
	
	/**
	 * Returns a new pixel array: factor is the integer mean of the packed colour ints, and since
	 * only mask[0] and mask[8] are nonzero each of the first (width-3)*(height-3) flat entries
	 * becomes the entry two rows down and two columns right, minus itself, plus factor. The
	 * forward walk reads only entries at or after the current index, so it never sees a value it
	 * already overwrote.
	 */
	static int[] applyEmboss(Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int[] pixels = new int[width * height];
		int mask[] = new int[9];
		int factor = 0;
		mask[0] = -1;
		mask[8] = 1;
		for(int y = 0;y < height;y++) 
			for(int x = 0;x < width; x++) {
				pixels[y * width + x] = bmp.getPixel(x, y);
			}

		for(int i = 0;i < (width * height);i++) {
			factor += pixels[i];
		}
		factor /= (width * height);

		for(int point = 0; point < (width - 3) * (height - 3); point++) {
			pixels[point] = (pixels[point] * mask[0]) + (pixels[point + 1] * mask[1]) + (pixels[point + 2] * mask[2]) + 
							(pixels[width + point] * mask[3]) + (pixels[width + point + 1] * mask[4]) + (pixels[width + point + 2] * mask[5]) +
							(pixels[(width * 2) + point] * mask[6]) + (pixels[(width * 2) + point + 1] * mask[7]) + (pixels[(width * 2) + point + 2] * mask[8]) + factor;
		}
		return pixels;
	}
	
	public ImageViewEx(Context context) {
        this(context, null);
    }

	public ImageViewEx(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * MATRIX scale type makes ImageView draw with the matrix set later; the handler binds to the
	 * thread building the view, so InertiaTask's messages run there.
	 */
	public ImageViewEx(Context context, AttributeSet attrs, int defStyle)  {
		super(context, attrs, defStyle);
		this.context = context;	
		setOnTouchListener(this);
		setScaleType(ScaleType.MATRIX);
		handler = new MatrixHandler(this);
	}
	
	/**
	 * Passes the display width and height to BitmapFileSaver.decodeBitmapScaled; any failure,
	 * out-of-memory included, is printed and the current picture stays.
	 */
	public final void setImageFromPath(String path) {
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		try {
			Bitmap bmp = BitmapFileSaver.decodeBitmapScaled(path, disp.getWidth(), disp.getHeight());
			setImageBitmap(bmp);
		}
		catch(OutOfMemoryError oome) {
			oome.printStackTrace();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Caption coordinates are halved and mapped through the matrix scale and offset, so textX 40
	 * with scale 1.5 and offset 10 lands at x 40; the font size follows the scale too.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(text.length() > 0) {
			float[] matrixValues = new float[9];
			imageMatrix.getValues(matrixValues);
			int x = (int)((float)textX / 2 * matrixValues[0] + matrixValues[2]);
			int y = (int)((float)textY / 2 * matrixValues[4] + matrixValues[5]);
			textPaint.setTextSize((float)textSize * matrixValues[0]);
			int rot = rotation;
			if(rot < 0) rot += 360;
			// 0x11ffffff means no outline and one plain pass; any other value draws the caption in
			// outlineColor with a 2-pixel shadow offset (1,1), then again in textColor on top.
			if(outlineColor == 0x11ffffff) {
				canvas.rotate(rot, x,y);
				textPaint.setColor(textColor);
				textPaint.setShadowLayer(0, 0, 0, 0);
				canvas.drawText(text, x, y, textPaint);
			}
			else {
				canvas.rotate(rot, x,y);
				textPaint.setColor(outlineColor);
				textPaint.setShadowLayer(2.0f, 1.0f, 1.0f, outlineColor);
				float swtmp = textPaint.getStrokeWidth();
				textPaint.setStrokeWidth(0);
				canvas.drawText(text, x, y, textPaint);
				textPaint.setColor(textColor);
				textPaint.setShadowLayer(0, 0, 0, 0);
				textPaint.setStrokeWidth(swtmp);
				canvas.drawText(text, x, y, textPaint);
			}						
		}		
	}
	
	
	/**
	 * Sizes are exact only after layout, so the fit runs on the first layout after an image
	 * change; matrixApplied keeps later layouts from undoing the user's pan and zoom.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if(!matrixApplied) {
			updateImageMatrix();
			matrixApplied = true;
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x, y;
		targetView = (ImageView)v;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if(inertiaEnabled) inertiaTimer.cancel();
			savedMatrix.set(imageMatrix);
			downPoint.set(event.getX(), event.getY());
			Arrays.fill(touchTimes, event.getEventTime());	//	慣性の計算に前のジェスチャーのデータを使わない
			Arrays.fill(touchXs, (int)event.getX());
			Arrays.fill(touchYs, (int)event.getY());
			boolean textTouched = false;
			if(text.length() == 0) textTouched = false;
			else
			{
				Point point = mapToImage(event);
				// The 20-pixel margin keeps the neighbour pixels read below inside the scratch
				// bitmap.
				if(point.x >= 20 && point.y >= 20 && point.x <= imageWidth - 20 && point.y <= imageHeight - 20) {
					// Hit test: the caption's rotated box (30 pixels around it, text width plus 60
					// to the right) is painted black on yellow; if the touch point or any of six
					// neighbours isn't yellow, the caption was hit.
					Bitmap bmpTmp = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.RGB_565);
					bmpTmp.eraseColor(0xffffff00);
					Canvas canvas = new Canvas(bmpTmp);
					int rot = rotation;
					if(rot < 0) rot += 360;
					
					measurePaint.setTextSize(textSize);

					float width = measurePaint.measureText(text);
					bmpTmp.eraseColor(0xffffff00);
					Rect drawRect = new Rect(textX - 30, textY - 30, (int)(textX + width + 60.0f), textY + 30);
					canvas.rotate(rot, textX, textY);
					measurePaint.setColor(0xff000000);
					canvas.drawRect(drawRect, measurePaint);
					if((bmpTmp.getPixel(point.x, point.y) != 0xffffff00) ||
						(bmpTmp.getPixel(point.x + 1, point.y + 1) != 0xffffff00) ||
						(bmpTmp.getPixel(point.x + 1, point.y) != 0xffffff00) ||
						(bmpTmp.getPixel(point.x, point.y + 1) != 0xffffff00) ||
						(bmpTmp.getPixel(point.x - 1, point.y - 1) != 0xffffff00) ||
						(bmpTmp.getPixel(point.x - 1, point.y) != 0xffffff00) ||
						(bmpTmp.getPixel(point.x, point.y - 1) != 0xffffff00)) {
						textTouched = true;
					}
					bmpTmp.recycle();
				}
			}


			if(textTouched) {
				//	テキスト移動モード
				dragPoint = mapToImage(event);
				touchMode = TOUCH_MODE_TEXT;
			}
			else {
				//	画像移動モード
				touchMode = TOUCH_MODE_DRAG;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			//	慣性移動のための処理(加速度の算出)
			if(touchMode == TOUCH_MODE_DRAG && ((max(downPoint.x, event.getX()) - min(downPoint.x, event.getX())) > 15 || (max(downPoint.y, event.getY()) - min(downPoint.y, event.getY())) > 15))
			{
				// Velocity is the last step's distance over its time, signed by direction, times
				// 65: 30 pixels in 10 ms gives 3*65 = 195 pixels per tick. Inertia starts only if
				// either part exceeds 3.
				velocityX = (float)(touchXs[2] > touchXs[1] ? touchXs[2] : touchXs[1]);
				velocityX = velocityX - (float)(touchXs[2] < touchXs[1] ? touchXs[2] : touchXs[1]);
				velocityX /= (touchTimes[2] - touchTimes[1]);
				if(touchXs[2] < touchXs[1]) velocityX *= -1;
				velocityY = (float)(touchYs[2] > touchYs[1] ? touchYs[2] : touchYs[1]);
				velocityY = velocityY - (float)(touchYs[2] < touchYs[1] ? touchYs[2] : touchYs[1]);
				velocityY /= (touchTimes[2] - touchTimes[1]);
				if(touchYs[2] < touchYs[1]) velocityY *= -1;
				velocityX *= 65;
				velocityY *= 65;
				if((velocityX > 3 || velocityX < -3 || velocityY > 3 || velocityY < -3) && inertiaEnabled)
				{
					inertiaTimer = new Timer();
					inertiaTimer.scheduleAtFixedRate(new InertiaTask(this), 0, 100);
				}
			}
			touchMode = TOUCH_MODE_NONE;
			if(downPoint.x - 15 < event.getX() && downPoint.x + 15 > event.getX() && downPoint.y - 15 < event.getY() && downPoint.y + 15 > event.getY())
			{
				float[] matrixValues = new float[9];
				imageMatrix.getValues(matrixValues);
				x = (int) ((event.getX() - matrixValues[2]) / matrixValues[0]);
				y = (int) ((event.getY() - matrixValues[5]) / matrixValues[4]);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if(inertiaEnabled) inertiaTimer.cancel();
			// Spreads of 10 pixels or less are ignored so the zoom ratio never divides by a
			// near-zero distance.
			oldSpread = spacing(event);
			if(oldSpread > 10f)
			{
				savedMatrix.set(imageMatrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				touchMode = TOUCH_MODE_ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(touchMode == TOUCH_MODE_DRAG)
			{
				// Applies the full offset from the down point to the snapshot, then shifts the
				// newest sample into the three-slot history.
				imageMatrix.set(savedMatrix);
				imageMatrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);
				
				//	慣性の処理用のデータを記録
				touchTimes[0] = touchTimes[1];
				touchTimes[1] = touchTimes[2];
				touchTimes[2] = event.getEventTime();
				touchXs[0] = touchXs[1];
				touchXs[1] = touchXs[2];
				touchXs[2] = (int)event.getX();
				touchYs[0] = touchYs[1];
				touchYs[1] = touchYs[2];
				touchYs[2] = (int)event.getY();
			}
			else if(touchMode == TOUCH_MODE_ZOOM)
			{
				float newSpread = spacing(event);
				if(newSpread > 10f) {
					imageMatrix.set(savedMatrix);
					// Ratio against the start spread: 100 pixels growing to 150 scales the
					// snapshot by 1.5 around the pinch centre.
					float ratio = newSpread / oldSpread;
					imageMatrix.postScale(ratio, ratio, midPoint.x, midPoint.y);
				}
			}
			else if(touchMode == TOUCH_MODE_TEXT)
			{
				Point point = mapToImage(event);
				// Moves the caption by the finger's step in doubled image coordinates, keeping it
				// 20 pixels inside top and left and 50 and 20 inside right and bottom.
				textX += (point.x - dragPoint.x);
				textY += (point.y - dragPoint.y);
				dragPoint = point;
				if(textX < 20) textX = 20;
				if(textY < 20) textY = 20;
				if(textX > imageWidth - 50) textX = imageWidth - 50;
				if(textY > imageHeight - 20) textY = imageHeight - 20;
				invalidate();
			}
			break;
		}
		// Every touch event, whatever its action, ends with the matrix clamped and applied to the
		// touched view.
		constrainMatrix(imageMatrix, targetView);
		targetView.setImageMatrix(imageMatrix);
		return true;
	}

	/**
	 * Inverts the matrix offset and scale (skew ignored) and doubles: with offset 10 and scale 2,
	 * view x 110 maps to 2*(100/2) = 100.
	 */
	private Point mapToImage(MotionEvent event)
	{
		Point point = new Point();
		float[] matrixValues = new float[9];
		imageMatrix.getValues(matrixValues);
		int x = (int)(2 * ((event.getX() - matrixValues[2]) / matrixValues[0]));
		int y = (int)(2 * ((event.getY() - matrixValues[5]) / matrixValues[4]));
		point.x = x;
		point.y = y;
		return point;
	}
	
	
	private void updateImageMatrix() {
		constrainMatrix(imageMatrix, ImageViewEx.this);
		setImageMatrix(imageMatrix);
	}

	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		imageWidth = bitmap.getWidth() * 2;
		imageHeight = bitmap.getHeight() * 2;
		if(processingMode == ProcessingMode.PROCESSING_NONE) {
			super.setImageBitmap(bitmap);
		}
		else if(processingMode == ProcessingMode.PROCESSING_REFLRECT) {
			
		}
		else if(processingMode == ProcessingMode.PROCESSING_EMBOSSING) {
			int pix[] = applyEmboss(bitmap);
			super.setImageBitmap(Bitmap.createBitmap(pix, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444));
		}
		matrixApplied = false;
		updateImageMatrix();

	}
	
	/**
	 * constraint the matrix for the view 'v'
	 * default images are centered
	 */
	void constrainMatrix(Matrix m, ImageView v) {
		// Clamps m for view v and stores the result in lastMatrix; without a drawable nothing
		// changes. Edge overshoot is damped, then capped at half a view, scale over 10 is refused,
		// large images refit when shrunk below the view, small ones stay at scale 1 or more.
		float[] values = new float[9];
		m.getValues(values);
		float[] lastvalues = new float[9];
		lastMatrix.getValues(lastvalues);
		
		int viewWidth = v.getWidth();
		int viewHeight = v.getHeight();
		Drawable drawable = v.getDrawable();
		if(drawable != null)
		{
			int bmpWidth = drawable.getIntrinsicWidth();
			int bmpHeight = drawable.getIntrinsicHeight();
			int drawWidth = (int) (bmpWidth * values[0]);
			int drawHeight = (int) (bmpHeight * values[4]);
			
			// Rubber band: overshoot past the right edge keeps 1/1.8 of itself; view 400, image
			// 600 wide, offset -290 (90 past -200) becomes -250. A left gap is halved, 60 to 30.
			if(values[2] < viewWidth - drawWidth) values[2] = viewWidth - drawWidth - (float)((viewWidth - drawWidth - values[2]) / 1.8f);
			if(values[2] > 0) values[2] = values[2] / 2;
			if(values[5] < viewHeight - drawHeight) values[5] = viewHeight - drawHeight - (float)((viewHeight - drawHeight - values[5]) / 1.8f);
			if(values[5] > 0) values[5] = values[5] / 2;

			// Pinning at half a view also sets a velocity of 70 pixels per tick back toward the
			// view for InertiaTask.
			if(values[2] < viewWidth - (viewWidth / 2 + drawWidth)) { values[2] = viewWidth - (viewWidth / 2 + drawWidth); velocityX = 70; } 
			if(values[5] < viewHeight - (viewHeight / 2 + drawHeight)) { values[5] = viewHeight - (viewHeight / 2 + drawHeight); velocityY = 70; }
			if(values[2] > viewWidth / 2) { values[2] = viewWidth / 2; velocityX = -70; }
			if(values[5] > viewHeight / 2) { values[5] = viewHeight / 2; velocityY = -70; }
			
			// A scale over 10 restores the last accepted scale and offsets.
			if(values[0] > 10 || values[4] > 10)
			{
				values[0] = lastvalues[0];
				values[4] = lastvalues[4];
				values[2] = lastvalues[2];
				values[5] = lastvalues[5];
			}

			if(bmpWidth > viewWidth || bmpHeight > viewHeight)
			{
				// Landscape refits by width, portrait by height, then shrinks if the other side
				// still overflows; 800x600 in a 400x700 view gets scale 0.5.
				if(drawWidth < viewWidth && drawHeight < viewHeight)
				{
					int fitType = 0;	//	1 = 高さに合わせる	0は幅に合わせる
					if(bmpWidth < bmpHeight) fitType = 1;
					if(fitType == 0) { values[0] = values[4] = viewWidth / (float)bmpWidth; }
					if(fitType == 1) { values[0] = values[4] = viewHeight / (float)bmpHeight; }
					drawWidth = (int) (bmpWidth * values[0]);
					drawHeight = (int) (bmpHeight * values[4]);
					if(drawWidth > viewWidth) { values[0] = values[4] = viewWidth / (float)bmpWidth; }
					if(drawHeight > viewHeight) { values[0] = values[4] = viewHeight / (float)bmpHeight; }
				}
			}
			else
			{
				if(values[0] < 1) values[0] = 1;
				if(values[4] < 1) values[4] = 1;
			}
			
			drawWidth = (int) (bmpWidth * values[0]);
			drawHeight = (int) (bmpHeight * values[4]);
			// A side narrower than the view is centred; during a pinch a wider side is pushed to
			// the edge nearest the pinch centre so no gap opens there.
			if(drawWidth < viewWidth)
			{
				values[2] = (viewWidth / 2f) - (drawWidth / 2f);	//	alignCenter
			}
			else if(touchMode == TOUCH_MODE_ZOOM)
			{
		 		//	alignLocation
				if(midPoint.x < viewWidth / 2)
				{
					if(values[2] > (0)) { values[2] = 0; }
				}
				else if(midPoint.x > viewWidth / 2)
				{
					if(values[2] + drawWidth < viewWidth) values[2] = viewWidth - drawWidth;
				}
			}
			if(drawHeight < viewHeight)
			{
				values[5] = (viewHeight / 2f) - (drawHeight / 2f);	//	alignCenter
			}
			else if(touchMode == TOUCH_MODE_ZOOM)
			{
		 		//	alignLocation
				if(midPoint.y < viewHeight / 2)
				{
					if(values[5] > (0)) { values[5] = 0; }
				}
				else if(midPoint.y > viewHeight / 2)
				{
					if(values[5] + drawHeight < viewHeight) values[5] = viewHeight - drawHeight;
				}
			}
			m.setValues(values);
			lastMatrix.set(m);
		}
	}

	private static float min(float a, float b)
	{
		float c = a;
		if(a > b) c = b;
		return c;
	}

	private static float max(float a, float b)
	{
		float c = b;
		if(a > b) c = a;
		return c;
	}
	
	
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	

	
}

package cynorel.PhotoFrameWidgetR;

import android.graphics.Paint;
import android.graphics.PointF;

/**
 * 사용자 프레임의 사진 칸 하나 (사각형 또는 타원)
 */
public final class FrameDrawStroke {
	/** 0 : 사각형, 1 : 타원 */
	public int		type;
	public float	left;
	public float	top;
	public float	width;
	public float	height;
	public float	angle;
	/**
	 * left, top, width, height and center are rescaled together when a saved frame is fitted to
	 * another view size. angle is not rescaled.
	 */
	public PointF	center;
	public Paint	fillPaint;
	public Paint	handlePaint1;
	public Paint	handlePaint2;
	public Paint	handlePaint3;
	public Paint	handlePaint4;
}

/*
 * Applies a 3x3 kernel, read from an android.graphics.Matrix, to the RGB channels of a bitmap and
 * returns a new bitmap of the same size and config. Each weighted sum is divided by factor, offset
 * is added, and the result is clamped to 0..255; alpha comes from the source pixel.
 */
package cynorel.PhotoFrameWidgetR;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

public final class ConvolutionFilter {

	private static int clamp(int value) {
		final int nValue;
		if (value > 255) {
			nValue = 255;
		} else if (value < 0) {
			nValue = 0;
		} else {
			nValue = value;
		}
		return nValue;
	}

	public static Bitmap applyConvolution(Bitmap bmp, Matrix m, float factor, int offset) {
		// 3x3 kernel taken from the matrix values
		final float[] values = new float[9];
		m.getValues(values);
		final int width = bmp.getWidth();
		final int height = bmp.getHeight();
		final int[] pixels = new int[width * height];

		bmp.getPixels(pixels, 0, width, 0, 0, width, height);
		// Starting from a copy keeps the one-pixel border unchanged, because the loops only write
		// pixels that have a full 3x3 neighbourhood.
		final int[] output = pixels.clone();

		final int RR = 3;
		final int RC = 3;

		for (int x=0, xW=width-RR+1; x<xW; x++) {
			for (int y=0, yH=height-RC+1; y<yH; y++) {
				final int loopIndex = x+1 + (y+1)*width;

				int alpha = 0, r = 0, g = 0, b = 0;

				for (int rr=0; rr<RR; rr++) {
					for (int rc=0; rc<RC; rc++) {
						final int ir = x+rr;
						final int ic = y+rc;
						final int input = pixels[ir + ic*width];

						// Matrix values are row-major, so rc, the vertical offset, picks the
						// kernel row and rr picks the column.
						final float weight = values[rc*3+rr];
						// += on an int truncates after every term: weights of 0.5 on two pixels of
						// 3 give 1 then 2, not 3.
						r += Color.red(input) * weight;
						g += Color.green(input) * weight;
						b += Color.blue(input) * weight;
					}
				}

				r = (int) (r / factor + offset);
				g = (int) (g / factor + offset);
				b = (int) (b / factor + offset);

				r = clamp(r);
				g = clamp(g);
				b = clamp(b);

				alpha = Color.alpha(pixels[loopIndex]);
				final int o = Color.argb(alpha, r, g, b);
				output[loopIndex] = o;
			}
		}

		return Bitmap.createBitmap(output, width, height, bmp.getConfig());
	}
}

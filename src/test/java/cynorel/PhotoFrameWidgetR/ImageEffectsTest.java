package cynorel.PhotoFrameWidgetR;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The effects on known pixels; expected values worked out by hand from each effect's formula. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEffectsTest {

	/**
	 * Fills pixels row by row from the top-left corner. Pixels past the given colours keep the
	 * zeroed contents of a new bitmap: transparent black.
	 */
	private static Bitmap image(int width, int height, int... colors) {
		Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < colors.length; i++)
			bm.setPixel(i % width, i / width, colors[i]);
		return bm;
	}

	/**
	 * Compares only the three colour channels, so a difference in alpha never fails a case.
	 */
	private static void assertRgb(String what, int r, int g, int b, int color, int delta) {
		assertEquals(what + " red", r, Color.red(color), delta);
		assertEquals(what + " green", g, Color.green(color), delta);
		assertEquals(what + " blue", b, Color.blue(color), delta);
	}

	@Test
	public void everyEffectComputesItsPixelsFromTheInput() {
		int a = Color.rgb(100, 150, 200), s = Color.rgb(200, 50, 0);
		// effect, its default values, then the colour at the spot (2,2) and at its left neighbour (1,2)
		int[][] cases = {
				{ 0, 0, 0, 0, 200, 50, 0, 100, 150, 200 },
				{ 1, 0, 0, 0, 78, 78, 78, 143, 143, 143 },         // .213 R + .715 G + .072 B
				{ 2, 60, 30, 0, 209, 149, 89, 255, 200, 140 },     // gray (.3 .59 .11) + 2 x tint, at most 255
				{ 3, 48, 0, 0, 248, 98, 48, 148, 198, 248 },       // + 48
				{ 4, 48, 0, 0, 162, 41, 0, 81, 122, 162 },         // x 207/255
				{ 5, 12, 0, 0, 255, 0, 0, 51, 201, 255 },          // (12 c - 2 x 4 neighbours) / 4 + 1, clamped
				{ 6, 8, 0, 0, 151, 101, 101, 107, 144, 188 },      // (8 c + 8 neighbours) / 16 + 1
				{ 7, 50, 0, 0, 255, 0, 0, 95, 95, 95 },            // 2 c - 2 top-left + 95
				{ 8, 0, 0, 0, 55, 205, 255, 155, 105, 55 },        // 255 - c
				{ 9, 1, 0, 0, 0, 0, 0, 100, 100, 100 },            // sobel magnitude 0 and 100 (gray 88 beside 138)
				{ 10, 0, 0, 0, 255, 255, 255, 155, 155, 155 },     // 255 - magnitude
				{ 11, 12, 0, 0, 100, 149, 199, 100, 149, 199 },    // one block: running average of the column walk
				{ 12, 0, 0, 0, 0, 0, 200, 0, 0, 255 },             // third row of three keeps blue: sum of halves
				{ 13, 10, 0, 0, 198, 28, 0, 85, 141, 198 } };      // (c * 10 / 256) * 255 / 9
		for (int[] c : cases) {
			// A 5x5 field of a with the single s at index 12, which is the spot (2,2). Its left
			// neighbour (1,2) is an a that touches s. For effect 3, s (200,50,0) + 48 gives
			// (248,98,48) and a gives (148,198,248).
			Bitmap in = image(5, 5, a, a, a, a, a, a, a, a, a, a, a, a, s, a, a, a, a, a, a, a, a, a, a, a, a);
			// c[1], c[2] and c[3] are the effect's three values, passed in that order.
			Bitmap out = ImageEffects.applyEffect(in, c[0], c[1], c[2], c[3]);
			assertEquals(5, out.getWidth());
			assertEquals(5, out.getHeight());
			// Only effects 1 and 4 may be off by one per channel. Every other case must match
			// exactly.
			int delta = c[0] == 1 || c[0] == 4 ? 1 : 0; // drawn through a colour filter: rounding
			assertRgb("effect " + c[0] + " spot", c[4], c[5], c[6], out.getPixel(2, 2), delta);
			assertRgb("effect " + c[0] + " left", c[7], c[8], c[9], out.getPixel(1, 2), delta);
		}
	}

	@Test
	public void convolutionReadsTheKernelRowByRowAndLeavesTheBorder() {
		int[] colors = new int[12];
		for (int i = 0; i < 12; i++)
			colors[i] = Color.rgb(i * 10, i * 20, 100 + i * 10);
		Matrix kernel = new Matrix();
		kernel.setValues(new float[] { 0, 0, 0, 0, 0, 1, 0, 0, 0 }); // the right neighbour
		// The output is the neighbour divided by 0.5, plus 3, clamped to 255. So blue 160 gives
		// 323, which clamps to 255.
		Bitmap out = ConvolutionFilter.applyConvolution(image(4, 3, colors), kernel, 0.5f, 3);
		assertRgb("(1,1) from (2,1)", 123, 243, 255, out.getPixel(1, 1), 0); // 2 x (60, 120, 160) + 3
		assertRgb("(2,1) from (3,1)", 143, 255, 255, out.getPixel(2, 1), 0); // 2 x (70, 140, 170) + 3
		// Indices 0, 4 and 8 are the first column, and 3, 7 and 11 the last. A 3x3 kernel cannot
		// reach past them, so they keep their input colours.
		for (int i : new int[] { 0, 3, 4, 7, 8, 11 })
			assertEquals("border " + i, colors[i], out.getPixel(i % 4, i / 4));
	}

	@Test
	public void edgeFiltersClampStrongEdgesAndPaletteModesTurnOneChannelOfThem() {
		int k = Color.BLACK, w = Color.WHITE, g = Color.rgb(230, 230, 230);
		// Every row holds, from left to right: black, black, white, light gray, light gray.
		int[] colors = { k, k, w, g, g, k, k, w, g, g, k, k, w, g, g };
		// gray: white 252, light 227; at (1,1) the magnitude 4 x 252 clamps to 255, at (3,1) it is 4 x 25 = 100
		int[][] strong = { { 0, 255, 255 }, { 255, 0, 255 }, { 255, 255, 0 } };
		for (int mode = 1; mode <= 3; mode++) {
			Bitmap out = ImageEffects.applyEffect(image(5, 3, colors), 9, mode, 0, 0);
			int[] c = strong[mode - 1];
			assertRgb("mode " + mode + " strong edge", c[0], c[1], c[2], out.getPixel(1, 1), 0);
			assertRgb("mode " + mode + " weak edge", 100, 100, 100, out.getPixel(3, 1), 0);
			// In every mode the top row stays black.
			assertEquals(Color.BLACK, out.getPixel(1, 0));
		}
		Bitmap sobel = ImageEffects.applyEffect(image(5, 3, colors), 10, 0, 0, 0);
		assertRgb("sobel strong edge", 0, 0, 0, sobel.getPixel(1, 1), 0);
		assertRgb("sobel weak edge", 155, 155, 155, sobel.getPixel(3, 1), 0);
	}

}

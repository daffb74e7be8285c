package cynorel.PhotoFrameWidgetR.filter;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterTest {

	private static Bitmap twoTone() {
		Bitmap bm = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 4; x++)
			for (int y = 0; y < 3; y++)
				bm.setPixel(x, y, x < 2 ? Color.rgb(200, 100, 40) : Color.rgb(20, 60, 220));
		return bm;
	}

	@Test
	public void mosaicAveragesEachBlock() {
		PixelImage img = new PixelImage(twoTone());
		img.mode = 4;
		Bitmap out = new MosaicFilter().applyMosaic(img).getBitmap();
		// one 4x4 block: running average of the column-major walk ends near the right half's colour
		int c = out.getPixel(0, 0);
		assertEquals(c, out.getPixel(3, 2));
		assertEquals(Color.rgb(22, 60, 217), c);
	}

	@Test
	public void posterizeSplitsRowsIntoChannels() {
		Bitmap out = PosterizeFilter.applyPosterize(new PixelImage(twoTone())).getBitmap();
		// three rows of (200,100,40): each channel sums halves, clamped at 255
		assertEquals(Color.rgb(255, 0, 0), out.getPixel(0, 0));
		assertEquals(Color.rgb(0, 150, 0), out.getPixel(0, 1));
		assertEquals(Color.rgb(0, 0, 60), out.getPixel(0, 2));
		assertEquals(Color.rgb(30, 0, 0), out.getPixel(3, 0));
	}
}

/*
 * Applies one of thirteen numbered image effects to a bitmap and returns the result. Effects 1, 3
 * and 4 redraw through a color filter onto a new ARGB_8888 bitmap. Effects 2 and 8 rewrite pixels
 * one at a time, 5 to 7 run a 3×3 convolution, and 9 to 13 wrap the bitmap in a PixelImage for a
 * filter class. Effects 1 to 8 recycle the input, so the caller must use only the returned bitmap;
 * 9 to 13 leave the input untouched.
 */
package cynorel.PhotoFrameWidgetR;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import cynorel.PhotoFrameWidgetR.filter.FilterEffect13;
import cynorel.PhotoFrameWidgetR.filter.MosaicFilter;
import cynorel.PhotoFrameWidgetR.filter.PaletteEdgeFilter;
import cynorel.PhotoFrameWidgetR.filter.PixelImage;
import cynorel.PhotoFrameWidgetR.filter.PosterizeFilter;
import cynorel.PhotoFrameWidgetR.filter.SobelFilter;

public final class ImageEffects {


    /**
     * Builds a same-size, same-config bitmap in which each RGB channel becomes 255 minus itself
     * and alpha is kept. For example, (200, 10, 0) becomes (55, 245, 255). The source is recycled.
     */
    private static Bitmap invertColors(Bitmap picture)
    {

        //create the output bitmap
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(),
        picture.getHeight(), picture.getConfig());



        //get the dimensions of the source bitmap
        int w = picture.getWidth(), h = picture.getHeight();


        //scan through every pixel
        for(int y = 0; y < h; y++)
        {
            for(int x = 0; x < w; x++)
            {
                //get one pixel
                int color = picture.getPixel(x, y);

                //retrieve color of all channels
                int A = Color.alpha(color);
                int R = 255 - Color.red(color);
                int G = 255 - Color.green(color);
                int B = 255 - Color.blue(color);

                //set new color pixel to output bitmap
                bitmap.setPixel(x, y, Color.argb(A, R, G, B));

            }
        }

        picture.recycle();
        
        return bitmap;
    }


    /**
     * Turns each pixel into weighted gray, then adds twice each tint to it, capping only at 255.
     * For example, gray 100 with tints 20, 10, 0 gives (140, 120, 100). Alpha is kept and the
     * source is recycled.
     */
    private static Bitmap tintImage(Bitmap bitmap, double redTint, double greenTint, double blueTint) {
        int RGB_MAX = 255;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        Bitmap bmOut = Bitmap.createBitmap(width,height, bitmap.getConfig());        
        int factor = 2;
        int A, R, G, B;
        int pixel;

        // scan through all pixels            
        for(int x = 0; x < width; ++x) {
            for(int y = 0; y < height; ++y) {
                // get pixel color
                pixel = bitmap.getPixel(x, y);                    
                A = Color.alpha(pixel);
                R = Color.red(pixel);
                G = Color.green(pixel);
                B = Color.blue(pixel);

                int gray = (int)((0.30 * R) + (0.59 * G) + (0.11 * B)); //using weighted method

                //use gray to generate a new R, G and B according to the given tint colour
                R = (int)(gray + factor * redTint);
                if(R > RGB_MAX) R = RGB_MAX;
                G = (int)(gray + factor * greenTint);
                if(G > RGB_MAX) G = RGB_MAX;
                B = (int)(gray + factor * blueTint);
                if(B > RGB_MAX) B = RGB_MAX;

                // set new pixel color to output bitmap                    
                bmOut.setPixel(x, y, Color.argb(A, R, G, B));
            }
        }
        
        bitmap.recycle();

        // return final image
        return bmOut;
    }

    /**
     * 이펙트 적용
     */
	public static Bitmap applyEffect(Bitmap bitmap, int effectType, int value1, int value2, int value3) {

		// 0 and any number outside 1 to 13 return the input bitmap unchanged.
		if (effectType==1) {
			// mono
			ColorMatrix colorMatrix=new ColorMatrix();
			// Saturation 0 makes the color matrix a grayscale conversion.
			colorMatrix.setSaturation(0);
			ColorMatrixColorFilter filter=new ColorMatrixColorFilter(colorMatrix);
			
			Bitmap mutableFiltered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888 );
			android.graphics.Canvas mutableCanvas = new android.graphics.Canvas(mutableFiltered);
			Paint pp = new Paint();
			pp.setColorFilter(filter);
			mutableCanvas.drawBitmap(bitmap, 0f, 0f, pp);
			bitmap.recycle();
			bitmap = mutableFiltered;
		} else if (effectType==2) {
			// sepia,
	        bitmap = tintImage(bitmap, value1, value2, value3);
		} else if (effectType==3) {
			// 밝게, 흰색 채도 변경
			Bitmap mutableFiltered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888 );
			android.graphics.Canvas mutableCanvas = new android.graphics.Canvas(mutableFiltered);
			
			Paint pp = new Paint();
			// value1 is packed into each RGB byte of the add color, so each channel gains value1;
			// for example, 30 adds 30 to red, green and blue. This holds only for value1 from 0 to
			// 255, since larger values carry into the next byte.
			pp.setColorFilter(new LightingColorFilter(0xffffffff, 0xff000000 + value1*65536 + value1*256 + value1));
			mutableCanvas.drawBitmap(bitmap, 0f, 0f, pp);
			bitmap.recycle();
			bitmap = mutableFiltered;
		} else if (effectType==4) {
			// 어둡게, 검정 채도 변경
			Bitmap mutableFiltered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888 );
			android.graphics.Canvas mutableCanvas = new android.graphics.Canvas(mutableFiltered);
			
			Paint pp = new Paint();
			// Each channel's multiplier is 255 minus value1, so value1 55 gives 200 and scales
			// each channel by 200/255. value1 must stay within 0 to 255 to keep the bytes
			// separate.
			pp.setColorFilter(new LightingColorFilter(0xffffffff - (value1*65536 + value1*256 + value1), 0xff000000));
			mutableCanvas.drawBitmap(bitmap, 0f, 0f, pp);
			bitmap.recycle();
			bitmap = mutableFiltered;
		} else if (effectType==5) {
	        // The center weight is value1 with four -2 neighbours, so the weights sum to value1 -
	        // 8, which is the third argument below.
	        float[] mat = new float[] {
	        		0, -2, 0,
	        		-2, value1, -2,
	        		0, -2, 0
	        };
			Matrix m = new Matrix();
			m.setValues(mat);
			Bitmap filtered = ConvolutionFilter.applyConvolution(bitmap, m, (float)(-8+value1), 1);
			bitmap.recycle();
			bitmap = filtered;
			
		} else if (effectType==6) {
	        // The weights sum to value1 + 8, which is the third argument below.
	        float[] mat = new float[] {
	        		1, 1, 1,
	        		1, value1, 1,
	        		1, 1, 1
	        };
			Matrix m = new Matrix();
			m.setValues(mat);
			Bitmap filtered = ConvolutionFilter.applyConvolution(bitmap, m, (float)(value1+8), 1);
			bitmap.recycle();
			bitmap = filtered;
		} else if (effectType==7) {
			// 양각
	        float[] mat = new float[] {
	        		-2, 0, 0,
	        		0, 2, 0,
	        		0, 0,0
	        };
			Matrix m = new Matrix();
			m.setValues(mat);
			// These weights sum to 0, so a factor derived from value1 is passed instead; for
			// example, value1 50 gives 1.0.
			Bitmap filtered = ConvolutionFilter.applyConvolution(bitmap, m, (float)((value1/100f) + 0.5f), 95);
			bitmap.recycle();
			bitmap = filtered;
		} else if (effectType==8) {
			bitmap = invertColors(bitmap);
		} else if (effectType==9) {
			// For 9, 11 and 13, value1 becomes the PixelImage mode, while 10 and 12 ignore it. The
			// input bitmap is not recycled here.
			PaletteEdgeFilter f = new PaletteEdgeFilter();
			PixelImage inPixel = new PixelImage(bitmap);			
			inPixel.mode = value1;

			bitmap = (f.applyPaletteEdge(inPixel)).getBitmap();
		} else if (effectType==10) {
			SobelFilter f = new SobelFilter();
			PixelImage inPixel = new PixelImage(bitmap);
			
			bitmap = (f.applySobel(inPixel)).getBitmap();
		} else if (effectType==11) {
			MosaicFilter f = new MosaicFilter();
			PixelImage inPixel = new PixelImage(bitmap);			
			inPixel.mode = value1;

			bitmap = (f.applyMosaic(inPixel)).getBitmap();
		} else if (effectType==12) {
			PosterizeFilter f = new PosterizeFilter();
			PixelImage inPixel = new PixelImage(bitmap);
			
			bitmap = (f.applyPosterize(inPixel)).getBitmap();
		} else if (effectType==13) {
			FilterEffect13 f = new FilterEffect13();
			PixelImage inPixel = new PixelImage(bitmap);			
			inPixel.mode = value1;

			bitmap = (f.applyFilter(inPixel)).getBitmap();
		}
		

		return bitmap;
	}
}

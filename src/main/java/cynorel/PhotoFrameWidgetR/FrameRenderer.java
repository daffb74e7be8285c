/*
 * Builds widget images by decoding a photo, fitting it into a target box, optionally recolouring
 * it, and painting it under a decorative frame drawable with a caption. renderFrame and saveFrame
 * allocate a transparent ARGB canvas sized from the base size, or from the data3 scale factor for
 * frame type 24, and pass it to drawFrame; afterwards they trim side margins for some frame types.
 * drawFrame calls decodeFitted, which calls loadThumbnail in preview mode, then applyEffect, and
 * lays out the result per backImagePos. lastFrameType and cachedFrame persist between calls so the
 * frame drawable is reloaded only when needed.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.view.Display;
import android.view.WindowManager;

import cynorel.PhotoFrameWidgetR.database.EffectDao;
import cynorel.PhotoFrameWidgetR.database.EffectEntry;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;
import cynorel.PhotoFrameWidgetR.database.ImageMsg;
import cynorel.PhotoFrameWidgetR.database.ImageMsgDao;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * 프레임 배경 그림과 사진을 합성해 위젯에 쓸 이미지를 만든다.
 */
public final class FrameRenderer {
	/** 렌더링 기준 크기. 기본값은 1000x1000 이다. */
	private int width=1000;
	private int height=1000;
	/**
	 * Ratio of the base size to 1000, set by setBaseSize; drawFrame multiplies the caption text
	 * size and the inset for frame types 0 to 2 by it, so a base of 500 gives 0.5.
	 */
	private float scale=1;

	/** 마지막으로 사용한 사진 경로와 배경(프레임 그림) 정보 - 배경이 바뀐 경우에만 다시 로드한다. */
	private String lastPath="";
	/**
	 * Frame type whose drawable is held in cachedFrame; -1 matches none of the types 0 to 24 that
	 * drawFrame draws, so the first drawing call always loads a drawable.
	 */
	private long lastFrameType=-1;
	/**
	 * Frame drawable reused across calls; every use casts it to BitmapDrawable, so each frame
	 * resource loaded into it has to be a bitmap drawable or the cast throws ClassCastException.
	 */
	private Drawable cachedFrame=null;

	/**
	 * sImg 의 썸네일을 읽고 EXIF 방향에 맞게 회전한 bitmap 을 반환한다.
	 */
	
	private static Bitmap loadThumbnail(Context context, SelectedImage sImg, float dstWidth, float dstHeight, BitmapFactory.Options options) {
		// The result is a MediaStore MINI_KIND thumbnail or a file decode bounded by 400x400, then
		// passed through an EXIF rotation; null is returned when no source bitmap could be read.
		Bitmap bm = null;
		// MediaStore 에 등록된 이미지는 MediaStore 의 썸네일을 사용한다.
		if (sImg.mediaId>=0) {
			ContentResolver crThumb=context.getContentResolver();
			// The null options argument makes MediaStore decode the small thumbnail with default
			// settings, independent of the options passed in.
			bm=MediaStore.Images.Thumbnails.getThumbnail(crThumb, sImg.mediaId, MediaStore.Images.Thumbnails.MINI_KIND, null);
		}
		else {
			// 그 밖의 이미지는 파일에서 줄여서 읽는다.
			BitmapFileSaver bfs=new BitmapFileSaver();
			// Both OutOfMemoryError and other exceptions are caught so an unreadable or huge file
			// only yields null instead of ending the widget update.
			try {
				// The 400x400 bound is used here regardless of dstWidth and dstHeight, which only
				// matter for the fallback decode further down.
				bm = bfs.decodeBitmapScaled(sImg.filePath, 400, 400);
			}
			catch(OutOfMemoryError e) {
				bm=null;
				e.printStackTrace();
			}
			catch(Exception e) {
				bm=null;
				e.printStackTrace();
			}
		}
		if(bm==null) return null;

		// EXIF 방향 정보에 따라 회전을 보정한다.
		File f=new File(sImg.filePath);
		String fPath=f.getAbsolutePath();
		if(fPath.length()>0) {
			// Everything up to and including "file:" is dropped so a URI-style path works with
			// ExifInterface; e.g. the relative "file:/sdcard/a.jpg" becomes an absolute path
			// ending in "/file:/sdcard/a.jpg" and is cut back to "/sdcard/a.jpg".
			int pos=fPath.indexOf("file:");
			if(pos>=0) fPath = fPath.substring("file:".length()+pos);
		}
		ExifInterface exif;
		try {
			exif=new ExifInterface(fPath);
			// Any orientation other than the three plain rotations, including mirrored values and
			// a missing tag, leaves degree at 0.
			int direction=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			int degree=0;
			if(direction==ExifInterface.ORIENTATION_ROTATE_90) {
				degree=90;
			}
			else if(direction==ExifInterface.ORIENTATION_ROTATE_180) {
				degree=180;
			}
			else if(direction==ExifInterface.ORIENTATION_ROTATE_270) {
				degree=270;
			}
			Matrix mat=new Matrix();
			mat.setRotate(degree);
			// The rotation runs even for 0 degrees; createBitmap can then hand back the source
			// object itself, which is why bm is recycled only when a different bitmap was
			// returned.
			Bitmap b=Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), mat, true);
			if(b!=bm) bm.recycle();
			if(b!=null) {
				return b;
			}
			// 회전 결과가 없으면 원본 파일에서 직접 디코드한다.
			else {
				try {
					// The fallback decodes the original file fitted to the destination with bThumb
					// false, so decodeFitted cannot call back into loadThumbnail and the two never
					// recurse.
					b=decodeFitted(context,sImg, (int)(dstWidth), (int)(dstHeight), options,false);
				}
				catch(IOException e) {
					e.printStackTrace();
					b=null;
				}
				return b;
			}
		}
		catch(IOException e) {
			// If EXIF cannot be read, the unrotated thumbnail is returned as it is.
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * sImg 이미지를 로드/회전하여 dstWidth x dstHeight 크기의 bitmap 에
	 * sImg.fitting, sImg.drawPos 에 따라 맞춰 그린 결과를 반환한다.
	 */
	private static Bitmap decodeFitted(Context context, SelectedImage sImg, float dstWidth, float dstHeight, BitmapFactory.Options options, boolean bThumb) throws IOException {
		// 원본 크기를 먼저 읽어 inSampleSize 를 정한다.
		options.inJustDecodeBounds=true;
		// A bounds-only decode fills options.outWidth and outHeight without allocating pixels; if
		// the file is missing they stay at their previous values, 0 for fresh options, which makes
		// the ratio below 0 and inSampleSize 1.
		if(sImg.filePath!=null && sImg.filePath.length()>0 && (new File(sImg.filePath)).exists()) {
			BitmapFactory.decodeFile(sImg.filePath, options); 
		}
		options.inJustDecodeBounds=false;

		// Antialiasing and bitmap filtering smooth the scaled drawBitmap calls in every fitting
		// branch below.
		Paint paint=new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		Bitmap frameBm=Bitmap.createBitmap((int)(dstWidth), (int)(dstHeight), Bitmap.Config.ARGB_8888); // 배경을 투명색으로 채운뒤 사진을 붙여나간다
		Canvas frameCv=new Canvas(frameBm);

		// The source is compared with an 800x1024 budget: a 3000x2000 photo gives max(3.75, 1.95)
		// = 3.75 and inSampleSize 3, an 1800x1200 photo gives 2.25 and inSampleSize 2, and
		// anything below 2 decodes at full size.
		float ratio=Math.max(options.outWidth/800f, options.outHeight/1024f);
		options.inSampleSize=1;
		if(ratio>=3) {
			options.inSampleSize=3;
		}
		else if(ratio>=2) {
			options.inSampleSize=2;
		}
		options.inJustDecodeBounds=false;
		Bitmap bm=null;
		// In preview mode loadThumbnail replaces the full decode; it applies its own EXIF
		// rotation, so the rotation block below is only for full decodes.
		if(bThumb) {
			// 미리보기용은 썸네일을 사용한다.
			bm=loadThumbnail(context, sImg,(int)(dstWidth),(int)(dstHeight),options);
			// When nothing is decoded the empty transparent bitmap is returned, so callers never
			// get null from this method and simply draw nothing.
			if(bm==null) return frameBm;
		}
		else {
			if(sImg.filePath!=null && sImg.filePath.length()>0 && (new File(sImg.filePath)).exists()) {
				// The decode uses the sample size chosen above and the caller's inPreferredConfig,
				// which drawFrame sets to RGB_565.
				bm = BitmapFactory.decodeFile(sImg.filePath, options);
			}
			// From here bm is non-null; an ExifInterface failure on the next line throws
			// IOException out of this method, unlike loadThumbnail, which logs it and keeps the
			// unrotated bitmap.
			if(bm==null) return frameBm;

			// EXIF 방향 정보에 따라 회전을 보정한다.
			ExifInterface exif=new ExifInterface(sImg.filePath);
			int direction=exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			int degree=0;
			if(direction==ExifInterface.ORIENTATION_ROTATE_90) {
				degree=90;
			}
			else if(direction==ExifInterface.ORIENTATION_ROTATE_180) {
				degree=180;
			}
			else if(direction==ExifInterface.ORIENTATION_ROTATE_270) {
				degree=270;
			}
			Matrix mat;
			// Unlike loadThumbnail, an orientation of 0 degrees skips the createBitmap copy
			// entirely.
			if(degree!=0) {
				mat=new Matrix();
				mat.setRotate(degree);
				Bitmap b=Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), mat, true);
				if(b!=bm) bm.recycle();
				bm=b;
			}
		}

		// fitting: 0=폭 맞춤, 1=높이 맞춤, 2=전체 보이기, 3=늘려 채움, 4=꽉 채우기(기본)
		int fitting = (sImg.fitting>=0) ? sImg.fitting : 4;
		// Fill mode 4 becomes a crop mode: a photo relatively wider than the target (bmRatio below
		// dstRatio) is fitted by height and cropped left and right, a taller one is fitted by
		// width and cropped top and bottom. E.g. a 4000x3000 photo (0.75) into 600x800 (1.333)
		// picks 1.
		if(fitting==4) {
			float dstRatio=(1f*dstHeight)/(1f*dstWidth);
			float bmRatio=(1f*bm.getHeight())/(1f*bm.getWidth());
			if(bmRatio<dstRatio) {
				fitting=1;
			}
			else if(bmRatio>dstRatio){
				fitting=0;
			}
			else {
				fitting=3;
			}
		}
		// Show-all mode 2 makes the opposite choice so the whole photo stays visible with
		// transparent bands: the same 4000x3000 photo into 600x800 picks 0, fitting by width with
		// bands above and below. Equal aspect ratios in either mode become stretch mode 3, which
		// then changes nothing.
		if (fitting==2) {
			float dstRatio=(1f*dstHeight)/(1f*dstWidth);
			float bmRatio=(1f*bm.getHeight())/(1f*bm.getWidth());
			if(bmRatio<dstRatio) {
				fitting=0;
			}
			else if(bmRatio>dstRatio){
				fitting=1;
			}
			else {
				fitting=3;
			}
		}
		if(fitting==0) { // 폭에 맞추고 남는 위아래를 drawPos 에 따라 자른다.
			float dstRatio=(1f*dstHeight)/(1f*dstWidth);
			// bmRatio is a pixel height, not a ratio: the source height that matches the target
			// aspect at the photo's full width. A 1000x2000 photo into 500x500 gives 1000, so 1000
			// of the 2000 rows are kept.
			float bmRatio=(1f*bm.getWidth()*dstRatio);
			// fillRatio converts source pixels to target pixels and is used only to size the bands
			// when the photo is too short.
			float fillRatio=(1f*dstWidth)/(1f*bm.getWidth());
			if(bm.getHeight()>bmRatio) {
				Rect rcSrc=null;
				// drawPos -1, 0 and 1 keep the top rows when FrameDefaults.topByDefault is set and
				// the centre rows otherwise; 2, 4 and 6 swap those two choices; 3, 5 and 7 keep
				// the bottom rows; any other value centres.
				if(sImg.drawPos==-1 || sImg.drawPos==0 || sImg.drawPos==1) {
					if(FrameDefaults.topByDefault) {
						rcSrc = new Rect(0, 0, bm.getWidth(), (int)(bmRatio));
					}
					else {
						// A centre crop trims (height - bmRatio)/2 from each end; with height 2000
						// and bmRatio 1000 it keeps rows 500 to 1500.
						rcSrc = new Rect(0, (int)((bm.getHeight()-bmRatio)/2), bm.getWidth(), bm.getHeight()-(int)((bm.getHeight()-bmRatio)/2));
					}
				}
				else if(sImg.drawPos==2 || sImg.drawPos==4 || sImg.drawPos==6) {
					if(FrameDefaults.topByDefault) {
						rcSrc = new Rect(0, (int)((bm.getHeight()-bmRatio)/2), bm.getWidth(), bm.getHeight()-(int)((bm.getHeight()-bmRatio)/2));
					}
					else {
						rcSrc = new Rect(0, 0, bm.getWidth(), (int)(bmRatio));
					}
				}
				else if(sImg.drawPos==3 || sImg.drawPos==5 || sImg.drawPos==7) {
					rcSrc = new Rect(0, (int)(bm.getHeight()-bmRatio), bm.getWidth(), bm.getHeight());
				}
				else {
					rcSrc = new Rect(0, (int)((bm.getHeight()-bmRatio)/2), bm.getWidth(), bm.getHeight()-(int)((bm.getHeight()-bmRatio)/2));
				}
				// The kept source rows are scaled onto the whole target, so the photo fills it
				// with no bands.
				frameCv.drawBitmap(bm,rcSrc, new Rect(0, 0, (int)(dstWidth), (int)(dstHeight)), paint);
			}
			else if(bm.getHeight()<bmRatio) {
				Rect rcSrc=new Rect(0,0, bm.getWidth(), bm.getHeight());
				Rect rcDst=new Rect(0,
						(int)((((bmRatio)-bm.getHeight())/2.0f)*fillRatio),
						(int)(dstWidth),
						(int)(dstHeight)-(int)(((((bmRatio)-bm.getHeight())/2.0f)*fillRatio)));
				frameCv.drawBitmap(bm, rcSrc, rcDst, paint);
			}
			else {
				// An exact aspect match draws the full photo over the full target.
				Rect rcSrc=new Rect(0,0, bm.getWidth(), bm.getHeight());
				Rect rcDst=new Rect(0,0,(int)(dstWidth),(int)(dstHeight));
				frameCv.drawBitmap(bm, rcSrc, rcDst, paint);
			}
		}
		else if(fitting==1) { // 높이에 맞추고 남는 좌우를 drawPos 에 따라 자른다.
			float dstRatio=(1f*dstWidth)/(1f*dstHeight);
			// The same scheme with axes swapped: bmRatio is the source width matching the target
			// aspect at the photo's full height, and the excess width is cropped.
			float bmRatio=(1f*bm.getHeight()*dstRatio);
			float fillRatio=(1f*dstHeight)/(1f*bm.getHeight());
			if(bm.getWidth()>bmRatio) {
				Rect rcSrc=null;
				Rect rcDst=null;
				float deltaHorizon=0;
				// 세로 화면의 정사각형 프레임에서는 가로로 조금 밀어 그린다.
				Display disp=((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				if(disp.getHeight()>disp.getWidth()) {
					deltaHorizon=dstWidth/6;
				}
				if(dstWidth!=dstHeight) {
					deltaHorizon=0;
				}
				// drawPos -1, 6 and 7 always centre with no shift; 0, 2 and 3 keep the left
				// columns shifted right; 1, 4 and 5 keep the right columns shifted left; any other
				// value centres but keeps the shift.
				if(sImg.drawPos==-1 || sImg.drawPos==6 || sImg.drawPos==7) {
					rcSrc = new Rect((int)((bm.getWidth()-bmRatio)/2), 0, bm.getWidth()-(int)((bm.getWidth()-bmRatio)/2), bm.getHeight());
					deltaHorizon=0;
					rcDst=new Rect((int)deltaHorizon, 0, (int)(deltaHorizon+dstWidth), (int)(dstHeight));
				}
				else if(sImg.drawPos==0 || sImg.drawPos==2 || sImg.drawPos==3) {
					// The right edge width - (width - bmRatio) keeps the leftmost bmRatio columns,
					// truncated to an int.
					rcSrc = new Rect(0, 0, bm.getWidth()-(int)(bm.getWidth()-bmRatio), bm.getHeight());
					rcDst=new Rect((int)deltaHorizon, 0, (int)(deltaHorizon+dstWidth), (int)(dstHeight));
				}
				else if(sImg.drawPos==1 || sImg.drawPos==4 || sImg.drawPos==5) {
					rcSrc = new Rect((int)(bm.getWidth()-bmRatio), 0, bm.getWidth(), bm.getHeight());
					rcDst=new Rect((int)(deltaHorizon*-1), 0, (int)(deltaHorizon*-1+dstWidth), (int)(dstHeight));
				}
				else {
					rcSrc = new Rect((int)((bm.getWidth()-bmRatio)/2), 0, bm.getWidth()-(int)((bm.getWidth()-bmRatio)/2), bm.getHeight());
					rcDst=new Rect((int)deltaHorizon, 0, (int)(deltaHorizon+dstWidth), (int)(dstHeight));
				}
				// With a shift, part of the destination falls outside the bitmap and is clipped: a
				// 600 wide target shifted by 100 leaves columns 0 to 100 transparent and loses
				// what would land at 600 to 700.
				frameCv.drawBitmap(bm,rcSrc, rcDst, paint);
			}
			else if(bm.getWidth()<bmRatio) {
				Rect rcSrc=new Rect(0,0, bm.getWidth(), bm.getHeight());
				Rect rcDst=new Rect((int)((((bmRatio)-bm.getWidth())/2.0f)*fillRatio),
						0,
						(int)(dstWidth)-(int)(((((bmRatio)-bm.getWidth())/2.0f)*fillRatio)),
						(int)(dstHeight));
				frameCv.drawBitmap(bm, rcSrc, rcDst, paint);
			}
			else {
				Rect rcSrc=new Rect(0,0, bm.getWidth(), bm.getHeight());
				Rect rcDst=new Rect(0,0,(int)(dstWidth),(int)(dstHeight));
				frameCv.drawBitmap(bm, rcSrc, rcDst, paint);
			}
		}
		else if(fitting==3) { // 비율을 무시하고 늘려 그린다.
			// Stretch mode ignores drawPos and aspect ratio. A fitting value above 4 matches no
			// branch, so the empty transparent bitmap is returned.
			Rect rcDst=new Rect(0,0,(int)(dstWidth),(int)(dstHeight));
			frameCv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()),rcDst, paint);
		}
		return frameBm;
	}

	/** 사진의 색상을 반전한다. */
	private static Bitmap invertColors(Bitmap b) {
		// The output has the same size and config; every pixel keeps its alpha and gets 255 minus
		// each colour channel, so 0xFF204080 becomes 0xFFDFBF7F. The input is recycled, so only
		// the returned bitmap may be used afterwards.
		Bitmap newB=Bitmap.createBitmap(b.getWidth(),b.getHeight(),b.getConfig());
		int nRed, nGreen, nBlue, a, x, y;
		int height = b.getHeight();
		int width = b.getWidth();
		// getPixel and setPixel are called once per pixel, so a 1000x1000 input costs a million
		// calls of each.
		for (y = 0; y < height; y++) 
			for (x = 0; x < width; x++) {
				int pixel = b.getPixel(x, y);
				a = Color.alpha(pixel);
				nRed = Color.red(pixel);
				nGreen = Color.green(pixel);
				nBlue = Color.blue(pixel);
				nRed = (255 - nRed);
				nGreen = (255 - nGreen);
				nBlue = (255 - nBlue);
				newB.setPixel(x, y, Color.argb(a, nRed, nGreen, nBlue));
			}
		b.recycle();
		return newB;
	}

	/** 사진을 흑백으로 바꾼 뒤 색조를 더한다. */
	private static Bitmap tintColors(Bitmap b,double red,double green,double blue) {
		// Each pixel becomes grey with the 0.30, 0.59 and 0.11 luma weights, then twice each
		// offset is added and the sum clamped at 255, alpha kept. E.g. (100,150,200) gives grey
		// 140, and offsets (60,30,0) give (255 from 260, 200, 140).
		int nRed, nGreen, nBlue, a, x, y, nG;
		int width = b.getWidth();
		int height = b.getHeight();
		Bitmap newB=Bitmap.createBitmap(width,height,b.getConfig());
		// The loops run column by column, unlike invertColors; the order does not change the
		// result.
		for (x = 0; x < width; x++) {
			for (y = 0; y < height; y++) {
				int pixel = b.getPixel(x, y);
				a = Color.alpha(pixel);
				nRed = Color.red(pixel);
				nGreen = Color.green(pixel);
				nBlue = Color.blue(pixel);

				nG = (int) (.30 * nRed + .59 * nGreen + .11 * nBlue);
				nRed = (int) (nG + (2 * red));
				// Only the upper bound is clamped; every call from applyEffect passes offsets of 0
				// or more, so no channel drops below the grey value.
				nRed = (nRed > 255 ? 255 : nRed);
				nGreen = (int) (nG + (2 * green));
				nGreen = (nGreen > 255 ? 255 : nGreen);
				nBlue = (int) (nG + (2 * blue));
				nBlue = (nBlue > 255 ? 255 : nBlue);

				newB.setPixel(x, y, Color.argb(a, nRed, nGreen, nBlue));
			}
		}
		b.recycle();
		return newB;
	}

	/**
	 * effectType 에 따라 사진에 필터를 적용한다.
	 */
	@SuppressWarnings("unused")
	private static Bitmap applyEffect(Bitmap b, int effectType) {
		// newBm starts as the input, and each effect that replaces it recycles the bitmap it
		// replaced, so after a matching effect the caller's b is no longer usable and only the
		// return value is valid. Type 0 and unknown types return b unchanged.
		Bitmap newBm=b;

		// Convolution effects pass a 3x3 Matrix as the kernel plus two numeric arguments to
		// ConvolutionFilter.applyConvolution; b is recycled after the filtered bitmap comes back.
		if(effectType==1) { //엣지검출
			Matrix kernel=new Matrix(); 
			kernel.setValues(new float[] {-1, 0, -1,0, 4, 0, -1, 0,-1});
			// This kernel sums to 0 (4 at the centre, four -1 corners).
			newBm=ConvolutionFilter.applyConvolution(newBm, kernel,1,127);
			b.recycle();
		}
		else if(effectType==3) { //색조(노랑)
			newBm=tintColors(newBm,60,30,0);
		}
		else if(effectType==4) { //색조(초록)
			newBm=tintColors(newBm,0,30,0);
		}
		else if(effectType==5) { //색조(파랑)
			newBm=tintColors(newBm,0,0,30);
		}
		else if(effectType==8) { // 샤픈
			Matrix kernel=new Matrix();
			kernel.setValues(new float[] {0, -2, 0,-2, 12, -2, 0, -2,0});
			// This kernel sums to 4 (12 minus four 2s), and 4 is also the argument passed after
			// the kernel.
			newBm=ConvolutionFilter.applyConvolution(newBm,kernel,4,1);
			b.recycle();
		}
		else if(effectType==9) { //블러
			Matrix kernel=new Matrix(); 
			kernel.setValues(new float[] {1,1,1,1,8,1,1,1,1});
			// This kernel sums to 16 (8 at the centre plus eight 1s), and 16 is also the argument
			// passed after the kernel.
			newBm=ConvolutionFilter.applyConvolution(newBm,kernel,16,1);
			b.recycle();
		}
		else if(effectType==10) { //색상반전
			newBm=invertColors(newBm);
		}
		else if(effectType==11) { //엠보스
			Matrix kernel=new Matrix();
			kernel.setValues(new float[] {-2, 0, 0,0, 2, 0, 0, 0,0});
			// This kernel sums to 0, with -2 at the top-left corner and 2 at the centre.
			newBm=ConvolutionFilter.applyConvolution(newBm,kernel,1,95);
			b.recycle();
		}
		// This if starts a new chain, but type 2 matched none of the branches above, so each call
		// still applies at most one effect.
		if(effectType==2) { //흑백
			ColorMatrix colorFilter = new ColorMatrix();
			// Saturation 0 turns every pixel grey through the colour matrix while drawing into a
			// new ARGB_8888 bitmap; the previous bitmap is then recycled.
			colorFilter.setSaturation(0);
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorFilter);
			Bitmap bmFiltered = Bitmap.createBitmap(newBm.getWidth(), newBm.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmFiltered);
			Paint paint = new Paint();
			paint.setColorFilter(filter);
			canvas.drawBitmap(newBm, 0, 0, paint);
			newBm.recycle();
			newBm = bmFiltered;
		}
		// Another new chain; types 6, 7 and 12 to 16 are disjoint from the earlier ones, so at
		// most one effect still runs.
		if(effectType==6) { //밝게
			Bitmap bmFiltered = Bitmap.createBitmap(newBm.getWidth(), newBm.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmFiltered);
			Paint paint = new Paint();
			// The filter multiplies by white, which changes nothing, and adds 0x33 to each channel
			// with clamping: a channel of 0x40 becomes 0x73 and 0xE0 becomes 0xFF.
			paint.setColorFilter(new LightingColorFilter(0xffffffff,0xff333333));
			canvas.drawBitmap(newBm, 0, 0, paint);
			newBm.recycle();
			newBm = bmFiltered;
		}
		else if(effectType==7) { //어둡게
			Bitmap bmFiltered = Bitmap.createBitmap(newBm.getWidth(), newBm.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmFiltered);
			Paint paint = new Paint();
			// Multiplying by 0xCC scales each channel to 0xCC/0xFF, about 80 percent, with nothing
			// added, so 0xFF becomes 0xCC and 0x80 becomes about 0x66.
			paint.setColorFilter(new LightingColorFilter(0xffcccccc,0xff000000));
			canvas.drawBitmap(newBm, 0, 0, paint);
			newBm.recycle();
			newBm = bmFiltered;
		}
		else if(effectType==12) {
			// Types 12 to 16 make a mutable copy, recycle the original and pass the copy to
			// ImageEffects.applyEffect with fixed arguments; whatever that call returns becomes
			// the result.
			Bitmap dummyBm=newBm.copy(newBm.getConfig(), true);
			newBm.recycle();
			newBm=ImageEffects.applyEffect(dummyBm, 9, 1, 0, 0);
		}
		else if(effectType==13) {
			Bitmap dummyBm=newBm.copy(newBm.getConfig(), true);
			newBm.recycle();
			newBm=ImageEffects.applyEffect(dummyBm, 10, 0, 0, 0);
		}
		else if(effectType==14) {
			Bitmap dummyBm=newBm.copy(newBm.getConfig(), true);
			newBm.recycle();
			newBm=ImageEffects.applyEffect(dummyBm, 11, 6, 0, 0);
		}
		else if(effectType==15) {
			Bitmap dummyBm=newBm.copy(newBm.getConfig(), true);
			newBm.recycle();
			newBm=ImageEffects.applyEffect(dummyBm, 12, 0, 0, 0);
		}
		else if(effectType==16) {
			Bitmap dummyBm=newBm.copy(newBm.getConfig(), true);
			newBm.recycle();
			newBm=ImageEffects.applyEffect(dummyBm, 13, 6, 0, 0);
		}
		return newBm;
	}

	/** srcWidth x srcHeight 이미지를 dstWidth x dstHeight 에 채울 때 사용할 원본 사각형을 계산한다. */
	public static Rect computeCropRect(Context context,int srcWidth, int srcHeight, float dstWidth, float dstHeight, int drawPos) {
		// Only the source rectangle is returned, chosen by the same crop rules as decodeFitted's
		// width and height fits; a source narrower or shorter than the slot aspect returns the
		// whole source. E.g. a 1000x800 source into a 400x400 slot with drawPos -1 gives bmRatio
		// 800 and keeps columns 100 to 900.
		Rect rcShow=new Rect(0,0,0,0);
		BitmapFileSaver bfs=new BitmapFileSaver();
		// Comparing scale factors is equivalent to comparing aspect ratios: true means the source
		// is relatively wider than the slot and loses columns, false means it loses rows.
		boolean wider=srcWidth/dstWidth>srcHeight/dstHeight;
		
		// Width fit, with the same drawPos groups and topByDefault handling as decodeFitted's
		// fitting 0.
		if(wider==false) {
			float dstRatio=(1f*dstHeight)/(1f*dstWidth);
			float bmRatio=(1f*srcWidth*dstRatio);
			float fillRatio=(1f*dstWidth)/(1f*srcWidth);
			if(srcHeight>bmRatio) {
				if(drawPos==-1 || drawPos==0 || drawPos==1) {
					if(FrameDefaults.topByDefault) {
						rcShow = new Rect(0, 0, srcWidth, (int)(bmRatio));
					}
					else {
						rcShow = new Rect(0, (int)((srcHeight-bmRatio)/2), srcWidth, srcHeight-(int)((srcHeight-bmRatio)/2));
					}
				}
				else if(drawPos==2 || drawPos==4 || drawPos==6) {
					if(FrameDefaults.topByDefault) {
						rcShow = new Rect(0, (int)((srcHeight-bmRatio)/2), srcWidth, srcHeight-(int)((srcHeight-bmRatio)/2));
					}
					else {
						rcShow = new Rect(0, 0, srcWidth, (int)(bmRatio));
					}
				}
				else if(drawPos==3 || drawPos==5 || drawPos==7) {
					rcShow = new Rect(0, (int)(srcHeight-bmRatio), srcWidth, srcHeight);
				}
				else {
					rcShow = new Rect(0, (int)((srcHeight-bmRatio)/2), srcWidth, srcHeight-(int)((srcHeight-bmRatio)/2));
				}
				Rect rcDst=new Rect(0, 0, (int)(dstWidth), (int)(dstHeight));
			}
			else if(srcHeight<bmRatio) {
				rcShow=new Rect(0,0, srcWidth, srcHeight);
				Rect rcDst=new Rect(0,
						(int)((((bmRatio)-srcHeight)/2.0f)*fillRatio),
						(int)(dstWidth),
						(int)(dstHeight)-(int)(((((bmRatio)-srcHeight)/2.0f)*fillRatio)));
			}
			else {
				rcShow=new Rect(0,0, srcWidth, srcHeight);
				Rect rcDst=new Rect(0,0,(int)(dstWidth),(int)(dstHeight));
			}
		}
		else {
			float dstRatio=(1f*dstWidth)/(1f*dstHeight);
			float bmRatio=(1f*srcHeight*dstRatio);
			float fillRatio=(1f*dstHeight)/(1f*srcHeight);
			if(srcWidth>bmRatio) {
				float deltaHorizon=0;
				// The display is queried on every call, so the shift computed here depends on the
				// current default display orientation as well as on the arguments.
				Display disp=((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				if(disp.getHeight()>disp.getWidth()) {
					deltaHorizon=dstWidth/6;
				}
				if(dstWidth!=dstHeight) {
					deltaHorizon=0;
				}
				// drawPos selects left, right or centre columns in the same groups as
				// decodeFitted's height fit.
				if(drawPos==-1 || drawPos==6 || drawPos==7) {
					rcShow = new Rect((int)((srcWidth-bmRatio)/2), 0, srcWidth-(int)((srcWidth-bmRatio)/2), srcHeight);
					deltaHorizon=0;
				}
				else if(drawPos==0 || drawPos==2 || drawPos==3) {
					rcShow = new Rect(0, 0, srcWidth-(int)(srcWidth-bmRatio), srcHeight);
				}
				else if(drawPos==1 || drawPos==4 || drawPos==5) {
					rcShow = new Rect((int)(srcWidth-bmRatio), 0, srcWidth, srcHeight);
					deltaHorizon*=-1;
				}
				else {
					rcShow = new Rect((int)((srcWidth-bmRatio)/2), 0, srcWidth-(int)((srcWidth-bmRatio)/2), srcHeight);
				}
				Rect rcDst=new Rect((int)deltaHorizon, 0, (int)(deltaHorizon+dstWidth), (int)(dstHeight));
			}
			else if(srcWidth<bmRatio) {
				rcShow=new Rect(0,0, srcWidth, srcHeight);
				Rect rcDst=new Rect((int)((((bmRatio)-srcWidth)/2.0f)*fillRatio),
						0,
						(int)(dstWidth)-(int)(((((bmRatio)-srcWidth)/2.0f)*fillRatio)),
						(int)(dstHeight));
			}
			else {
				rcShow=new Rect(0,0, srcWidth, srcHeight);
				Rect rcDst=new Rect(0,0,(int)(dstWidth),(int)(dstHeight));
			}
		}
		// Never null: every branch above replaces the initial empty rectangle, including the case
		// where no comparison holds.
		return rcShow;
	}

	/**
	 * 프레임 설정 m 과 사진 sImg 로 프레임을 frameCv 에 그린다.
	 *
	 * @param bThumb true 면 전체해상도 디코드 대신 썸네일을 사용(미리보기용)
	 */
	
	private synchronized void drawFrame(Context context, Canvas frameCv,FrameSettings m,SelectedImage sImg,  boolean bThumb) {
		// 사진 설명 글: 저장된 메시지가 없으면 EXIF 촬영일, 그것도 없으면 파일 수정일을 쓴다.
		String strImgMsg="";
		// Caption priority: a stored ImageMsg for the path when its rowId is non-negative, else
		// the EXIF TAG_DATETIME string, else, if EXIF opened but has no date, the file's
		// modification time as Date.toString(). Any exception, including one from the DAO, leaves
		// an empty caption.
		try {
			if (sImg!=null) {
				// The DAO is opened and closed around one lookup; the result is dereferenced
				// without a null check, so only a negative rowId marks a missing message here.
				ImageMsgDao dao=new ImageMsgDao(context);
				dao.ensureOpen();
				ImageMsg im=dao.findByFilePath(sImg.filePath);
				dao.close();
				if(im.rowId>=0) strImgMsg=im.imageMsg;
			}
			if(strImgMsg.length()==0 && sImg!=null) {
				if(sImg.filePath.length()>0) {
					File f=new File(sImg.filePath);
					ExifInterface exif=null;
					try {
						exif=new ExifInterface(sImg.filePath);
					}
					catch(IOException e) {
						e.printStackTrace();
					}
					if(exif!=null) {
						String strDate=exif.getAttribute(ExifInterface.TAG_DATETIME);
						if(strDate!=null)	strImgMsg=strDate;
						else {
							strDate=(new Date(f.lastModified())).toString();
							strImgMsg=strDate;
						}
					}
				}
			}
		}
		catch(Exception e) {
			strImgMsg="";
		}

		// These locals shadow the fields; for type 24 with data3 they follow the same scale_factor
		// rule as renderFrame, so drawing coordinates match the canvas that was allocated.
		int width=this.width, height=this.height;
		// data3 is split on semicolons and its second field is scale_factor; width is multiplied
		// by it and height by 2 minus it, so 1.2 on a 1000 base gives 1200x800 and 1 keeps a
		// square. A data3 with fewer than two semicolons makes substring throw out of this method.
		if(m.backImagePos==24 && m.data3.length()>0) {
			String strParam=m.data3;
			int pos=strParam.indexOf(";");
			strParam=strParam.substring(pos+1);
			float scale_factor;
			scale_factor=Float.parseFloat(strParam.substring(0,strParam.indexOf(";")));
			width=(int)(this.width*scale_factor);
			height=(int)((2-scale_factor)*this.height);
		}
		// An inset of 80 base pixels, scaled, used only when sizing the type 0 thumbnail box
		// below.
		int delta=0;
		if(m.backImagePos>=0 && m.backImagePos<=2) {
			delta=(int)(80*this.scale);
		}

		// 효과가 적용된 임시 파일이 있으면 그 파일을 사용한다.
		BitmapFileSaver bfs=new BitmapFileSaver();
		// If an effect entry for the photo has a positive effectPos and a temp1 name whose file
		// exists and is non-empty in a fixed temp folder under external storage, sImg.filePath is
		// rewritten to it; the caller's SelectedImage is changed, and every later step reads the
		// effected copy.
		if(sImg!=null) {
			EffectEntry ei;
			EffectDao dao=new EffectDao(context);
			dao.ensureOpen();
			ei=dao.findByFilePath(sImg.filePath);
			dao.close();
			String fPath="";
			if(ei.rowId>=0 && ei.effectPos>0 && ei.temp1.length()>0) {
				File f;
				fPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/SimpleWidget Download/temp/"+ei.temp1;
				f=new File(fPath);
				fPath="";
				if(f.exists()==true && f.length()>0) {
					fPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/SimpleWidget Download/temp/"+ei.temp1; 
				}
			}
			if(fPath.length()>0) {
				sImg.filePath=fPath;
			}
		}

		// Types 0 and 1 size a box for bfs.computeTargetRect: a landscape photo gets the full
		// inset width and 40 percent of the inset height, a portrait one the reverse; at base 1000
		// with delta 80 a landscape photo gets 840x336.
		if(m.backImagePos==0) {
			if(sImg!=null) {
				if (sImg.filePath.length()>0) {
					int thumbWidth, thumbHeight;
					if(bfs.isLandscape(sImg.filePath)==true) {
						thumbWidth=width-delta*2;
						thumbHeight=(int)((height-delta*2)*0.4f);
					}
					else {
						thumbWidth=(int)((width-delta*2)*0.4f);
						thumbHeight=height-delta*2;
					}
					Rect rcThumb=bfs.computeTargetRect(sImg.filePath,(float)thumbWidth,(float)thumbHeight);
				}
			}
		}
		else if(m.backImagePos==1) {
			// All four type 1 insets are fractions of width: 20 and 25 percent at left and top, 20
			// and 30 percent at right and bottom, so base 1000 gives a 600x450 box before the 40
			// percent rule.
			int xDelta=(int)(width*0.2f), yDelta=(int)(width*0.25f);
			int xDown=(int)(width*0.2f), yDown=(int)(width*0.3f);
			if(sImg!=null) {
				if (sImg.filePath.length()>0) {
					int thumbWidth, thumbHeight;
					if(bfs.isLandscape(sImg.filePath)==true) {
						thumbWidth=width-xDelta-xDown;
						thumbHeight=(int)((height-yDelta-yDown)*0.4f);
					}
					else {
						thumbWidth=(int)((width-xDelta-xDown)*0.4f);
						thumbHeight=height-yDelta-yDown;
					}
					Rect rcThumb=bfs.computeTargetRect(sImg.filePath,(float)thumbWidth,(float)thumbHeight);
				}
			}
		}

		Paint paint=new Paint();
		// Antialiasing and bitmap filtering for the photo paint depend on settings read through
		// bfs; frame drawables, and the circle slots and background of type 24, are drawn without
		// this paint.
		if(bfs.isUseAntiAlias(context)==true) {
			paint.setAntiAlias(true);
		}
		if(bfs.isUseBitmapFilter(context)==true) {
			paint.setFilterBitmap(true);
		}
		TextPaint textPaint=new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

		// 프레임 종류별 글자 크기, 색, 정렬
		float textSize=m.textSize*scale;
		// Text size starts at m.textSize times scale and is multiplied per frame type; types
		// without a case, and the colour of type 9, keep the TextPaint defaults of left alignment
		// and black.
		if(m.backImagePos>=0 && m.backImagePos<=1) {
			textSize*=1.84f;
			textPaint.setColor(Color.DKGRAY);
		}
		else if(m.backImagePos==2) {
			textSize*=1.0f;
			textPaint.setColor(Color.DKGRAY);
		}
		else if(m.backImagePos==3) {
			textSize*=1.8f;
			textPaint.setColor(Color.DKGRAY);
			textPaint.setTextAlign(Paint.Align.CENTER);
		}
		else if(m.backImagePos==5) {
			textSize*=1.4f;
			textPaint.setTextAlign(Paint.Align.RIGHT);
			textPaint.setColor(Color.BLACK);
		}
		else if(m.backImagePos==6) {
			textSize*=1.8f;
			textPaint.setColor(0xff4e4e4e);
			textPaint.setTextAlign(Paint.Align.CENTER);
		}
		else if(m.backImagePos==7) {
			textSize*=1.1f;
			textPaint.setColor(Color.DKGRAY);
			textPaint.setTextAlign(Paint.Align.RIGHT);
		}
		else if(m.backImagePos==8) {
			textSize*=1.4f;
			textPaint.setColor(Color.DKGRAY);
			textPaint.setTextAlign(Paint.Align.LEFT);
		}
		else if(m.backImagePos==9) {
			textSize*=1.1f;
			textPaint.setTextAlign(Paint.Align.LEFT);
		}
		else if(m.backImagePos==12) {
			textSize*=1.4f;
			textPaint.setColor(Color.BLACK);
			textPaint.setTextAlign(Paint.Align.RIGHT);
		}
		textPaint.setAntiAlias(true);
		textPaint.setFilterBitmap(true);
		// The caption is drawn only by types 0, 1, 2, 5, 6, 7, 8, 9, 12 and 18; the others set up
		// this paint without drawing text.
		textPaint.setTextSize(textSize);

		Bitmap bm=null;
		// The main photo is decoded once here; the layout branch below draws it and recycles it.
		if (sImg!=null) {
			// lastPath records the path of the photo last drawn, after any effect-file
			// substitution.
			lastPath=sImg.filePath;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				// Type 24 decodes the photo at the size of the first slot from data3 rather than
				// at FrameDefaults.sizes.
				if(m.backImagePos==24 && m.data3.length()>0) {
					// 첫 번째 사진 칸 크기로 디코드한다.
					String strParam=m.data3;
					// After the first field data3 holds scale_factor, baseWidth, one skipped
					// field, then the slot list handed to parseFrameList.
					strParam=strParam.substring(strParam.indexOf(";")+1);
					float scale_factor, baseWidth;
					scale_factor=Float.parseFloat(strParam.substring(0,strParam.indexOf(";")));
					strParam=strParam.substring(strParam.indexOf(";")+1);
					baseWidth=Float.parseFloat(strParam.substring(0,strParam.indexOf(";")));
					strParam=strParam.substring(strParam.indexOf(";")+1);
					ArrayList<FrameDrawStroke> slots=new ArrayList<FrameDrawStroke>();
					slots=bfs.parseFrameList(strParam.substring(strParam.indexOf(";")+1));
					// Slot geometry is relative to baseWidth and is rescaled to the canvas width;
					// baseWidth 500 on a 1200 wide canvas multiplies every coordinate by 2.4. This
					// local scale shadows the field.
					float scale=(width/baseWidth);
					for(int i=0;i<slots.size();i++) {
						(slots.get(i)).center.x=(slots.get(i)).center.x*scale;
						(slots.get(i)).center.y=(slots.get(i)).center.y*scale;
						(slots.get(i)).height=(slots.get(i)).height*scale;
						(slots.get(i)).width=(slots.get(i)).width*scale;
						(slots.get(i)).left=(slots.get(i)).left*scale;
						(slots.get(i)).top=(slots.get(i)).top*scale;
					}
					float widthTemp=0, heightTemp=0;
					widthTemp=(slots.get(0)).width;
					heightTemp=(slots.get(0)).height;
					// With a square target, decodeFitted's height fit can shift the photo by a
					// sixth of its width on a portrait display; 2 extra pixels of height make the
					// target non-square, so that shift stays 0.
					if(widthTemp==heightTemp) heightTemp+=2;
					// A first slot under 400 in both directions is decoded 30 percent larger, so
					// 300x302 becomes 390x392.6.
					if(widthTemp<400 && heightTemp<400) {
						widthTemp*=1.3f;
						heightTemp*=1.3f;
					}
					// decodeFitted takes float sizes and truncates them to ints.
					bm=decodeFitted(context,sImg, widthTemp, heightTemp, options,bThumb);
				}
				else {
					// Other types take their decode size from FrameDefaults.sizes indexed by frame
					// type; an index outside that array throws, is caught below and leaves bm
					// null.
					bm=decodeFitted(context,sImg, FrameDefaults.sizes[(int)m.backImagePos][0],FrameDefaults.sizes[(int)m.backImagePos][1], options,bThumb);
				}
				// applyEffect may recycle the decoded bitmap and return a different one, so bm is
				// reassigned.
				bm=applyEffect(bm, m.filterPos);
			}
			catch(OutOfMemoryError e) {
				e.printStackTrace();
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}

		// Each layout draws the photo into a full-size transparent layer at fixed fractions of
		// width and height, composites that layer onto frameCv, recycles both, then paints the
		// frame drawable over it so the artwork covers the photo edges; most captioned types draw
		// the caption last.
		if(m.backImagePos==0) {
			// This draw filter sets antialiasing and bitmap filtering on every later draw to
			// frameCv, including draws made with a null paint.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				// The 2 degree rotation about (0.5w, 0.4h) applies only to this layer; the layer
				// is composited onto frameCv unrotated.
				cv.rotate(2, width*0.5f, height*0.4f);
				int left=(int)(width*0.12f), right=(int)(width*0.88f), top=(int)(height*0.07f), bottom=(int)(height*0.88f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			// The drawable is reloaded when the frame type changes or when the bitmap of the
			// cached one has been recycled; otherwise the same object is redrawn at the new
			// bounds.
			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit1);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit1);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);

			// The caption follows a cubic curve from (0.195w, 0.89h) to (0.88w, 0.92h), dipping
			// slightly like the slant of the card.
			Path path=new Path();
			path.moveTo(width*0.195f,height*0.89f);
			path.cubicTo(width*0.3f,height*0.91499996f,width*0.5f,height*0.91999996f,width*0.88f,height*0.91999996f);
			frameCv.drawTextOnPath(strImgMsg, path, 0, 0, textPaint);
		}
		else if(m.backImagePos==1) {
			// Type 1 rotates frameCv itself by -5 degrees about the centre and never restores it,
			// so photo, frame and caption are all tilted and the canvas keeps this rotation after
			// drawFrame returns.
			frameCv.rotate(-5,width/2,height/2);
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.19f), right=(int)(width*0.82f), top=(int)(height*0.145f), bottom=(int)(height*0.810f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit2);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit2);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);

			Path path=new Path();
			float bottomPos=height*0.88f;
			path.moveTo(width*0.2f,bottomPos);
			path.cubicTo(width*0.4f,bottomPos,width*0.7f,bottomPos,width*0.8f,bottomPos);
			frameCv.drawTextOnPath(strImgMsg, path, 0, 0, textPaint);
		}
		else if(m.backImagePos==2) {
			// Type 2's caption runs straight from 0.23w to 0.58w at 0.927h; renderFrame and
			// saveFrame then trim 9 percent of the width from each side.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.215f), right=(int)(width*0.825f), top=(int)(height*0.058f), bottom=(int)(height*0.944f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit3);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit3);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);

			Path path=new Path();
			float bottomPos=height*0.927f;
			path.moveTo(width*0.23f,bottomPos);
			path.lineTo(width*0.58f,bottomPos);
			frameCv.drawTextOnPath(strImgMsg, path, 0, 0, textPaint);
		}
		else if(m.backImagePos==3) {
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);

				// 원형으로 잘라 그린다.
				Path circle=new Path(); 
				// The clip circle is centred at (w/1.91, h/2.2) with radius w/3.86, about (523.6,
				// 454.5) and 259.1 at base 1000; the photo box 270 to 770 by 210 to 730 is drawn
				// inside it, so its corners are cut off.
				circle.addCircle(width/1.91f, height/2.2f, width/3.86f, Path.Direction.CCW);
				cv.clipPath(circle);

				int left=(int)(width*0.27f), right=(int)(width*0.77f), top=(int)(height*0.21f), bottom=(int)(height*0.73f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit4);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit4);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==4) {
			// Type 4 draws no caption; renderFrame and saveFrame trim 8 percent of the width from
			// each side.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.28f), right=(int)(width*0.73f), top=(int)(height*0.12f), bottom=(int)(height*0.75f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit5);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit5);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==5) {
			// Type 5 insets the photo 3 percent on three sides and about 7 percent at the bottom,
			// where the caption line at 0.908h runs from 0.46w to 0.94w.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.03f), right=(int)(width*0.97f), top=(int)(height*0.03f), bottom=(int)(height*0.929f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit6);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit6);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);

			Path path=new Path();
			float leftPos=width*0.46f,rightPos=width*0.94f,bottomPos=height*0.908f;
			path.moveTo(leftPos,bottomPos);
			path.lineTo(rightPos,bottomPos);
			frameCv.drawTextOnPath(strImgMsg, path, 0, 0, textPaint);
		}
		else if(m.backImagePos==6) {
			// Type 6 places the caption above the photo, at 0.115h, just over the photo's top edge
			// at 0.135h.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.155f), right=(int)(width*0.835f), top=(int)(height*0.135f), bottom=(int)(height*0.710f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit7);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit7);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);

			Path path=new Path();
			float leftPos=width*0.165f,rightPos=width*0.825f,bottomPos=height*.115f;
			path.moveTo(leftPos,bottomPos);
			path.lineTo(rightPos,bottomPos);
			frameCv.drawTextOnPath(strImgMsg, path, 0, 0, textPaint);
		}
		else if(m.backImagePos==7) {
			// Type 7's photo spans 8 to 92 percent of width and 20 to 80 percent of height, with
			// the caption line just below it at 0.82h.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.08f), right=(int)(width*0.92f), top=(int)(height*0.2f), bottom=(int)(height*0.8f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit8);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit8);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);

			Path path=new Path();
			float leftPos=width*0.09f,rightPos=width*0.91f,bottomPos=height*.82f;
			path.moveTo(leftPos,bottomPos);
			path.lineTo(rightPos,bottomPos);
			frameCv.drawTextOnPath(strImgMsg, path, 0, 0, textPaint);
		}
		else if(m.backImagePos==8) {
			// Type 8's photo spans 0.23 to 0.77 of width and 0.11 to 0.885 of height, the caption
			// sits at 0.932h, and the output is trimmed 9 percent per side afterwards.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.23f), right=(int)(width*0.77f), top=(int)(height*0.11f), bottom=(int)(height*0.885f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit9);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit9);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);

			Path path=new Path();
			float leftPos=width*0.23f,rightPos=width*0.76f,bottomPos=height*.932f;
			path.moveTo(leftPos,bottomPos);
			path.lineTo(rightPos,bottomPos);
			frameCv.drawTextOnPath(strImgMsg, path, 0, 0, textPaint);
		}
		else if(m.backImagePos==9) {
			// Type 9's caption line at 0.75h lies just below the photo, whose bottom is at 0.725h.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.125f), right=(int)(width*0.870f), top=(int)(height*0.224f), bottom=(int)(height*0.725f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit10);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit10);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);

			Path path=new Path();
			float leftPos=width*0.13f,rightPos=width*0.740f,bottomPos=height*.750f;
			path.moveTo(leftPos,bottomPos);
			path.lineTo(rightPos,bottomPos);
			frameCv.drawTextOnPath(strImgMsg, path, 0, 0, textPaint);
		}
		else if(m.backImagePos==10) {
			// Type 10 stacks three equal boxes in one column at 0.40 to 0.61 of width: rows 0.15
			// to 0.36, 0.395 to 0.605 and 0.64 to 0.85 of height; the main photo fills the first,
			// the next images the other two.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.40f), right=(int)(width*0.610f), top=(int)(height*0.15f), bottom=(int)(height*0.360f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			// 여러 장을 쓰는 프레임은 다음 사진들을 더 그린다.
			if(FrameDefaults.scales[(int)m.backImagePos]>1) {
				boolean bRandom=m.data2.indexOf("1;")==0;
				ArrayList<SelectedImage> addImgList=FrameAlarms.getNextImages(context,m.widgetId, (int)m.backImagePos, m.currentImgPath, FrameDefaults.scales[(int)m.backImagePos]-1, bRandom);
				EffectEntry ei;
				EffectDao daoEi=new EffectDao(context);
				daoEi.ensureOpen();
				// Each extra image gets the same effect-file substitution as the main photo, but
				// only while sImg is non-null; the DAO stays open for the loop and is closed once
				// after it.
				for(int k=0;k<addImgList.size();k++) {
					if(sImg!=null) {
						ei=daoEi.findByFilePath(addImgList.get(k).filePath);
						String fPath="";
						if(ei.rowId>=0 && ei.effectPos>0 && ei.temp1.length()>0) {
							File f;
							fPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/SimpleWidget Download/temp/"+ei.temp1;
							f=new File(fPath);
							if(f.exists()==true && f.length()>0) {
								addImgList.get(k).filePath=(Environment.getExternalStorageDirectory().getAbsolutePath()+"/SimpleWidget Download/temp/"+ei.temp1); 
							}
						}
					}
				}
				daoEi.close();
				Bitmap bmAdd=null;
				// Each extra slot is decoded in its own try, so a list shorter than expected
				// (IndexOutOfBoundsException) or a failed decode leaves only that slot empty.
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					// Extra photos use the type's default size, fitting and drawPos from their own
					// SelectedImage, and the frame's filterPos.
					bmAdd=decodeFitted(context,addImgList.get(0), FrameDefaults.sizes[(int)m.backImagePos][0],FrameDefaults.sizes[(int)m.backImagePos][1], options,bThumb);
					bmAdd=applyEffect(bmAdd, m.filterPos);
					if(bmAdd!=null && bmAdd.isRecycled()==false) {
						Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						Canvas cv=new Canvas(bmFrame);
						int left=(int)(width*0.40f), right=(int)(width*0.610f), top=(int)(height*0.395f), bottom=(int)(height*0.605f);
						cv.drawBitmap(bmAdd, new Rect(0, 0, bmAdd.getWidth(), bmAdd.getHeight()), new Rect(left,top,right,bottom), paint);
						frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
						bmFrame.recycle();
						bmAdd.recycle();
					}
				}
				catch(OutOfMemoryError e) {
					e.printStackTrace();
				}
				catch(Exception e) {
					e.printStackTrace();
				}

				bmAdd=null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					bmAdd=decodeFitted(context,addImgList.get(1), FrameDefaults.sizes[(int)m.backImagePos][0],FrameDefaults.sizes[(int)m.backImagePos][1], options,bThumb);
					bmAdd=applyEffect(bmAdd, m.filterPos);
					if(bmAdd!=null && bmAdd.isRecycled()==false) {
						Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						Canvas cv=new Canvas(bmFrame);
						int left=(int)(width*0.40f), right=(int)(width*0.610f), top=(int)(height*0.64f), bottom=(int)(height*0.850f);
						cv.drawBitmap(bmAdd, new Rect(0, 0, bmAdd.getWidth(), bmAdd.getHeight()), new Rect(left,top,right,bottom), paint);
						frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
						bmFrame.recycle();
						bmAdd.recycle();
					}
				}
				catch(OutOfMemoryError e) {
					e.printStackTrace();
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit11);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit11);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==11) {
			// Type 11 draws up to five photos, each on its own layer with its own tilt: -9 degrees
			// about (0.2w, 0.2h) for the main photo, then 13, -12, -4 and 8 degrees about the
			// centre for extra images 0 to 3.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				cv.rotate(-9,width*0.2f,height*0.2f);
				int left=(int)(width*0.115f), right=(int)(width*0.360f), top=(int)(height*0.12f), bottom=(int)(height*0.355f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}
			// Four extra images are read by index 0 to 3; if fewer come back, the missing indexes
			// throw and are skipped by their own catch blocks.
			if(FrameDefaults.scales[(int)m.backImagePos]>1) {
				boolean bRandom=m.data2.indexOf("1;")==0;
				ArrayList<SelectedImage> addImgList=FrameAlarms.getNextImages(context,m.widgetId, (int)m.backImagePos, m.currentImgPath, FrameDefaults.scales[(int)m.backImagePos]-1, bRandom);
				EffectEntry ei;
				EffectDao daoEi=new EffectDao(context);
				daoEi.ensureOpen();
				for(int k=0;k<addImgList.size();k++) {
					if(sImg!=null) {
						ei=daoEi.findByFilePath(addImgList.get(k).filePath);
						String fPath="";
						if(ei.rowId>=0 && ei.effectPos>0 && ei.temp1.length()>0) {
							File f;
							fPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/SimpleWidget Download/temp/"+ei.temp1;
							f=new File(fPath);
							if(f.exists()==true && f.length()>0) {
								addImgList.get(k).filePath=(Environment.getExternalStorageDirectory().getAbsolutePath()+"/SimpleWidget Download/temp/"+ei.temp1); 
							}
						}
					}
				}
				daoEi.close();
				Bitmap bmAdd=null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					bmAdd=decodeFitted(context,addImgList.get(0), FrameDefaults.sizes[(int)m.backImagePos][0],FrameDefaults.sizes[(int)m.backImagePos][1], options,bThumb);
					bmAdd=applyEffect(bmAdd, m.filterPos);
					if(bmAdd!=null && bmAdd.isRecycled()==false) {
						Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						Canvas cv=new Canvas(bmFrame);
						cv.rotate(13,width/2.0f,height/2.0f);
						int left=(int)(width*0.365f), right=(int)(width*0.613f), top=(int)(height*0.06f), bottom=(int)(height*0.310f);
						cv.drawBitmap(bmAdd, new Rect(0, 0, bmAdd.getWidth(), bmAdd.getHeight()), new Rect(left,top,right,bottom), paint);
						frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
						bmFrame.recycle();
						bmAdd.recycle();
					}
				}
				catch(OutOfMemoryError e) {
					e.printStackTrace();
				}
				catch(Exception e) {
					e.printStackTrace();
				}

				bmAdd=null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					bmAdd=decodeFitted(context,addImgList.get(1), FrameDefaults.sizes[(int)m.backImagePos][0],FrameDefaults.sizes[(int)m.backImagePos][1], options,bThumb);
					bmAdd=applyEffect(bmAdd, m.filterPos);
					if(bmAdd!=null && bmAdd.isRecycled()==false) {
						Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						Canvas cv=new Canvas(bmFrame);
						cv.rotate(-12,width/2.0f,height/2.0f);
						int left=(int)(width*0.665f), right=(int)(width*0.915f), top=(int)(height*0.345f), bottom=(int)(height*0.595f);
						cv.drawBitmap(bmAdd, new Rect(0, 0, bmAdd.getWidth(), bmAdd.getHeight()), new Rect(left,top,right,bottom), paint);
						frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
						bmFrame.recycle();
						bmAdd.recycle();
					}
				}
				catch(OutOfMemoryError e) {
					e.printStackTrace();
				}
				catch(Exception e) {
					e.printStackTrace();
				}

				bmAdd=null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					bmAdd=decodeFitted(context,addImgList.get(2), FrameDefaults.sizes[(int)m.backImagePos][0],FrameDefaults.sizes[(int)m.backImagePos][1], options,bThumb);
					bmAdd=applyEffect(bmAdd, m.filterPos);
					if(bmAdd!=null && bmAdd.isRecycled()==false) {
						Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						Canvas cv=new Canvas(bmFrame);
						cv.rotate(-4,width/2.0f,height/2.0f);
						int left=(int)(width*0.45f), right=(int)(width*0.700f), top=(int)(height*0.58f), bottom=(int)(height*0.830f);
						cv.drawBitmap(bmAdd, new Rect(0, 0, bmAdd.getWidth(), bmAdd.getHeight()), new Rect(left,top,right,bottom), paint);
						frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
						bmFrame.recycle();
						bmAdd.recycle();
					}
				}
				catch(OutOfMemoryError e) {
					e.printStackTrace();
				}
				catch(Exception e) {
					e.printStackTrace();
				}

				bmAdd=null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					bmAdd=decodeFitted(context,addImgList.get(3), FrameDefaults.sizes[(int)m.backImagePos][0],FrameDefaults.sizes[(int)m.backImagePos][1], options,bThumb);
					bmAdd=applyEffect(bmAdd, m.filterPos);
					if(bmAdd!=null && bmAdd.isRecycled()==false) {
						Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						Canvas cv=new Canvas(bmFrame);
						cv.rotate(8,width/2.0f,height/2.0f);
						int left=(int)(width*0.2f), right=(int)(width*0.450f), top=(int)(height*0.7f), bottom=(int)(height*0.950f);
						cv.drawBitmap(bmAdd, new Rect(0, 0, bmAdd.getWidth(), bmAdd.getHeight()), new Rect(left,top,right,bottom), paint);
						frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
						bmFrame.recycle();
						bmAdd.recycle();
					}
				}
				catch(OutOfMemoryError e) {
					e.printStackTrace();
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit12);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit12);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==12) {
			// Type 12 draws the caption before the frame drawable, so the frame art paints over
			// the text wherever they overlap.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.0500f), right=(int)(width*0.9400f), top=(int)(height*0.05f), bottom=(int)(height*0.95f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			Path path=new Path();
			float leftPos=width*0.07f,rightPos=width*0.92f,bottomPos=height*.925f;
			path.moveTo(leftPos,bottomPos);
			path.lineTo(rightPos,bottomPos);
			frameCv.drawTextOnPath(strImgMsg, path, 0, 0, textPaint);

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit13);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit13);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==13) {
			// Type 13 draws the main photo tilted -9 degrees and one extra image untilted at 0.44
			// to 0.80 of width by 0.22 to 0.61 of height.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				cv.rotate(-9,width*0.2f,height*0.2f);
				int left=(int)(width*0.090f), right=(int)(width*0.390f), top=(int)(height*0.36f), bottom=(int)(height*0.730f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}
			if(FrameDefaults.scales[(int)m.backImagePos]>1) {
				boolean bRandom=m.data2.indexOf("1;")==0;
				ArrayList<SelectedImage> addImgList=FrameAlarms.getNextImages(context,m.widgetId, (int)m.backImagePos, m.currentImgPath, FrameDefaults.scales[(int)m.backImagePos]-1, bRandom);
				EffectEntry ei;
				EffectDao daoEi=new EffectDao(context);
				daoEi.ensureOpen();
				for(int k=0;k<addImgList.size();k++) {
					if(sImg!=null) {
						ei=daoEi.findByFilePath(addImgList.get(k).filePath);
						String fPath="";
						if(ei.rowId>=0 && ei.effectPos>0 && ei.temp1.length()>0) {
							File f;
							fPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/SimpleWidget Download/temp/"+ei.temp1;
							f=new File(fPath);
							if(f.exists()==true && f.length()>0) {
								addImgList.get(k).filePath=(Environment.getExternalStorageDirectory().getAbsolutePath()+"/SimpleWidget Download/temp/"+ei.temp1); 
							}
						}
					}
				}
				daoEi.close();
				Bitmap bmAdd=null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					bmAdd=decodeFitted(context,addImgList.get(0), FrameDefaults.sizes[(int)m.backImagePos][0],FrameDefaults.sizes[(int)m.backImagePos][1], options,bThumb);
					bmAdd=applyEffect(bmAdd, m.filterPos);
					if(bmAdd!=null && bmAdd.isRecycled()==false) {
						Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						Canvas cv=new Canvas(bmFrame);
						int left=(int)(width*0.440f), right=(int)(width*0.800f), top=(int)(height*0.22f), bottom=(int)(height*0.610f);
						cv.drawBitmap(bmAdd, new Rect(0, 0, bmAdd.getWidth(), bmAdd.getHeight()), new Rect(left,top,right,bottom), paint);
						frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
						bmFrame.recycle();
						bmAdd.recycle();
					}
				}
				catch(OutOfMemoryError e) {
					e.printStackTrace();
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit14);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit14);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==14) {
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);

				// 원형으로 잘라 그린다.
				Path circle=new Path(); 
				// The circle is centred at (0.39w, 0.397h) with radius 0.334w, spanning about 56
				// to 724 horizontally at base 1000, while the photo box runs from 54 to 730, so
				// the circle edge cuts the box on all four sides.
				circle.addCircle(width*0.39f, height*0.397f, width*0.334f, Path.Direction.CCW);
				cv.clipPath(circle);

				int left=(int)(width*0.0545f), right=(int)(width*0.73f), top=(int)(height*0.0635f), bottom=(int)(height*0.73f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit15);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit15);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==15) {
			// Type 15 pairs the main photo at +11 degrees with one extra image at -10 degrees,
			// both about the centre; the output is trimmed 9.5 percent per side afterwards.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				cv.rotate(11,width*0.5f,height*0.5f);
				int left=(int)(width*0.410f), right=(int)(width*0.660f), top=(int)(height*0.185f), bottom=(int)(height*0.550f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}
			if(FrameDefaults.scales[(int)m.backImagePos]>1) {
				boolean bRandom=m.data2.indexOf("1;")==0;
				ArrayList<SelectedImage> addImgList=FrameAlarms.getNextImages(context,m.widgetId, (int)m.backImagePos, m.currentImgPath, FrameDefaults.scales[(int)m.backImagePos]-1, bRandom);
				EffectEntry ei;
				EffectDao daoEi=new EffectDao(context);
				daoEi.ensureOpen();
				for(int k=0;k<addImgList.size();k++) {
					if(sImg!=null) {
						ei=daoEi.findByFilePath(addImgList.get(k).filePath);
						String fPath="";
						if(ei.rowId>=0 && ei.effectPos>0 && ei.temp1.length()>0) {
							File f;
							fPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/SimpleWidget Download/temp/"+ei.temp1;
							f=new File(fPath);
							if(f.exists()==true && f.length()>0) {
								addImgList.get(k).filePath=(Environment.getExternalStorageDirectory().getAbsolutePath()+"/SimpleWidget Download/temp/"+ei.temp1); 
							}
						}
					}
				}
				daoEi.close();
				Bitmap bmAdd=null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					bmAdd=decodeFitted(context,addImgList.get(0), FrameDefaults.sizes[(int)m.backImagePos][0],FrameDefaults.sizes[(int)m.backImagePos][1], options,bThumb);
					bmAdd=applyEffect(bmAdd, m.filterPos);
					if(bmAdd!=null && bmAdd.isRecycled()==false) {
						Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						Canvas cv=new Canvas(bmFrame);
						cv.rotate(-10,width*0.5f,height*0.5f);
						int left=(int)(width*0.300f), right=(int)(width*0.473f), top=(int)(height*0.420f), bottom=(int)(height*0.680f);
						cv.drawBitmap(bmAdd, new Rect(0, 0, bmAdd.getWidth(), bmAdd.getHeight()), new Rect(left,top,right,bottom), paint);
						frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
						bmFrame.recycle();
						bmAdd.recycle();
					}
				}
				catch(OutOfMemoryError e) {
					e.printStackTrace();
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit16);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit16);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==16) {
			// Type 16 puts the main photo at +5 degrees in the lower right and one extra image at
			// -12 degrees in the upper left.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				cv.rotate(+5,width*0.5f,height*0.5f);
				int left=(int)(width*0.530f), right=(int)(width*0.950f), top=(int)(height*0.41f), bottom=(int)(height*0.760f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}
			if(FrameDefaults.scales[(int)m.backImagePos]>1) {
				boolean bRandom=m.data2.indexOf("1;")==0;
				ArrayList<SelectedImage> addImgList=FrameAlarms.getNextImages(context,m.widgetId, (int)m.backImagePos, m.currentImgPath, FrameDefaults.scales[(int)m.backImagePos]-1, bRandom);
				EffectEntry ei;
				EffectDao daoEi=new EffectDao(context);
				daoEi.ensureOpen();
				for(int k=0;k<addImgList.size();k++) {
					if(sImg!=null) {
						ei=daoEi.findByFilePath(addImgList.get(k).filePath);
						String fPath="";
						if(ei.rowId>=0 && ei.effectPos>0 && ei.temp1.length()>0) {
							File f;
							fPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/SimpleWidget Download/temp/"+ei.temp1;
							f=new File(fPath);
							if(f.exists()==true && f.length()>0) {
								addImgList.get(k).filePath=(Environment.getExternalStorageDirectory().getAbsolutePath()+"/SimpleWidget Download/temp/"+ei.temp1); 
							}
						}
					}
				}
				daoEi.close();
				Bitmap bmAdd=null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					bmAdd=decodeFitted(context,addImgList.get(0), FrameDefaults.sizes[(int)m.backImagePos][0],FrameDefaults.sizes[(int)m.backImagePos][1], options,bThumb);
					bmAdd=applyEffect(bmAdd, m.filterPos);
					if(bmAdd!=null && bmAdd.isRecycled()==false) {
						Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						Canvas cv=new Canvas(bmFrame);
						cv.rotate(-12,width*0.5f,height*0.5f);
						int left=(int)(width*0.08f), right=(int)(width*0.410f), top=(int)(height*0.205f), bottom=(int)(height*0.47f);
						cv.drawBitmap(bmAdd, new Rect(0, 0, bmAdd.getWidth(), bmAdd.getHeight()), new Rect(left,top,right,bottom), paint);
						frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
						bmFrame.recycle();
						bmAdd.recycle();
					}
				}
				catch(OutOfMemoryError e) {
					e.printStackTrace();
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit17);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit17);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==17) {
			// Type 17 uses two 0.21-wide boxes tilted -9 and +9 degrees about the centre, the
			// extra one lower and to the right.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				cv.rotate(-9,width*0.5f,height*0.5f);
				int left=(int)(width*0.25f), right=(int)(width*0.46f), top=(int)(height*0.190f), bottom=(int)(height*0.400f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}
			if(FrameDefaults.scales[(int)m.backImagePos]>1) {
				boolean bRandom=m.data2.indexOf("1;")==0;
				ArrayList<SelectedImage> addImgList=FrameAlarms.getNextImages(context,m.widgetId, (int)m.backImagePos, m.currentImgPath, FrameDefaults.scales[(int)m.backImagePos]-1, bRandom);
				EffectEntry ei;
				EffectDao daoEi=new EffectDao(context);
				daoEi.ensureOpen();
				for(int k=0;k<addImgList.size();k++) {
					if(sImg!=null) {
						ei=daoEi.findByFilePath(addImgList.get(k).filePath);
						String fPath="";
						if(ei.rowId>=0 && ei.effectPos>0 && ei.temp1.length()>0) {
							File f;
							fPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/SimpleWidget Download/temp/"+ei.temp1;
							f=new File(fPath);
							if(f.exists()==true && f.length()>0) {
								addImgList.get(k).filePath=(Environment.getExternalStorageDirectory().getAbsolutePath()+"/SimpleWidget Download/temp/"+ei.temp1); 
							}
						}
					}
				}
				daoEi.close();
				Bitmap bmAdd=null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					bmAdd=decodeFitted(context,addImgList.get(0), FrameDefaults.sizes[(int)m.backImagePos][0],FrameDefaults.sizes[(int)m.backImagePos][1], options,bThumb);
					bmAdd=applyEffect(bmAdd, m.filterPos);
					if(bmAdd!=null && bmAdd.isRecycled()==false) {
						Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						Canvas cv=new Canvas(bmFrame);
						cv.rotate(9,width*0.5f,height*0.5f);
						int left=(int)(width*0.480f), right=(int)(width*0.69f), top=(int)(height*0.4f), bottom=(int)(height*0.61f);
						cv.drawBitmap(bmAdd, new Rect(0, 0, bmAdd.getWidth(), bmAdd.getHeight()), new Rect(left,top,right,bottom), paint);
						frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
						bmFrame.recycle();
						bmAdd.recycle();
					}
				}
				catch(OutOfMemoryError e) {
					e.printStackTrace();
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit18);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit18);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==18) {
			// Type 18 draws its caption at 0.105h, just above the photo's top edge at 0.11h.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.170f), right=(int)(width*0.820f), top=(int)(height*0.110f), bottom=(int)(height*0.750f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit19);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit19);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);

			Path path=new Path();
			float leftPos=width*0.17f,rightPos=width*0.78f,bottomPos=height*.105f;
			path.moveTo(leftPos,bottomPos);
			path.lineTo(rightPos,bottomPos);
			frameCv.drawTextOnPath(strImgMsg, path, 0, 0, textPaint);
		}
		else if(m.backImagePos==19) {
			// Types 19 to 23 each draw a single photo box and no caption; among them only type 21
			// tilts its photo, by -6 degrees.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.340f), right=(int)(width*0.810f), top=(int)(height*0.340f), bottom=(int)(height*0.700f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit20);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit20);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==20) {
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.340f), right=(int)(width*0.700f), top=(int)(height*0.08f), bottom=(int)(height*0.31f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit21);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit21);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==21) {
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				cv.rotate(-6,width*0.5f,height*0.5f);
				int left=(int)(width*0.250f), right=(int)(width*0.63f), top=(int)(height*0.410f), bottom=(int)(height*0.690f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit22);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit22);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==22) {
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.430f), right=(int)(width*0.910f), top=(int)(height*0.234f), bottom=(int)(height*0.690f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit23);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit23);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==23) {
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(bm!=null && bm.isRecycled()==false) {
				Bitmap bmFrame=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas cv=new Canvas(bmFrame);
				int left=(int)(width*0.240f), right=(int)(width*0.860f), top=(int)(height*0.122f), bottom=(int)(height*0.690f);
				cv.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left,top,right,bottom), paint);
				frameCv.drawBitmap(bmFrame, new Rect(0, 0, bmFrame.getWidth(), bmFrame.getHeight()), new Rect(0, 0, width, height), null);
				bmFrame.recycle();
				bm.recycle();
			}

			if(lastFrameType!=m.backImagePos) {
				lastFrameType=m.backImagePos;
				cachedFrame=context.getResources().getDrawable(R.drawable.postit24);
			}
			if(((BitmapDrawable)cachedFrame).getBitmap().isRecycled()==true) {
				cachedFrame=context.getResources().getDrawable(R.drawable.postit24);
			}
			cachedFrame.setBounds(0, 0, width, height);
			cachedFrame.draw(frameCv);
		}
		else if(m.backImagePos==24) { // data3 에 지정된 배경 그림과 사진 칸 목록으로 그린다.
			// Type 24 without data3 stretches the decoded photo over the whole canvas with no
			// frame art and returns.
			frameCv.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG)); 
			if(m.data3.length()==0) {
				if(bm!=null && bm.isRecycled()==false) {
					Rect rcSrc=new Rect(0,0, bm.getWidth(), bm.getHeight());
					Rect rcDst=new Rect(0,0,(int)(frameCv.getWidth()),(int)(frameCv.getHeight()));
					frameCv.drawBitmap(bm, rcSrc, rcDst, null);
					bm.recycle();
				}
				return;
			}
			// With data3 but no usable photo, nothing is drawn at all, not even the background
			// image.
			if(bm==null || bm.isRecycled()==true) return;
			Bitmap bmThumb=null;
			try {
				// The first data3 field is the path of the background image, decoded bounded by
				// the canvas size; a failure leaves bmThumb null and the slots are still drawn.
				bmThumb=bfs.decodeBitmapScaled(m.data3.substring(0,m.data3.indexOf(";")), (int)(width),(int)(height));
			}
			catch(OutOfMemoryError e) {
				bmThumb=null;
				e.printStackTrace();
			}
			catch(Exception e) {
				bmThumb=null;
				e.printStackTrace();
			}
			// 배경 그림을 비율을 유지한 채 가운데에 맞춘다.
			float dstWidth=width;
			float dstHeight=height;
			float dstLeft=0,dstTop=0;
			if(m.data3.length()>0 && bmThumb!=null) {
				float bmWidth;
				// Both sides are integer divisions, so the ratios are truncated before comparing;
				// a 1500x1000 background over a 1200x800 canvas compares 1 with 1 and takes the
				// else branch, which still yields the full 1200x800.
				if(bmThumb.getWidth()/bmThumb.getHeight()>width/height) {
					float bmHeight=bmThumb.getHeight()*dstWidth/bmThumb.getWidth();
					if(bmHeight>dstHeight) {
						bmWidth=bmThumb.getWidth()*dstHeight/bmThumb.getHeight();
					}
					else {
						dstHeight=bmHeight;
						bmWidth=dstWidth;
					}
				}
				else {
					// Fits the background inside the canvas keeping its aspect: a 1000x1000 image
					// on 1200x800 gives bmWidth 800, which fits, so dstLeft becomes 200 and it
					// covers 200 to 1000 horizontally.
					bmWidth=bmThumb.getWidth()*dstHeight/bmThumb.getHeight();
					if(bmWidth>dstWidth) {
						dstHeight=bmThumb.getHeight()*dstWidth/bmThumb.getWidth();
						bmWidth=dstWidth;
					}
				}
				// dstTop and dstLeft centre the fitted background; dstWidth is overwritten last
				// because the height calculations above still need the canvas width.
				dstTop=(height-dstHeight)/2f;
				dstLeft=(width-bmWidth)/2f;
				dstWidth=bmWidth;
			}
			// Same data3 layout as at decode time: scale_factor, baseWidth, one skipped field,
			// then the slot list, rescaled by width over baseWidth.
			float scale_factor, baseWidth;
			String strParam=m.data3;
			strParam=strParam.substring(strParam.indexOf(";")+1);
			scale_factor=Float.parseFloat(strParam.substring(0,strParam.indexOf(";")));
			strParam=strParam.substring(strParam.indexOf(";")+1);
			baseWidth=Float.parseFloat(strParam.substring(0,strParam.indexOf(";")));
			strParam=strParam.substring(strParam.indexOf(";")+1);
			ArrayList<FrameDrawStroke> slots=new ArrayList<FrameDrawStroke>();
			slots=bfs.parseFrameList(strParam.substring(strParam.indexOf(";")+1));
			float scale=(width/baseWidth);
			for(int i=0;i<slots.size();i++) {
				(slots.get(i)).center.x=(slots.get(i)).center.x*scale;
				(slots.get(i)).center.y=(slots.get(i)).center.y*scale;
				(slots.get(i)).height=(slots.get(i)).height*scale;
				(slots.get(i)).width=(slots.get(i)).width*scale;
				(slots.get(i)).left=(slots.get(i)).left*scale;
				(slots.get(i)).top=(slots.get(i)).top*scale;
			}
			boolean bRandom=m.data2.indexOf("1;")==0;
			ArrayList<SelectedImage> addImgList=null;
			int slotCount=slots.size();
			// One image is requested per slot after the first; slot 0 reuses the already decoded
			// and effected bm.
			addImgList=FrameAlarms.getNextImages(context,m.widgetId, (int)m.backImagePos, m.currentImgPath, slotCount-1, bRandom);
			Bitmap bmAdd=bm;
			// Slots are drawn before the background image, which is composited on top, so the
			// photos show only where the background image is transparent.
			for(int i=0;i<slotCount;i++) {
				if(i>0) { // 첫 칸에는 이미 읽어 둔 사진을 그리고, 나머지 칸은 다음 사진을 읽는다.
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inPreferredConfig = Bitmap.Config.RGB_565;
						bmAdd=decodeFitted(context,addImgList.get(i-1), FrameDefaults.sizes[(int)m.backImagePos][0],FrameDefaults.sizes[(int)m.backImagePos][1], options,bThumb);
					    if (bmAdd!=null) {
					    	bmAdd=applyEffect(bmAdd, m.filterPos);
					    }
					}
					catch(IOException e) {
						e.printStackTrace();
					}
					catch(OutOfMemoryError e) { // 메모리가 모자라면 이 칸은 비워 두고 나머지를 그린다.
						e.printStackTrace();
					}
				}
				if(bmAdd!=null && bmAdd.isRecycled()==false) {
					// Circle slots (type 1) draw into a separate full-canvas layer so their clip
					// and rotation do not persist on frameCv; other slots rotate frameCv directly
					// and rotate it back after drawing.
					if(slots.get(i).type==1) { // 원형 칸
						Bitmap bmDraw=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
						Canvas cv=new Canvas(bmDraw);
						cv.rotate(slots.get(i).angle, slots.get(i).center.x, slots.get(i).center.y);
						Path circle=new Path(); 
						// addArc over the slot's bounding box with a 360 degree sweep gives an
						// ellipse when width and height differ.
						circle.addArc(new RectF((int)(slots.get(i).left),(int)(slots.get(i).top),(int)(slots.get(i).left+slots.get(i).width),(int)(slots.get(i).top+slots.get(i).height)), 0, 360);
						cv.clipPath(circle);
						Rect rect=new Rect((int)(slots.get(i).left),(int)(slots.get(i).top),(int)(slots.get(i).left+slots.get(i).width),(int)(slots.get(i).top+slots.get(i).height));
						// drawPos -1 centre-crops the photo to the slot's aspect, so it fills the
						// slot without distortion.
						Rect rcSrc=computeCropRect(context, bmAdd.getWidth(), bmAdd.getHeight(), rect.width(), rect.height(), -1);
						cv.drawBitmap(bmAdd, rcSrc, rect, null);
						cv.rotate(slots.get(i).angle*-1, slots.get(i).center.x, slots.get(i).center.y);
						frameCv.drawBitmap(bmDraw, 0, 0, null);
						bmDraw.recycle();
						bmDraw=null;
					}
					else {
						// The rotation is about the slot centre and is undone with the negated
						// angle so later slots and the background are not rotated.
						frameCv.rotate(slots.get(i).angle, slots.get(i).center.x, slots.get(i).center.y);
						Rect rect=new Rect((int)(slots.get(i).left),(int)(slots.get(i).top),(int)(slots.get(i).left+slots.get(i).width),(int)(slots.get(i).top+slots.get(i).height));
						Rect rcSrc=computeCropRect(context,bmAdd.getWidth(), bmAdd.getHeight(), rect.width(), rect.height(), -1);
						frameCv.drawBitmap(bmAdd, rcSrc, rect, paint);
						frameCv.rotate(slots.get(i).angle*-1, slots.get(i).center.x, slots.get(i).center.y);
					}
					// Each slot's bitmap, including the main photo in slot 0, is recycled once
					// drawn.
					bmAdd.recycle();
					bmAdd=null;
				}
			}
			if(bmThumb!=null) {
				Rect rcSrc=new Rect(0,0, bmThumb.getWidth(), bmThumb.getHeight());
				RectF rcDst=new RectF(dstLeft,dstTop,dstLeft+dstWidth,dstTop+dstHeight);
				frameCv.drawBitmap(bmThumb, rcSrc, rcDst, null);
			}
			if(bmThumb!=null) {
				bmThumb.recycle();
				bmThumb=null;
			}
			return;
		}
	}

	/** 프레임을 bitmap 으로 렌더링해 반환한다. */
	public final Bitmap renderFrame(Context context, FrameSettings m, SelectedImage sImg, boolean bThumb) {
		// This canvas size has to equal the one drawFrame computes from the same data3 rule;
		// scale_factor 0.8 on base 1000 gives 800x1200.
		int width=this.width,height=this.height;
		if(m.backImagePos==24 && m.data3.length()>0) {
			String strParam=m.data3;
			int pos=strParam.indexOf(";");
			strParam=strParam.substring(pos+1);
			float scale_factor;
			scale_factor=Float.parseFloat(strParam.substring(0,strParam.indexOf(";")));
			width=(int)(this.width*scale_factor);
			height=(int)((2-scale_factor)*this.height);
		}
		Bitmap frameBm=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 배경을 투명색으로 채운뒤 사진을 붙여나간다
		Canvas frameCv=new Canvas(frameBm);
		// bThumb is passed through, so previews decode via thumbnails.
		drawFrame(context, frameCv, m, sImg, bThumb);
		// 프레임 종류에 따라 좌우 여백을 잘라낸다.
		Bitmap bmNew=null;
		// Types 2, 4, 8, 10 and 15 cut equal margins of 9, 8, 9, 10 and 9.5 percent from both
		// sides; type 2 at 1000 wide gives leftDelta 90 and keeps columns 90 to 910, an 820 wide
		// result.
		if(m.backImagePos==2) {
			try {
				float leftDelta=frameBm.getWidth()*0.090f;
				bmNew=Bitmap.createBitmap(frameBm, (int)leftDelta, 0, (int)(frameBm.getWidth()-(leftDelta*2)), frameBm.getHeight());
				frameBm.recycle();
			}
			catch(OutOfMemoryError e) {
				bmNew=frameBm;
			}
		}
		else if(m.backImagePos==4) {
			try {
				float leftDelta=frameBm.getWidth()*0.080f;
				bmNew=Bitmap.createBitmap(frameBm, (int)leftDelta, 0, (int)(frameBm.getWidth()-(leftDelta*2)), frameBm.getHeight());
				frameBm.recycle();
			}
			catch(OutOfMemoryError e) {
				bmNew=frameBm;
			}
		}
		else if(m.backImagePos==8) {
			try {
				float leftDelta=frameBm.getWidth()*0.090f;
				bmNew=Bitmap.createBitmap(frameBm, (int)leftDelta, 0, (int)(frameBm.getWidth()-(leftDelta*2)), frameBm.getHeight());
				frameBm.recycle();
			}
			catch(OutOfMemoryError e) {
				bmNew=frameBm;
			}
		}
		else if(m.backImagePos==10) {
			try {
				float leftDelta=frameBm.getWidth()*0.100f;
				bmNew=Bitmap.createBitmap(frameBm, (int)leftDelta, 0, (int)(frameBm.getWidth()-(leftDelta*2)), frameBm.getHeight());
				frameBm.recycle();
			}
			catch(OutOfMemoryError e) {
				bmNew=frameBm;
			}
		}
		else if(m.backImagePos==15) {
			try {
				float leftDelta=frameBm.getWidth()*0.095f;
				bmNew=Bitmap.createBitmap(frameBm, (int)leftDelta, 0, (int)(frameBm.getWidth()-(leftDelta*2)), frameBm.getHeight());
				frameBm.recycle();
			}
			catch(OutOfMemoryError e) {
				bmNew=frameBm;
			}
		}
		else {
			// Other types return the drawn bitmap itself; ownership of whichever bitmap is
			// returned passes to the caller.
			bmNew=frameBm;
		}
		return bmNew;
	}

	/** 프레임을 렌더링해 앱 내부 저장소에 png 파일로 저장하고 그 경로를 반환한다. */
	public final String saveFrame(Context context, FrameSettings m, SelectedImage sImg) {
		// Same sizing, drawing and trimming as renderFrame, but always with full decodes (bThumb
		// false); the result is written as a PNG named m.fileName in the app's files directory,
		// and the path is returned even when writing failed.
		int width=this.width,height=this.height;
		if(m.backImagePos==24 && m.data3.length()>0) {
			String strParam=m.data3;
			int pos=strParam.indexOf(";");
			strParam=strParam.substring(pos+1);
			float scale_factor;
			scale_factor=Float.parseFloat(strParam.substring(0,strParam.indexOf(";")));
			width=(int)(this.width*scale_factor);
			height=(int)((2-scale_factor)*this.height);
		}
		Bitmap frameBm=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 배경을 투명색으로 채운뒤 사진을 붙여나간다
		Canvas frameCv=new Canvas(frameBm);
		drawFrame(context, frameCv, m,sImg,  false);
		// 프레임 종류에 따라 좌우 여백을 잘라낸다.
		Bitmap bmNew=null;
		// Same side trims per frame type as in renderFrame.
		if(m.backImagePos==2) {
			try {
				float leftDelta=frameBm.getWidth()*0.090f;
				bmNew=Bitmap.createBitmap(frameBm, (int)leftDelta, 0, (int)(frameBm.getWidth()-(leftDelta*2)), frameBm.getHeight());
				frameBm.recycle();
			}
			catch(OutOfMemoryError e) {
				bmNew=frameBm;
			}
		}
		else if(m.backImagePos==4) {
			try {
				float leftDelta=frameBm.getWidth()*0.080f;
				bmNew=Bitmap.createBitmap(frameBm, (int)leftDelta, 0, (int)(frameBm.getWidth()-(leftDelta*2)), frameBm.getHeight());
				frameBm.recycle();
			}
			catch(OutOfMemoryError e) {
				bmNew=frameBm;
			}
		}
		else if(m.backImagePos==8) {
			try {
				float leftDelta=frameBm.getWidth()*0.090f;
				bmNew=Bitmap.createBitmap(frameBm, (int)leftDelta, 0, (int)(frameBm.getWidth()-(leftDelta*2)), frameBm.getHeight());
				frameBm.recycle();
			}
			catch(OutOfMemoryError e) {
				bmNew=frameBm;
			}
		}
		else if(m.backImagePos==10) {
			try {
				float leftDelta=frameBm.getWidth()*0.100f;
				bmNew=Bitmap.createBitmap(frameBm, (int)leftDelta, 0, (int)(frameBm.getWidth()-(leftDelta*2)), frameBm.getHeight());
				frameBm.recycle();
			}
			catch(OutOfMemoryError e) {
				bmNew=frameBm;
			}
		}
		else if(m.backImagePos==15) {
			try {
				float leftDelta=frameBm.getWidth()*0.095f;
				bmNew=Bitmap.createBitmap(frameBm, (int)leftDelta, 0, (int)(frameBm.getWidth()-(leftDelta*2)), frameBm.getHeight());
				frameBm.recycle();
			}
			catch(OutOfMemoryError e) {
				bmNew=frameBm;
			}
		}
		else {
			bmNew=frameBm;
		}

		String dirPath=context.getFilesDir().getAbsolutePath();
		File dirFile=new File(dirPath);
		// mkdir on the existing files directory changes nothing; createNewFile makes the .nomedia
		// marker only when it is not there yet.
		dirFile.mkdir();
		File f=new File(dirPath+"/.nomedia"); // .nomedia 파일로 갤러리에 보이지 않게 한다.
		try {
			f.createNewFile();
		}
		catch(IOException e) {
			e.printStackTrace();
		}
		String path=dirPath+"/"+m.fileName;
		f=new File(path);
		// Any old file is deleted before openFileOutput writes the new one.
		if(f.exists()==true) {
			f.delete();
		}
		OutputStream os = null;
		try {
			// openFileOutput takes the bare file name, which resolves to the same files directory
			// used for path. PNG is lossless, so the quality value 100 has no effect.
			os = context.openFileOutput(m.fileName, Context.MODE_WORLD_READABLE);
			bmNew.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			if(os != null) {
			    try {
			        os.close();
			    }
			    catch(IOException e) {
			        e.printStackTrace();
			    }
			}
		}
		// The bitmap is recycled after writing, so callers get only the path, never the image.
		bmNew.recycle();
		return path;
	}

	/**
	 * 렌더링 기준 크기를 정사각형으로 설정한다.
	 * scale 은 기본(1000) 해상도 대비 비율이다.
	 */
	public final void setBaseSize(int height_) {
		// The base is always square: 720 gives a 720x720 canvas and scale 0.72, which later calls
		// use for canvas size, caption size and insets.
		width=height_;
		height=height_;
		scale=width/1000f;
	}
}

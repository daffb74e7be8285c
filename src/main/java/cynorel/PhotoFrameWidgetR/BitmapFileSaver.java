/*
 * Static helpers for the widget: dp-to-pixel conversion, bitmap decoding and fitting, PNG saving,
 * storage and Wi-Fi checks, parsing of a serialized stroke list, and a few values kept in the
 * private preferences file "saveoptiondata". Every method that decodes or probes an image file
 * holds the shared syncLock monitor, so only one such decode runs at a time across threads. The
 * decode methods first read only the image bounds, then use those sizes to pick a sample size or
 * placement before any pixel decode. The preference setters and getters pair up by key:
 * AlarmCheck, LastUrl and UseAntiAlias, with UseBitmapFilter only read in this class.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class BitmapFileSaver {

	/**
	 * Monitor held by every decode and bounds probe below, so that they run one at a time.
	 */
	private static String syncLock = "sync";

	public static float absDifference(float a, float b)
	{
		// Absolute difference without Math.abs: for a=2, b=5 the second branch gives 3.
		return a>b ? a-b : b-a;
	}

	public static float dpToPx(Context context, float dp)
	{
		// Scales by the display density from the context's resources, e.g. 10dp on a density of
		// 2.0 gives 20px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static int dpToPxInt(Context context, int dp)
	{
		// The cast truncates toward zero: 3dp at density 1.5 is 4.5, returned as 4.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	//bitmap decode.
	public static Bitmap decodeBitmap(String path)
	{
		synchronized(syncLock)
		{
			Bitmap bitmap = null;

			// Returns null for a null, empty or missing path before any decoding is tried.
			if (path == null || path.length()==0 || !new File(path).exists())
				return null;

			Options op = new Options();
			// ARGB_8888 keeps four bytes per pixel, so a 4000x3000 photo needs about 48 MB at
			// sample size 1; sample size 2 cuts that to a quarter.
			op.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// This first pass fills only op.outWidth and op.outHeight; no pixel memory is
			// allocated.
			op.inJustDecodeBounds = true;

			if (path != null && path.length() > 0 && new File(path).exists())
				BitmapFactory.decodeFile(path, op);

			op.inJustDecodeBounds = false;
			// The full decode starts at full resolution; each OutOfMemoryError below raises
			// inSampleSize by one and tries again, reaching 5 on the deepest levels, and each step
			// shrinks both dimensions by that factor.
			op.inSampleSize = 1;
			if (path != null && path.length() > 0 && new File(path).exists())
			{
				try
				{
					bitmap = BitmapFactory.decodeFile(path, op);
				}
				catch (OutOfMemoryError e)
				{
					// retry increasing sampleSize
					op.inSampleSize++;
					try
					{
						bitmap = BitmapFactory.decodeFile(path, op);
					}
					catch(OutOfMemoryError e1)
					{
						op.inSampleSize++;
						try
						{
							bitmap = BitmapFactory.decodeFile(path, op);
						}
						catch(OutOfMemoryError e2)
						{
							op.inSampleSize++;
							try
							{
								bitmap = BitmapFactory.decodeFile(path, op);
							}
							catch(OutOfMemoryError e3)
							{
								op.inSampleSize++;
								try
								{
									bitmap = BitmapFactory.decodeFile(path, op);
								}
								catch(OutOfMemoryError e4)
								{
									bitmap = BitmapFactory.decodeFile(path, op);
								}
							}
						}
					}
				}
			}

			// Null when the decoder could not read the file as an image.
			return bitmap;
		}
	}

	//bitmap decode.
	public static Bitmap decodeBitmapScaled(String path, int wantWidth, int wantHeight)
	{
		synchronized(syncLock)
		{
			Bitmap bitmap = null;

			// Same null, empty or missing guard as decodeBitmap.
			if (path == null || path.length()==0 || !new File(path).exists())
				return null;

			Options op = new Options();
			// RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
			op.inPreferredConfig = Bitmap.Config.RGB_565;
			op.inJustDecodeBounds = true;

			if (path != null && path.length() > 0 && new File(path).exists())
				BitmapFactory.decodeFile(path, op);

			//step 1 : get scale factor to view size
			float scaleFactorW = op.outWidth / wantWidth;
			// Both divisions are int by int, so each ratio is truncated before it is widened to
			// float, and a zero wanted size throws ArithmeticException. The larger ratio wins: a
			// 3000x2000 image for an 800x600 target gives 3 and 3, so scaleFactor 3 selects
			// inSampleSize 2 below.
			float scaleFactorH = op.outHeight / wantHeight;
			float scaleFactor = scaleFactorW > scaleFactorH ? scaleFactorW : scaleFactorH;
			// The sample size is capped at 4 however large the ratio, so a ratio of 7 still
			// decodes at a quarter of each dimension.
			if (scaleFactor >= 4)
				op.inSampleSize = 4;
			else if (scaleFactor >= 2)
				op.inSampleSize = 2;
			else
				op.inSampleSize = 1;

			op.inJustDecodeBounds = false;

			bitmap = BitmapFactory.decodeFile(path, op);

			return bitmap;
		}
	}

	// returns where the image is placed inside the wanted area
	public static Rect computeTargetRect(String path, float wantWidth, float wantHeight)
	{
		synchronized(syncLock)
		{
			//create image options.
			Options op = new Options();
			op.inPreferredConfig = Bitmap.Config.ARGB_8888;
			op.inJustDecodeBounds = true;

			if (path != null && path.length() > 0 && new File(path).exists())
				BitmapFactory.decodeFile(path, op);

			//compute image rect.
			float imageWidth = op.outWidth;
			float imageHeight = op.outHeight;
			// Both ratios are height over width; a larger value means a relatively taller shape.
			float imageRatio = (float) imageHeight * (float) 1.0 / ((float) imageWidth * (float) 1.0);
			float safearea_ratio = (float) wantHeight * (float) 1.0
					/ ((float) wantWidth * (float) 1.0);
			boolean isNarrow = false;
			boolean isShort = false;
			// Narrow means the image is relatively taller than the area, and short means it is
			// relatively wider; equal ratios set neither flag.
			if (imageRatio > safearea_ratio)
				isNarrow = true;
			else if (imageRatio < safearea_ratio)
				isShort = true;

			Rect cropRect;
			Rect targetRect;
			// Equal ratios map the whole image onto the whole area.
			if (!isNarrow && !isShort) {
				cropRect = new Rect(0, 0, (int) op.outWidth,
						(int) op.outHeight);
				targetRect = new Rect(0, 0, (int) wantWidth,
						(int) wantHeight);
			} else if (isShort) {
				// computedWidth is the image height the area's aspect would need at the image's
				// width, and ratioWidth maps image pixels to area pixels. Example: a 400x200 image
				// in a 100x100 area gives computedWidth 400 and ratioWidth 0.25; since 200 < 400
				// the padding branch yields targetRect (0, 25, 100, 75), a band centred
				// vertically.
				float computedWidth = ((float) op.outWidth * 1.0f)
						* (((float) wantHeight * 1.0f) / ((float) wantWidth * 1.0f));
				float ratioWidth = (float) wantWidth * 1.0f
						/ ((float) op.outWidth * 1.0f);
				if ((float) op.outHeight > computedWidth) // cut off
				{
					cropRect = new Rect(
							0,
							(int) (((float) ((float) op.outHeight - (float) computedWidth) / 2.0f) * ratioWidth),
							op.outWidth,
							(int) op.outHeight
									- (int) (((float) ((float) op.outHeight - (float) computedWidth) / 2.0f) * ratioWidth));
					targetRect = new Rect(0, 0, (int) wantWidth,
							(int) wantHeight);
				} else if ((float) op.outHeight < computedWidth) { //padding
					cropRect = new Rect(0, 0, (int) op.outWidth,
							(int) op.outHeight);
					targetRect = new Rect(
							0,
							(int) (((float) ((float) computedWidth - (float) op.outHeight) / 2.0f) * ratioWidth),
							(int) wantWidth,
							(int) wantHeight
									- (int) (((float) ((float) computedWidth - (float) op.outHeight) / 2.0f) * ratioWidth));
				} else { //same
					cropRect = new Rect(0, 0, (int) op.outWidth,
							(int) op.outHeight);
					targetRect = new Rect(0, 0, (int) wantWidth,
							(int) wantHeight);
				}
			} else // isNarrow
			{
				// Mirror of the short case with the axes swapped: a 200x400 image in a 100x100
				// area gives computedHeight 400 and ratioHeight 0.25, so the padding branch yields
				// targetRect (25, 0, 75, 100).
				float computedHeight = ((float) op.outHeight * 1.0f)
						* (((float) wantWidth * 1.0f) / ((float) wantHeight * 1.0f));
				float ratioHeight = ((float) wantHeight * 1.0f)
						/ ((float) op.outHeight * 1.0f);
				if ((float) op.outWidth > computedHeight) { //cut off
					cropRect = new Rect(
							(int) (((float) ((float) op.outWidth - (float) computedHeight) / 2.0f) * ratioHeight),
							0,
							op.outWidth
									- (int) (((float) ((float) op.outWidth - (float) computedHeight) / 2.0f) * ratioHeight),
							op.outHeight);
					targetRect = new Rect(0, 0, (int) wantWidth,
							(int) wantHeight);
				} else if ((float) op.outWidth < computedHeight) { //padding
					cropRect = new Rect(0, 0, (int) op.outWidth,
							(int) op.outHeight);
					targetRect = new Rect(
							(int) (((float) ((float) computedHeight - (float) op.outWidth) / 2.0f) * ratioHeight),
							0,
							(int) wantWidth
									- (int) (((float) ((float) computedHeight - (float) op.outWidth) / 2.0f) * ratioHeight),
							(int) wantHeight);
				} else { //same
					cropRect = new Rect(0, 0, (int) op.outWidth,
							(int) op.outHeight);
					targetRect = new Rect(0, 0, (int) wantWidth,
							(int) wantHeight);
				}
			}

			return targetRect;
		}
	}

	/**
	 * commit writes synchronously before returning; getAlarmCheck reads the same key.
	 */
	public static void setAlarmCheck(Context context, long value) {
		SharedPreferences settings = context.getSharedPreferences("saveoptiondata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong("AlarmCheck", value);
		editor.commit();
		return;
	}

	/**
	 * getLastUrl reads this key back and returns an empty string when nothing was stored.
	 */
	public static void setLastUrl(Context context, String url) {
		SharedPreferences settings = context.getSharedPreferences("saveoptiondata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("LastUrl", url);
		editor.commit();
		return;
	}

	/**
	 * isUseAntiAlias reads this key back and falls back to false when it was never written.
	 */
	public static void setUseAntiAlias(Context context, boolean value) {
		SharedPreferences settings = context.getSharedPreferences("saveoptiondata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("UseAntiAlias", value);
		editor.commit();
		return;
	}

	public static void saveBitmap(Bitmap bitmap, String path) {

		File imageFile = new File(path);
		FileOutputStream fos = null;
		try {
			// createNewFile leaves an existing file in place and the stream then truncates it, so
			// an earlier image at the same path is overwritten.
			imageFile.createNewFile();
			fos = new FileOutputStream(imageFile);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		} catch (Exception e) {
			// Any failure, such as a null bitmap or an unwritable path, is only printed and the
			// method returns normally.
			e.printStackTrace();
		} finally {
			// The stream is closed whether or not compression succeeded.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean isSdCardMounted() {
		// True only in the MEDIA_MOUNTED state; a read-only mount reports a different state and
		// gives false.
		return Environment.getExternalStorageState().contentEquals(
				Environment.MEDIA_MOUNTED);
	}
	public static boolean isNetworkConnected(Context context) {
		boolean bRtn = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the Wi-Fi network is checked, so a device on mobile data alone returns false.
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (ni != null && ni.isConnected())
			bRtn = true;
		return bRtn;
	}

	public static String getSdCardPath() {
		// From API 23 the path comes from StorageInfo's "sdCard" entry when present; otherwise,
		// and on older releases, the primary external storage directory is used.
		if (Build.VERSION.SDK_INT >= 23) {
			File sdCard = (File) StorageInfo.getStorageDirectories().get("sdCard");
			if (sdCard != null)
				return sdCard.getAbsolutePath();
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static boolean isEnglish(Context context) {
		// The result depends on the lng string resource, so it follows whichever localized
		// resources are loaded.
		return context.getString(R.string.lng).equals("eng");
	}

	public static boolean isLandscape(String imagePath) {
		synchronized(syncLock)
		{
			//create image options.
			Options op = new Options();
			op.inPreferredConfig = Bitmap.Config.ARGB_8888;
			op.inJustDecodeBounds = true;

			// Reads bounds only; no pixels are decoded.
			if (imagePath != null && imagePath.length() > 0 && new File(imagePath).exists())
				BitmapFactory.decodeFile(imagePath, op);

			//calc source size
			boolean bLandscape;
			// A square image counts as not landscape.
			if (op.outWidth > op.outHeight)
				bLandscape = true;
			else
				bLandscape = false;

			return bLandscape;
		}
	}

	public static String getLastUrl(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"saveoptiondata", Context.MODE_PRIVATE);
		return settings.getString("LastUrl", "");
	}

	public static ArrayList parseFrameList(String args) {
		ArrayList strokeList = new ArrayList();

		// The format is a stroke count followed by eight fields per stroke, each ended by ';':
		// left, top, width, height, type, angle, center x and center y. For
		// "1;10;20;30;40;2;0;25;40;" one stroke is built with type 2 and center (25, 40). A
		// missing ';' makes indexOf return -1 and substring throw, and a non-numeric field throws
		// NumberFormatException.
		int strokeCount = Integer.parseInt(args.substring(0, args.indexOf(";")));
		String save_rest = args.substring(args.indexOf(";") + 1);
		for (int s = 0; s < strokeCount; s++) {
			FrameDrawStroke stroke = new FrameDrawStroke();
			stroke.left = Float.parseFloat(save_rest.substring(0, save_rest
					.indexOf(";")));
			// Each step drops the field just read and its ';', leaving save_rest at the next
			// field.
			save_rest = save_rest.substring(save_rest.indexOf(";") + 1);
			stroke.top = Float.parseFloat(save_rest.substring(0, save_rest
					.indexOf(";")));
			save_rest = save_rest.substring(save_rest.indexOf(";") + 1);
			stroke.width = Float.parseFloat(save_rest.substring(0, save_rest
					.indexOf(";")));
			save_rest = save_rest.substring(save_rest.indexOf(";") + 1);
			stroke.height = Float.parseFloat(save_rest.substring(0, save_rest
					.indexOf(";")));
			save_rest = save_rest.substring(save_rest.indexOf(";") + 1);
			stroke.type = Integer.parseInt(save_rest.substring(0, save_rest
					.indexOf(";")));
			save_rest = save_rest.substring(save_rest.indexOf(";") + 1);
			stroke.angle = Float.parseFloat(save_rest.substring(0, save_rest
					.indexOf(";")));
			save_rest = save_rest.substring(save_rest.indexOf(";") + 1);
			stroke.center = new PointF();
			stroke.center.x = Float.parseFloat(save_rest.substring(0, save_rest
					.indexOf(";")));
			save_rest = save_rest.substring(save_rest.indexOf(";") + 1);
			stroke.center.y = Float.parseFloat(save_rest.substring(0, save_rest
					.indexOf(";")));
			save_rest = save_rest.substring(save_rest.indexOf(";") + 1);
			strokeList.add(stroke);
		}

		return strokeList;
	}

	public static long getAlarmCheck(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"saveoptiondata", Context.MODE_PRIVATE);
		return settings.getLong("AlarmCheck", 0); // default : 0
	}

	public static boolean isUseAntiAlias(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"saveoptiondata", Context.MODE_PRIVATE);
		return settings.getBoolean("UseAntiAlias", false); // default : 제한
	}

	public static boolean isUseBitmapFilter(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				"saveoptiondata", Context.MODE_PRIVATE);
		return settings.getBoolean("UseBitmapFilter", true); // default : 사용
	}

}

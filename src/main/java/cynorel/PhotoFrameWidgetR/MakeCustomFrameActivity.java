/*
 * Lets the user compose a custom frame: a background image comes from the gallery (request 1) or
 * from GoogleImageSearchPopupForFrame (request 2), and a CustomFrameEditerView holds the shaped
 * items placed over it. Changes to the image, shape or items are folded by updateFrame into
 * frameRow.data3, which is both the value saved and the string fed back into the editor. Three
 * tabs switch between tool panels, while the shape choice (rectangle or circle) and the mode
 * choice (move or rotate) are kept as indices and shown by button colour. Saving stores the image
 * path and data3 through FrameInfoDao, then returns frameRow to the caller under the "framerow"
 * extra.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import cynorel.PhotoFrameWidgetR.database.FrameInfo;
import cynorel.PhotoFrameWidgetR.database.FrameInfoDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

public class MakeCustomFrameActivity extends Activity implements View.OnClickListener
{
	LinearLayout		tab1Layout		= null;
	LinearLayout		tab2Layout		= null;
	LinearLayout		tab3Layout		= null;
	LinearLayout		tool1Layout		= null;
	LinearLayout		tool2Layout		= null;
	LinearLayout		tool3Layout		= null;
	LinearLayout		selectImageLayout		= null;
	LinearLayout		downloadImageLayout		= null;
	LinearLayout		rectLayout		= null;
	LinearLayout		circleLayout		= null;
	LinearLayout		moveLayout		= null;
	LinearLayout		rotateLayout		= null;
	TextView			ratioText		= null;
	SeekBar				ratioSeekBar		= null;
	
	/**
	 * Index of the tab whose tool panel is visible: 0, 1 or 2, with any other value treated as 2
	 * by updateTabs. It starts at 1, so the second panel is open first.
	 */
	int			tabIndex	= 1;
	/**
	 * 0 selects the rectangle button and 1 the circle button; the same value goes to the editor as
	 * its item type.
	 */
	int			shapeIndex	= 0;
	/**
	 * 0 is move mode and 1 is rotate mode, mirrored into the editor through setRotateMode.
	 */
	int			modeIndex	= 0;
	
	FrameSettings		frameRow		= null;
	SelectedImage		selectedImage	= null;
	
	CustomFrameEditerView		editorView		= null;
	/**
	 * Path of the background image; it is written into data3, used as the lookup key when saving,
	 * and emptied by the clean button.
	 */
	String			imagePath	= "";
	/**
	 * Cleared in onCreate just before the editor layout listener is attached.
	 */
	boolean			ready		= false;
	float			zoom		= 0;
	/**
	 * Compared with frameRow.data3 when the back key is pressed; any difference brings up the save
	 * prompt.
	 */
	String			originalFrame		= "";
	
	/**
	 * Returns the _data column of the first row the resolver finds for the URI and selection, or
	 * null when the query yields no cursor or no rows. The finally block closes the cursor on
	 * every path, including a thrown exception.
	 */
	private static String queryDataPath(final Context context, final Uri uri, final String selection,
			final String[] selectionArgs)
	{
		Cursor cursor = null;
		final String column = "_data";
		final String[] projection =
		{ column };

		try
		{
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor == null)
				return null;
			if (cursor.moveToFirst())
			{
				final int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
			else
			{
				return null;
			}
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}
	
	/**
	 * Turns a picked image URI into a filesystem path. A file URI gives its path directly;
	 * otherwise the MediaStore DATA column is read, and only when that column holds null does the
	 * code fall back to resolving document, content and file URIs. A null cursor yields an empty
	 * string and skips the fallback.
	 */
	private String getFilePath(Uri contentURI)
	{
		String path = "";
		
		if (contentURI.getScheme().equals("file"))
		{
			path = contentURI.getPath();
		}
		else
		{
			
			String[] proj =
			{ MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(contentURI, proj, null, null, null);
			
			if (cursor != null)
			{
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				
				cursor.moveToFirst();
				path = cursor.getString(column_index);
				cursor.close();
			}
			else
			{
				path = "";
			}
			
			// No path from the media store: resolve document, content and file URIs instead
			if (path == null)
			{
				try
				{
					final Context context = getApplicationContext();
					final boolean isKitKat = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
					// Because && short-circuits, the API-level test comes first and isDocumentUri
					// is only called on KitKat or later.
					if (isKitKat && DocumentsContract.isDocumentUri(context, contentURI))
					{
						if ("com.android.externalstorage.documents".equals(contentURI.getAuthority()))
						{
							final String docId = DocumentsContract.getDocumentId(contentURI);
							// External storage document IDs have the form type:relative path; for
							// example primary:DCIM/a.jpg becomes the external storage directory
							// followed by /DCIM/a.jpg. Types other than primary fall through and
							// return the null path.
							final String[] split = docId.split(":");
							final String type = split[0];
							if ("primary".equalsIgnoreCase(type))
							{
								return Environment.getExternalStorageDirectory() + "/" + split[1];
							}
						}
						else if ("com.android.providers.downloads.documents".equals(contentURI.getAuthority()))
						{
							final String id = DocumentsContract.getDocumentId(contentURI);
							// The downloads document ID is parsed as a number and appended to the
							// public downloads URI, and that row's _data is then read.
							final Uri contentUri = ContentUris.withAppendedId(
									Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
							return queryDataPath(context, contentUri, null, null);
						}
						else if ("com.android.providers.media.documents".equals(contentURI.getAuthority()))
						{
							final String docId = DocumentsContract.getDocumentId(contentURI);
							// Media document IDs look like image:42; the part before the colon
							// picks the images, video or audio table and the part after it becomes
							// the _id argument.
							final String[] split = docId.split(":");
							final String type = split[0];
							Uri contentUri = null;
							if ("image".equals(type))
							{
								contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
							}
							else if ("video".equals(type))
							{
								contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
							}
							else if ("audio".equals(type))
							{
								contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
							}
							return queryDataPath(context, contentUri, "_id=?", new String[]
							{ split[1] });
						}
					}
					else if ("content".equalsIgnoreCase(contentURI.getScheme()))
					{
						return queryDataPath(context, contentURI, null, null);
					}
					else if ("file".equalsIgnoreCase(contentURI.getScheme()))
					{
						return contentURI.getPath();
					}
				}
				catch (Exception localexception)
				{
				}
				catch (Error localError)
				{
				}
			}
		}
		// Reached by file URIs, by a non-null MediaStore path, by the empty string from a null
		// cursor, and by a fallback that returned nothing or threw, in which case path is still
		// null.
		return path;
	}
	
	/**
	 * Repaints the selection state: every tab is first set to the lighter grey and every tool
	 * panel hidden, then only the tab at tabIndex is darkened and its panel shown. Shape and mode
	 * buttons are likewise reset to the lighter colour before the selected one is darkened; a
	 * shapeIndex or modeIndex outside 0 and 1 leaves neither button of that pair highlighted.
	 */
	final void updateTabs()
	{
		tab1Layout.setBackgroundColor(Color.rgb(170, 170, 170));
		tab2Layout.setBackgroundColor(Color.rgb(170, 170, 170));
		tab3Layout.setBackgroundColor(Color.rgb(170, 170, 170));
		tool1Layout.setVisibility(View.GONE);
		tool2Layout.setVisibility(View.GONE);
		tool3Layout.setVisibility(View.GONE);
		if(tabIndex==0)
		{
			tab1Layout.setBackgroundColor(Color.rgb(119, 119, 119));
			tool1Layout.setVisibility(View.VISIBLE);
		}
		else if(tabIndex==1)
		{
			tab2Layout.setBackgroundColor(Color.rgb(119, 119, 119));
			tool2Layout.setVisibility(View.VISIBLE);
		}
		else
		{
			tab3Layout.setBackgroundColor(Color.rgb(119, 119, 119));
			tool3Layout.setVisibility(View.VISIBLE);
		}
		rectLayout.setBackgroundColor(Color.rgb(214, 131, 99));
		circleLayout.setBackgroundColor(Color.rgb(214, 131, 99));
		moveLayout.setBackgroundColor(Color.rgb(214, 131, 99));
		rotateLayout.setBackgroundColor(Color.rgb(214, 131, 99));
		if(shapeIndex==0)
		{
			rectLayout.setBackgroundColor(Color.rgb(166, 83, 51));
		}
		else if(shapeIndex==1)
		{
			circleLayout.setBackgroundColor(Color.rgb(166, 83, 51));
		}
		if(modeIndex==0)
		{
			moveLayout.setBackgroundColor(Color.rgb(166, 83, 51));
		}
		else if(modeIndex==1)
		{
			rotateLayout.setBackgroundColor(Color.rgb(166, 83, 51));
		}
	}
	
	/**
	 * Rebuilds frameRow.data3 as the image path, editor zoom, view width, view height and
	 * serialized items joined by semicolons, then hands that same string back to the editor and
	 * requests a redraw, so the editor and the saved value stay in step. Callers change imagePath
	 * or the editor first and then call this.
	 */
	final void updateFrame()
	{
		frameRow.data3 = imagePath+";"+editorView.zoom+";"+editorView.viewWidth+";"+editorView.viewHeight+";"+editorView.serialize();
		editorView.setImagePath(frameRow.data3);
		editorView.invalidate();
	}
	
	// Shows the add button while nothing is selected and fewer than three items exist,
	// and the remove button while an item is selected and more than one exists
	static void updatePlusMinusButtons(MakeCustomFrameActivity activity)
	{
		if (activity.editorView != null)
		{
			ImageView plusView = (ImageView)activity.findViewById(R.id.ivPlus);
			ImageView minusView = (ImageView)activity.findViewById(R.id.ivMinus);
			plusView.setVisibility(View.INVISIBLE);
			minusView.setVisibility(View.INVISIBLE);
			// For example, with no selection and two items only the add button shows; with three
			// items and no selection neither shows; with one item that is selected neither shows.
			if (activity.editorView.selectedIndex == -1 && activity.editorView.items.size() < 3)
			{
				plusView.setVisibility(View.VISIBLE);
				return;
			}
			if (activity.editorView.selectedIndex >= 0 && activity.editorView.items.size() > 1)
			{
				minusView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override protected void onActivityResult(int reqCode, int resultCode, Intent data)
	{
		// Request 1 is the gallery pick, whose URI is turned into a path; request 2 is the image
		// search popup, which returns the path in the framepath extra. Any other result code
		// leaves imagePath untouched, and super is called in every case.
		if(resultCode==RESULT_OK)
		{
			switch(reqCode)
			{
			case 1:
				{
					Uri uri = data.getData();
					imagePath = getFilePath(uri);
					updateFrame();
				}
				break;
			case 2:
				{
					imagePath = data.getStringExtra("framepath");
					updateFrame();
				}
				break;
			}
		}
		super.onActivityResult(reqCode, resultCode, data);
	}
	
	@Override public void onClick(View v)
	{
		switch(v.getId())
		{
		// The arrow buttons nudge the ratio by one step and keep it within 0 to 200, matching the
		// seek bar maximum set in onCreate.
		case R.id.ivLeftArrowRatio:
			{
				int newValue = ratioSeekBar.getProgress()-1;
				if(newValue<0) newValue = 0;
				ratioSeekBar.setProgress(newValue);
			}
			break;
		case R.id.ivRightArrowRatio:
			{
				int newValue = ratioSeekBar.getProgress()+1;
				if(newValue>200) newValue = 200;
				ratioSeekBar.setProgress(newValue);
			}
			break;
		case R.id.ivFitByFrame:
			{
				Bitmap bmp = editorView.getBitmap();
				if (bmp == null)
				{
					ratioSeekBar.setProgress(100);
				}
				else
				{
					// Maps the bitmap's share of width onto the seek bar: ratio is 0.5 for a 1:3
					// image and 1.5 for a 3:1 image, and progress = (ratio - 0.5) / 0.005. For a
					// 300x100 bitmap, ratio = 600 / 400 = 1.5 and progress is 200; a square gives
					// 1.0 and progress 100, the same value used when there is no bitmap.
					float ratio = 2f * bmp.getWidth() / (bmp.getWidth() + bmp.getHeight());
					ratioSeekBar.setProgress((int)((ratio - 0.5f) / 0.005f));
				}
			}
			break;
		case R.id.lyTab1:
			tabIndex = 0;
			updateTabs();
			break;
		case R.id.lyTab2:
			tabIndex = 1;
			updateTabs();
			break;
		case R.id.lyTab3:
			tabIndex = 2;
			updateTabs();
			break;
		case R.id.lySelectImage:
			{
				Intent i = new Intent(Intent.ACTION_PICK);
				i.setType("image/*");
				startActivityForResult(i, 1);
			}
			break;
		case R.id.lyDownloadImage:
			{
				Intent i = new Intent(this, GoogleImageSearchPopupForFrame.class);
				startActivityForResult(i, 2);
			}
			break;
		// A shape change alters the serialized frame, so the editor item type, the button colours
		// and data3 are all refreshed.
		case R.id.lyRect:
			shapeIndex = 0;
			editorView.setItemType(shapeIndex);
			updateTabs();
			updateFrame();
			break;
		case R.id.lyCircle:
			shapeIndex = 1;
			editorView.setItemType(shapeIndex);
			updateTabs();
			updateFrame();
			break;
		case R.id.lyMove:
			modeIndex = 0;
			editorView.setRotateMode(false);
			updateTabs();
			break;
		case R.id.lyRotate:
			modeIndex = 1;
			editorView.setRotateMode(true);
			updateTabs();
			break;
		case R.id.lyBackBtn:
			finish();
			break;
		case R.id.lyCleanBtn:
			// Clearing empties the image path and resets the editor before serializing again, so
			// data3 describes the blank frame.
			imagePath = "";
			editorView.reset();
			updateFrame();
			break;
		case R.id.lySaveBtn:
			{
				// Refreshes data3 before it is copied into the stored row.
				updateFrame();
				
				FrameInfoDao fiDao = new FrameInfoDao(getApplicationContext());
				fiDao.ensureOpen();
				
				FrameInfo row = new FrameInfo();
				row.frameData = frameRow.data3;
				row.framePath = imagePath;
				// The image path is the lookup key. A non-negative rowId on the returned row is
				// taken to mean an entry already exists, and that entry is updated in place;
				// otherwise a new row is inserted.
				FrameInfo existing = fiDao.findByFramePath(imagePath);
				
				if (existing.rowId >= 0)
				{
					row.rowId = existing.rowId;
					fiDao.update(row);
				}
				else
				{
					fiDao.insert(row);
				}
				
				fiDao.close();
				
				// The caller receives the updated frameRow, including the new data3, under the
				// same framerow key it was passed with.
				Intent intent = new Intent();
				intent.putExtra("framerow", frameRow);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.custom_frame);
		
		AdView adView = (AdView)this.findViewById(R.id.adView);
		adView.setVisibility(View.VISIBLE);
		
		// Request for Ads
		AdRequest.Builder adRequest = new AdRequest.Builder();
		
		// Start loading ads here...
		adView.loadAd(adRequest.build());
		
		// Both objects arrive as serializable extras on the starting intent; frameRow has to be
		// present, because updateFrame and onKeyDown dereference it to read data3.
		frameRow = (FrameSettings) getIntent().getSerializableExtra("framerow");
		selectedImage = (SelectedImage) getIntent().getSerializableExtra("selectedimage");
		
		tab1Layout = (LinearLayout)findViewById(R.id.lyTab1);
		tab2Layout = (LinearLayout)findViewById(R.id.lyTab2);
		tab3Layout = (LinearLayout)findViewById(R.id.lyTab3);
		tool1Layout = (LinearLayout)findViewById(R.id.lyTool1);
		tool2Layout = (LinearLayout)findViewById(R.id.lyTool2);
		tool3Layout = (LinearLayout)findViewById(R.id.lyTool3);
		selectImageLayout = (LinearLayout)findViewById(R.id.lySelectImage);
		downloadImageLayout = (LinearLayout)findViewById(R.id.lyDownloadImage);
		rectLayout = (LinearLayout)findViewById(R.id.lyRect);
		circleLayout = (LinearLayout)findViewById(R.id.lyCircle);
		moveLayout = (LinearLayout)findViewById(R.id.lyMove);
		rotateLayout = (LinearLayout)findViewById(R.id.lyRotate);
		ratioText = (TextView)findViewById(R.id.tvRatio);
		ratioSeekBar = (SeekBar)findViewById(R.id.sbRatio);
		
		// Set on click listener
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
		rectLayout.setOnClickListener(this);
		circleLayout.setOnClickListener(this);
		moveLayout.setOnClickListener(this);
		rotateLayout.setOnClickListener(this);
		selectImageLayout.setOnClickListener(this);
		downloadImageLayout.setOnClickListener(this);
		
		findViewById(R.id.lyBackBtn).setOnClickListener(this);
		findViewById(R.id.lySaveBtn).setOnClickListener(this);
		findViewById(R.id.lyCleanBtn).setOnClickListener(this);
		findViewById(R.id.ivLeftArrowRatio).setOnClickListener(this);
		findViewById(R.id.ivRightArrowRatio).setOnClickListener(this);
		findViewById(R.id.ivFitByFrame).setOnClickListener(this);
		
		// Paints the initial state, with the second tab, the rectangle button and move mode
		// highlighted.
		updateTabs();
		
		ready = false;
		LinearLayout editorLayout = (LinearLayout)findViewById(R.id.lyEditor);
		// CustomFrameLayoutListener is given this activity and the editor container, and the view
		// tree calls it on global layout passes, when the container has been measured.
		editorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CustomFrameLayoutListener(this, editorLayout));
		
		// The 0 to 200 range matches the clamping of the arrow buttons and the fit-by-frame
		// mapping.
		ratioSeekBar.setMax(200);
		ratioSeekBar.setOnSeekBarChangeListener(new RatioSeekListener(this));
	}
	
	/**
	 * When the back key arrives and data3 differs from originalFrame, a yes/no save prompt is
	 * shown and false is returned without calling super, so the default back handling does not
	 * close the activity and the choice goes to SaveConfirmListener. Every other key, and back
	 * with no change, gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && originalFrame.equals(frameRow.data3) == false)
		{
			DialogInterface.OnClickListener listener = new SaveConfirmListener(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.do_you_want_to_save)).setPositiveButton(getString(R.string.yes), listener)
					.setNegativeButton(getString(R.string.no), listener).show();
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
		
		return false;
	}
	
	/**
	 * The static FrameEditPopup.resumed flag is shared with that class; it is false while this
	 * activity is in the background and true while it is in front.
	 */
	@Override
	protected void onPause()
	{
		FrameEditPopup.resumed = false;
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		FrameEditPopup.resumed = true;
		super.onResume();
	}
}

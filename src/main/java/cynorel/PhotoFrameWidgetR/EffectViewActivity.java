/*
 * Shows a screen-sized preview of the image named by the imagepath extra and lets the user pick
 * one of fourteen effects from a spinner. selectEffect highlights the chosen row, stores up to
 * three parameters on the activity, sets each slider's range and the mapping between stored value
 * and slider position, attaches listeners that receive the activity, and starts ApplyEffectTask.
 * Effect state lives in the value1..value3 and selectedEffect fields, shared with those listeners
 * and tasks. onCreate wires the views, loads the image, then starts ThumbnailGenerateTask, whose
 * loadThumbnail decodes a small copy of the same file.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import cynorel.PhotoFrameWidgetR.PreviewActivity.ImageViewEx;

import java.util.ArrayList;
import java.util.List;

public class EffectViewActivity extends Activity {

	ImageViewEx	previewView					=	null;
	String		imagePath					=	"";
	Bitmap		bitmap						=	null;
	/**
	 * One row per effect index 0..13, matching the fourteen spinner entries; every slot must hold
	 * a view before selectEffect runs, since it touches all of them.
	 */
	LinearLayout[]	effectRows				=	new LinearLayout[14];
	LinearLayout seekbarLayout				=	null;
	LinearLayout redLayout					=	null;
	LinearLayout greenLayout				=	null;
	LinearLayout blueLayout					=	null;
	
	SeekBar redSeekBar						=	null;
	SeekBar greenSeekBar					=	null;
	SeekBar blueSeekBar						=	null;
	
	TextView redText						=	null;
	TextView greenText						=	null;
	TextView blueText						=	null;
	
	/**
	 * Stored effect parameters; the slider positions are derived from them in selectEffect,
	 * sometimes reversed or offset.
	 */
	int value1								=	0;
	int value2								=	0;
	int value3								=	0;
	int selectedEffect						=	0;
	
	/**
	 * Decodes imagePath scaled to the display's width and height; any error is printed and
	 * swallowed, so bitmap may still be null after the first call.
	 */
	final void reloadBitmap() {
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
  		Display	display = wm.getDefaultDisplay();
    	try {
    		// 새로 읽은 뒤에만 이전 그림을 해제한다: 읽지 못하면 이전 그림이 그대로 남는다
    		Bitmap decoded = BitmapFileSaver.decodeBitmapScaled(imagePath, display.getWidth(), display.getHeight());
    		if (decoded != null) {
    			// The isRecycled check keeps an already-recycled bitmap from being recycled a
    			// second time.
    			if (bitmap != null && !bitmap.isRecycled()) {
    				bitmap.recycle();
    			}
    			bitmap = decoded;
    		}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 선택한 효과를 표시하고, 효과에 맞게 조절 바를 설정한 뒤 효과 적용 작업을 시작한다.
	static void selectEffect(EffectViewActivity activity, int effect, int value1, int value2, int value3) {
		// Clearing every row first leaves only the chosen effect highlighted.
		for (int i = 0; i < activity.effectRows.length; i++) {
			activity.effectRows[i].setBackgroundResource(0);
		}
		// Stored before the branches because the slider positions below are computed from
		// activity.value1..value3.
		activity.value1 = value1;
		activity.value2 = value2;
		activity.value3 = value3;
		activity.effectRows[effect].setBackgroundResource(R.drawable.btn_white_h100_press);
		activity.selectedEffect = effect;
		
		// These effects take no parameter, so the whole slider panel is hidden.
		if (effect == 0 || effect == 1 || effect == 8 || effect == 10 || effect == 12) {
			activity.seekbarLayout.setVisibility(View.GONE);
		} else if (effect == 2) {
			activity.seekbarLayout.setVisibility(View.VISIBLE);
			activity.redLayout.setVisibility(View.VISIBLE);
			activity.greenLayout.setVisibility(View.VISIBLE);
			activity.blueLayout.setVisibility(View.VISIBLE);
			activity.redText.setVisibility(View.VISIBLE);
			activity.greenText.setVisibility(View.VISIBLE);
			activity.blueText.setVisibility(View.VISIBLE);
			// Three sliders from 0 to 60 whose positions equal the stored values unchanged.
			activity.redSeekBar.setMax(60);
			activity.greenSeekBar.setMax(60);
			activity.blueSeekBar.setMax(60);
			activity.redSeekBar.setProgress(activity.value1);
			activity.greenSeekBar.setProgress(activity.value2);
			activity.blueSeekBar.setProgress(activity.value3);
			activity.redSeekBar.setOnSeekBarChangeListener(new EffectParamOneListener(activity, effect));
			activity.greenSeekBar.setOnSeekBarChangeListener(new EffectParamTwoListener(activity, effect));
			activity.blueSeekBar.setOnSeekBarChangeListener(new EffectParamThreeListener(activity, effect));
		} else if (effect == 3 || effect == 4) {
			activity.seekbarLayout.setVisibility(View.VISIBLE);
			activity.redLayout.setVisibility(View.VISIBLE);
			activity.greenLayout.setVisibility(View.GONE);
			activity.blueLayout.setVisibility(View.GONE);
			activity.redText.setVisibility(View.GONE);
			// One slider from 0 to 100, position equal to value1.
			activity.redSeekBar.setMax(100);
			activity.redSeekBar.setProgress(activity.value1);
			activity.redSeekBar.setOnSeekBarChangeListener(new EffectParamOneAltListener(activity, effect));
		} else if (effect == 5) {
			activity.seekbarLayout.setVisibility(View.VISIBLE);
			activity.redLayout.setVisibility(View.VISIBLE);
			activity.greenLayout.setVisibility(View.GONE);
			activity.blueLayout.setVisibility(View.GONE);
			activity.redText.setVisibility(View.GONE);
			activity.redSeekBar.setMax(5);
			// Position is 14 minus value1, clamped by SeekBar to 0..5: value1 10 gives 4, value1 9
			// gives 5.
			activity.redSeekBar.setProgress(14 - activity.value1);
			activity.redSeekBar.setOnSeekBarChangeListener(new InvertedParamOneListener(activity, effect));
		} else if (effect == 6) {
			activity.seekbarLayout.setVisibility(View.VISIBLE);
			activity.redLayout.setVisibility(View.VISIBLE);
			activity.greenLayout.setVisibility(View.GONE);
			activity.blueLayout.setVisibility(View.GONE);
			activity.redText.setVisibility(View.GONE);
			activity.redSeekBar.setMax(10);
			// Reversed scale: value1 3 puts the slider at 7 of 10.
			activity.redSeekBar.setProgress(10 - value1);
			activity.redSeekBar.setOnSeekBarChangeListener(new ReverseSeekListener(activity, effect));
		} else if (effect == 7) {
			activity.seekbarLayout.setVisibility(View.VISIBLE);
			activity.redLayout.setVisibility(View.VISIBLE);
			activity.greenLayout.setVisibility(View.GONE);
			activity.blueLayout.setVisibility(View.GONE);
			activity.redText.setVisibility(View.GONE);
			activity.redSeekBar.setMax(100);
			// Reversed percentage: value1 25 puts the slider at 75.
			activity.redSeekBar.setProgress(100 - value1);
			activity.redSeekBar.setOnSeekBarChangeListener(new PercentSeekListener(activity, effect));
		} else if (effect == 9) {
			activity.seekbarLayout.setVisibility(View.VISIBLE);
			activity.redLayout.setVisibility(View.VISIBLE);
			activity.greenLayout.setVisibility(View.GONE);
			activity.blueLayout.setVisibility(View.GONE);
			activity.redText.setVisibility(View.GONE);
			activity.redSeekBar.setMax(2);
			// Offset by one: value1 1..3 maps to positions 0..2.
			activity.redSeekBar.setProgress(value1 - 1);
			activity.redSeekBar.setOnSeekBarChangeListener(new OneBasedSeekListener(activity, effect));
		} else if (effect == 11) {
			activity.seekbarLayout.setVisibility(View.VISIBLE);
			activity.redLayout.setVisibility(View.VISIBLE);
			activity.greenLayout.setVisibility(View.GONE);
			activity.blueLayout.setVisibility(View.GONE);
			activity.redText.setVisibility(View.GONE);
			activity.redSeekBar.setMax(20);
			// Offset by two: value1 2..22 maps to positions 0..20.
			activity.redSeekBar.setProgress(value1 - 2);
			activity.redSeekBar.setOnSeekBarChangeListener(new OffsetTwoSeekListener(activity, effect));
		} else if (effect == 13) {
			activity.seekbarLayout.setVisibility(View.VISIBLE);
			activity.redLayout.setVisibility(View.VISIBLE);
			activity.greenLayout.setVisibility(View.GONE);
			activity.blueLayout.setVisibility(View.GONE);
			activity.redText.setVisibility(View.GONE);
			activity.redSeekBar.setMax(8);
			// Offset by two: value1 2..10 maps to positions 0..8.
			activity.redSeekBar.setProgress(value1 - 2);
			activity.redSeekBar.setOnSeekBarChangeListener(new OffsetTwoSeekListenerAlt(activity, effect));
		} else {
			// Shows the single slider but keeps whatever range and listener the previous effect
			// left on it.
			activity.seekbarLayout.setVisibility(View.VISIBLE);
			activity.redLayout.setVisibility(View.VISIBLE);
			activity.greenLayout.setVisibility(View.GONE);
			activity.blueLayout.setVisibility(View.GONE);
			activity.redText.setVisibility(View.GONE);
		}
		// Runs after the sliders are set, for every selection including parameterless ones; the
		// effect index is passed as a string.
		new ApplyEffectTask(activity).execute(new String[]{String.valueOf(effect)});
	}
	
	/**
	 * Decodes a copy bounded by 100 by 100 pixels; returns null when decoding fails.
	 */
	final Bitmap loadThumbnail() {
		Bitmap bitmap = null;
    	try {
    		bitmap = BitmapFileSaver.decodeBitmapScaled(imagePath, 100, 100);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or Android rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.effectview);
        
        AdView ad = (AdView) findViewById(R.id.adView);
        ad.setVisibility(View.VISIBLE);
		ad.loadAd(new AdRequest.Builder().build());
		
		seekbarLayout	= (LinearLayout)findViewById(R.id.lySeekbar);
		redLayout		= (LinearLayout)findViewById(R.id.lyRed);
		greenLayout		= (LinearLayout)findViewById(R.id.lyGreen);
		blueLayout		= (LinearLayout)findViewById(R.id.lyBlue);
		redSeekBar		= (SeekBar)findViewById(R.id.sbValueRed);
		greenSeekBar	= (SeekBar)findViewById(R.id.sbValueGreen);
		blueSeekBar		= (SeekBar)findViewById(R.id.sbValueBlue);
		
		redText			= (TextView)findViewById(R.id.tvRed);
		greenText		= (TextView)findViewById(R.id.tvGreen);
		blueText		= (TextView)findViewById(R.id.tvBlue);
		
		previewView		= (ImageViewEx)findViewById(R.id.ivPreview);
		Intent intent = getIntent();
		// Must be set before reloadBitmap and the thumbnail task, since both decode from this
		// path.
		this.imagePath = intent.getStringExtra("imagepath");
		reloadBitmap();
		
		Spinner spinner = (Spinner) findViewById(R.id.spEffect);
		
		// Spinner Drop down elements
		List<String> items = new ArrayList<String>();
		items.add(getString(R.string.effect00));
		items.add(getString(R.string.effect01));
		items.add(getString(R.string.effect02));
		items.add(getString(R.string.effect03));
		items.add(getString(R.string.effect04));
		items.add(getString(R.string.effect05));
		items.add(getString(R.string.effect06));
		items.add(getString(R.string.effect07));
		items.add(getString(R.string.effect08));
		items.add(getString(R.string.effect09));
		items.add(getString(R.string.effect10));
		items.add(getString(R.string.effect11));
		items.add(getString(R.string.effect12));
		items.add(getString(R.string.effect13));
		
		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
		
		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
		// The listener receives the activity, so a spinner choice can reach selectEffect and the
		// shared effect fields.
		spinner.setOnItemSelectedListener(new EffectSelectListener(this));
		
		LinearLayout lyProgress = (LinearLayout)findViewById(R.id.lyProgress);
		lyProgress.setOnTouchListener(new ProgressTouchListener(this));
		ImageView ivClose = (ImageView)findViewById(R.id.ivClose);
		ivClose.setOnClickListener(new EffectCloseClickListener(this));
		ImageView ivOK = (ImageView)findViewById(R.id.ivOK);
		ivOK.setOnClickListener(new SaveClickListener(this));
        // Started last so imagePath and all views are ready when the thumbnail is produced.
        new ThumbnailGenerateTask(this).execute(new String[]{""});
    }
}

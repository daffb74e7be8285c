/*
 * Lets the user pick a saved frame. onCreate takes the current frame row and selected image from
 * the intent, loads the saved frames once through FrameInfoDao, wires the buttons and waits for
 * layout. setupEditor sizes a square CustomFrameEditerView and calls showFrame, which decodes
 * data3 into zoom, container size and photo slots. onPause and onResume keep FrameEditPopup's
 * static resumed flag in step with this screen.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import cynorel.PhotoFrameWidgetR.database.FrameInfoDao;
import cynorel.PhotoFrameWidgetR.database.FrameSettings;

/**
 * 저장해 둔 사용자 프레임 고르기
 */
public class HistoryFrameSelectActivity extends Activity
{
	boolean			layoutDone		= false;
	ArrayList		frameList		= new ArrayList();
	FrameSettings		frameRow		= null;
	SelectedImage		selectedImage	= null;
	CustomFrameEditerView		editorView		= null;
	
	// First layout: size the preview, attach the frame and the image, lock it and show the frame
	static void setupEditor(HistoryFrameSelectActivity activity)
	{
		LinearLayout editorLayout = (LinearLayout)activity.findViewById(R.id.lyEditor);
		// The square is as large as the shorter side, so a 320 x 500 layout gives 320; both sides
		// read zero before the first layout pass.
		int sizeSquare = editorLayout.getWidth() > editorLayout.getHeight() ? editorLayout.getHeight() : editorLayout.getWidth();
		activity.editorView = (CustomFrameEditerView)activity.findViewById(R.id.ivDraw);
		activity.editorView.viewWidth = sizeSquare;
		activity.editorView.viewHeight = sizeSquare;
		activity.editorView.baseSize = sizeSquare;
		activity.editorView.setFrameInfo(activity.frameRow);
		activity.editorView.setSelectedImage(activity.selectedImage);
		activity.editorView.setChangeListener(new HistoryEmptyCallback(activity));
		activity.editorView.lock();
		showFrame(activity);
	}
	
	// Shows frameRow.data3 : bgPath;zoom;viewW;viewH;N; then N slots
	static void showFrame(HistoryFrameSelectActivity activity)
	{
		String frameData = activity.frameRow.data3;
		float zoomValue = 1f;
		float savedWidth = 0f;
		// With an empty data3 the view keeps zoom 1, skips rescaling and loads a slot count of
		// zero.
		String remaining = "0;";
		if (frameData.length() > 0)
		{
			String[] parts = frameData.split(";");
			// split keeps a leading empty string, so an empty background path still leaves zoom at
			// index 1 and width at index 2.
			zoomValue = Float.parseFloat(parts[1]);
			savedWidth = Float.parseFloat(parts[2]);
			remaining = frameData;
			// Cutting four fields leaves the count and the slots: ";1.0;320.0;320.0;1;0.0;..."
			// becomes "1;0.0;...".
			for (int i = 0; i < 4; i++)
				remaining = remaining.substring(remaining.indexOf(";") + 1);
		}
		
		activity.editorView.setZoom(zoomValue);
		LinearLayout drawContainer = (LinearLayout)activity.findViewById(R.id.lyDrawContainer);
		ViewGroup.LayoutParams layoutParams = drawContainer.getLayoutParams();
		// Read after setZoom, so the container takes whatever size the view holds once the zoom is
		// applied.
		layoutParams.width = (int)activity.editorView.viewWidth;
		layoutParams.height = (int)activity.editorView.viewHeight;
		drawContainer.setLayoutParams(layoutParams);
		
		activity.editorView.setChangeListener(new HistoryEmptyCallbackSecond(activity));
		activity.editorView.loadFromString(remaining);
		// the slots were saved at the maker's view size : fit them to this view
		if (savedWidth > 0)
		{
			// This must run after loadFromString has filled items. For a frame saved at width 320
			// and shown at 240 the scale is 0.75, so left 160 becomes 120, while angle stays
			// unchanged.
			float scale = activity.editorView.viewWidth / savedWidth;
			for (int i = 0; i < activity.editorView.items.size(); i++)
			{
				FrameDrawStroke slot = (FrameDrawStroke)activity.editorView.items.get(i);
				slot.left *= scale;
				slot.top *= scale;
				slot.width *= scale;
				slot.height *= scale;
				slot.center.x *= scale;
				slot.center.y *= scale;
			}
		}
		activity.editorView.setImagePath(activity.frameRow.data3);
		activity.editorView.invalidate();
		
		// Previous, next and delete stay disabled while no saved frame exists.
		boolean hasFrames = activity.frameList.size() > 0;
		activity.findViewById(R.id.btPrevious).setEnabled(hasFrames);
		activity.findViewById(R.id.btNext).setEnabled(hasFrames);
		activity.findViewById(R.id.btDelete).setEnabled(hasFrames);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.historyframe);
		
		frameRow = (FrameSettings) getIntent().getSerializableExtra("framerow");
		selectedImage = (SelectedImage) getIntent().getSerializableExtra("selectedimage");
		
		FrameInfoDao fiDao = new FrameInfoDao(getApplicationContext());
		fiDao.ensureOpen();
		frameList = fiDao.listAll();
		fiDao.close();
		
		findViewById(R.id.btPrevious).setOnClickListener(new PreviousFrameClickListener(this));
		findViewById(R.id.btNext).setOnClickListener(new NextFrameClickListener(this));
		findViewById(R.id.btSelect).setOnClickListener(new SelectFrameClickListener(this));
		findViewById(R.id.btDelete).setOnClickListener(new DeleteFrameClickListener(this));
		findViewById(R.id.btFinish).setOnClickListener(new FinishClickListener(this));
		
		layoutDone = false;
		// lyEditor has no size until it is laid out, so sizing work has to wait for a global
		// layout callback; layoutDone is cleared before that callback is registered.
		findViewById(R.id.lyEditor).getViewTreeObserver().addOnGlobalLayoutListener(new HistoryLayoutListener(this));
	}
	
	@Override
	protected void onPause()
	{
		// Both hooks update the flag before the superclass call, so it is true while this screen
		// is resumed and false once it pauses.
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

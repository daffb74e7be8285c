/*
 * Responds to the aspect-ratio seek bar in MakeCustomFrameActivity by showing the ratio as text,
 * resizing the drawing container so that its longer side equals the activity's zoom, and passing
 * the ratio to the editor view before the frame is refreshed.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

final class RatioSeekListener implements
		SeekBar.OnSeekBarChangeListener {
	final MakeCustomFrameActivity activity;

	RatioSeekListener(MakeCustomFrameActivity activity) {
		this.activity = activity;
	}

	// 이벤트 리스너 정의문
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		TextView tvRatio = (TextView) activity
				.findViewById(R.id.tvRatio);
		// Shifted so that, after dividing by 200, a progress of 0 gives ratio 0.5 and 100 gives
		// 1.0.
		progress += 100;
		if (activity.getString(R.string.lng).equals(
				"eng")) {
			tvRatio.setText(String.format(
					"%1.3f (Width : Height)", (float) progress
							/ (float) 200));
		} else {
			tvRatio.setText(String.format("%1.3f (가로 : 세로)",
					(float) progress / (float) 200));
		}
		LinearLayout lyDrawContainer = (LinearLayout) activity
				.findViewById(R.id.lyDrawContainer);
		ViewGroup.LayoutParams layoutParams = lyDrawContainer
				.getLayoutParams();
		float w = ((float) progress / (float) 200)
				* activity.zoom;
		float h = activity.zoom * (2.0f - ((float) progress / (float) 200));
		// Rescales so the larger side equals zoom. Example with progress 0: ratio 0.5 gives w =
		// 0.5 times zoom and h = 1.5 times zoom, so w becomes zoom/3 and h becomes zoom; progress
		// 100 gives equal sides and no change.
		if (h < w) {
			h = h * activity.zoom / w;
			w = activity.zoom;
		} else if (h > w) {
			w = w * activity.zoom / h;
			h = activity.zoom;
		}
		layoutParams.width = (int) w;
		layoutParams.height = (int) h;
		lyDrawContainer.setLayoutParams(layoutParams);
		// While editorView is null, only the label and the container size change.
		if (activity.editorView != null) {
			activity.editorView.setZoom((float) progress / (float) 200);
			activity.updateFrame();
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}

}

/*
 * Handles the three buttons of the save-confirmation dialog shown by MakeCustomFrameActivity.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class SaveConfirmListener implements
		DialogInterface.OnClickListener {
	final MakeCustomFrameActivity activity;

	SaveConfirmListener(MakeCustomFrameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// 응답버튼을 눌렀을 때 각 case에 해당하는 문장을 수행함
		case DialogInterface.BUTTON_POSITIVE:
			activity.updateFrame();
			Intent intent = activity.getIntent();
			intent.putExtra("framerow", activity.frameRow);
			activity.setResult(Activity.RESULT_OK, intent);
		// The positive case has no break, so after storing the framerow result it also finishes;
		// negative finishes without setting a result, and neutral leaves the activity open.
		case DialogInterface.BUTTON_NEGATIVE:
			activity.finish();
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			break;
		}
	}

}

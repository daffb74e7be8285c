package cynorel.PhotoFrameWidgetR;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

final class EffectSelectListener implements AdapterView.OnItemSelectedListener {
    final EffectViewActivity activity;

    EffectSelectListener(EffectViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView aV, View v, int position,
            long id) {
        // When another row is chosen, clicking that row selects its effect and adjust bar; the
        // listener then returns without rendering anything.
        if (position != activity.selectedEffect) {
            activity.effectRows[position].performClick();	// 셀을 누른 것처럼 효과와 조절 바를 선택한다
            return;
        }
        // Every effect starts from a freshly loaded original, so effects never stack on the
        // previous result.
        activity.reloadBitmap();		// 원본 이미지 파일 다시 로딩하고		
        if (position==0) {
            // 해제를 선택했을 경우 원본 그대로 보여준다
        } else {
        	// 9~13번 필터는 복사본에 적용한다. 이 경우 applyEffect에서 bitmap을 recycle하지 않음
            if (position==9 || position==10 || position==11 || position==12 || position==13) {
            	Bitmap workBitmap = activity.bitmap.copy(activity.bitmap.getConfig(), true);
                activity.bitmap = ImageEffects.applyEffect(workBitmap, position, activity.value1, activity.value2, activity.value3);
            } else {
                activity.bitmap = ImageEffects.applyEffect(activity.bitmap, position, activity.value1, activity.value2, activity.value3);
            }
        }
        activity.previewView.setImageBitmap(activity.bitmap);
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
        // nothing
    }
}

/*
 * Opens the popup's property panel when it is not already open and currentImage is non-empty. It
 * marks the panel open, then slides lyProperty in from the top and lyPropertyBottom in from the
 * bottom.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

/**
 * 속성 패널을 애니메이션과 함께 표시
 */
final class ShowPropertyClickListener implements View.OnClickListener {
  final FrameEditPopup popup;

  
  ShowPropertyClickListener(final FrameEditPopup popup) {
    super();
    this.popup = popup;
  }

  
  @Override
  public final void onClick(final View v) {
    if (!this.popup.propertyOpen && this.popup.currentImage.length() > 0) {
      // The flag is set before animating, so further taps while the panel is open do nothing.
      this.popup.propertyOpen = true;
      Animation upIn = AnimationUtils.loadAnimation(this.popup.getApplicationContext(), R.anim.push_top_in);
      LinearLayout lyProperty = (LinearLayout) this.popup.findViewById(R.id.lyProperty);
      lyProperty.setVisibility(View.VISIBLE);
      lyProperty.setAnimation(upIn);
      Animation notpi = AnimationUtils.loadAnimation(this.popup.getApplicationContext(), R.anim.push_bottom_in);
      LinearLayout lyPropertyBottom = (LinearLayout) this.popup.findViewById(R.id.lyPropertyBottom);
      lyPropertyBottom.setVisibility(View.VISIBLE);
      lyPropertyBottom.setAnimation(notpi);
    }
  }
}

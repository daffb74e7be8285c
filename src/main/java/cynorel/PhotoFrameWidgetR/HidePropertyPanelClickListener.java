/*
 * Toggles the selected state of the photo at popup.selectedPos; when the photo ends up unselected,
 * it clears propertyOpen and hides the top and bottom property panels with push-out animations.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class HidePropertyPanelClickListener implements View.OnClickListener {
	final FrameEditPopup popup;
	HidePropertyPanelClickListener(final FrameEditPopup popup) {
		this.popup = popup;
	}

	public final void onClick(View v) { // hide property panel
		FrameEditPopup.toggleCheck(popup, popup.selectedPos);
		// toggleCheck runs first, so this reads the new state: clicking on an unselected photo
		// selects it, and the panels stay open.
		if (!popup.photos.get(popup.selectedPos).isSelected()) {
			popup.propertyOpen = false;
			final Animation pushUp = AnimationUtils.loadAnimation(popup.getApplicationContext(), R.anim.push_top_out);
			final LinearLayout lyProperty = (LinearLayout) popup.findViewById(R.id.lyProperty);
			lyProperty.setVisibility(View.GONE);
			lyProperty.setAnimation(pushUp);

			final Animation pushBottomOut = AnimationUtils.loadAnimation(popup.getApplicationContext(), R.anim.push_bottom_out);
			final LinearLayout lyPropertyBottom = (LinearLayout) popup.findViewById(R.id.lyPropertyBottom);
			lyPropertyBottom.setVisibility(View.GONE);
			lyPropertyBottom.setAnimation(pushBottomOut);
		}
	}
}

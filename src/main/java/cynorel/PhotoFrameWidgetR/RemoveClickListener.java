/*
 * Handles the remove icon on cells of the selected-images folder. It toggles the photo's check
 * through FrameEditPopup.toggleCheck. If the property panel is open, it also saves the memo and
 * hides the top and bottom property panels with slide-out animations.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class RemoveClickListener implements View.OnClickListener {
    private final int position;
    final ImageGridAdapter adapter;

    RemoveClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View v) {
        FrameEditPopup.toggleCheck(this.adapter.popup, this.position);
        // The flag is cleared before saving and hiding, so the panels are closed only once per
        // opening.
        if (this.adapter.popup.propertyOpen) {
            this.adapter.popup.propertyOpen = false;
            this.adapter.popup.saveMemo();
            // The top panel uses push_top_out and the bottom panel uses push_bottom_out; each is
            // hidden and then given its animation.
            Animation animation = AnimationUtils.loadAnimation(this.adapter.popup.getApplicationContext(), R.anim.push_top_out);
            LinearLayout lyProperty = (LinearLayout) this.adapter.popup.findViewById(R.id.lyProperty);
            lyProperty.setVisibility(View.GONE);
            lyProperty.setAnimation(animation);
            animation = AnimationUtils.loadAnimation(this.adapter.popup.getApplicationContext(), R.anim.push_bottom_out);
            lyProperty = (LinearLayout) this.adapter.popup.findViewById(R.id.lyPropertyBottom);
            lyProperty.setVisibility(View.GONE);
            lyProperty.setAnimation(animation);
        }
    }
}

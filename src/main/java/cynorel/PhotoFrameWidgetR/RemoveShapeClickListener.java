/*
 * Removes the selected shape from the custom frame editor when the minus button is tapped.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class RemoveShapeClickListener implements View.OnClickListener {
    final CustomFrameLayoutListener owner;

    RemoveShapeClickListener(CustomFrameLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.activity.editorView.removeSelected();
    }
}

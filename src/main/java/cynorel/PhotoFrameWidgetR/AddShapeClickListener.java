/*
 * Adds a shape to the custom frame editor when the plus button is tapped: a rectangle when the
 * activity's current shape index is 0, and an arc for any other value.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class AddShapeClickListener implements View.OnClickListener {
    final CustomFrameLayoutListener owner;

    AddShapeClickListener(CustomFrameLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.owner.activity.shapeIndex == 0) {
            this.owner.activity.editorView.addRectangle();
        } else {
            this.owner.activity.editorView.addArc();
        }
    }
}

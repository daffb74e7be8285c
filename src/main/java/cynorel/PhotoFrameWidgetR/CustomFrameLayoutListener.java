/*
 * Performs the frame editor's one-time setup once the layout has been measured. It makes the
 * drawing area a square sized to the shorter side, wires the editor view into the activity, and
 * restores the saved shape, image path and zoom from the frame row's data3 string, or starts with
 * one rectangle when there is none. It then records the starting frame, registers the change
 * callback, and attaches the plus and minus button listeners. Global layout callbacks fire
 * repeatedly, so the activity's ready flag keeps all of this to the first pass.
 */
package cynorel.PhotoFrameWidgetR;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class CustomFrameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MakeCustomFrameActivity activity;
    private final LinearLayout layout;

    CustomFrameLayoutListener(MakeCustomFrameActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onGlobalLayout() {
        // Setting ready before any other work means later layout passes, including the one
        // triggered by setLayoutParams below, skip this block.
        if (!this.activity.ready) {
            this.activity.ready = true;
            ViewGroup.LayoutParams layoutParams = this.layout.getLayoutParams();
            // Takes the smaller dimension so the square fits, for example a 720 by 1000 layout
            // becomes 720 by 720; the same value is stored as the activity zoom.
            int sizeSquare = this.layout.getWidth() > this.layout.getHeight() ? this.layout.getHeight()
                    : this.layout.getWidth();
            layoutParams.width = sizeSquare;
            layoutParams.height = sizeSquare;
            this.activity.zoom = sizeSquare;
            this.layout.setLayoutParams(layoutParams);
            this.activity.editorView = (CustomFrameEditerView) this.activity.findViewById(R.id.ivDraw);
            this.activity.editorView.viewWidth = layoutParams.width;
            this.activity.editorView.viewHeight = this.activity.editorView.viewWidth;
            this.activity.editorView.baseSize = this.activity.editorView.viewWidth;
            // Frame info and the selected image are given to the editor before any shape is loaded
            // or added.
            this.activity.editorView.setFrameInfo(this.activity.frameRow);
            this.activity.editorView.setSelectedImage(this.activity.selectedImage);
            this.activity.editorView.clearPickMode();

            // data3 is ';'-separated: image path, zoom, and the shape data after the fourth separator
            if (this.activity.frameRow.data3.length() > 0) {
                String frameData = this.activity.frameRow.data3;
                this.activity.imagePath = frameData.substring(0, frameData.indexOf(";"));

                String remaining = this.activity.frameRow.data3;
                remaining = remaining.substring(remaining.indexOf(";") + 1);
                // The zoom is the second field; the next three substring steps drop it and two
                // more fields, leaving the shape data.
                float zoomVal = Float.parseFloat(remaining.substring(0, remaining.indexOf(";")));
                remaining = remaining.substring(remaining.indexOf(";") + 1);
                remaining = remaining.substring(remaining.indexOf(";") + 1);
                remaining = remaining.substring(remaining.indexOf(";") + 1);

                // Maps zoom to seek bar progress in 0.005 steps from 0.5, so zoom 1.0 gives
                // round(0.5 / 0.005) = 100, the same progress used as the default below.
                this.activity.ratioSeekBar.setProgress(Math.round((zoomVal - 0.5f) / 0.005f));
                this.activity.editorView.loadFromString(remaining);
                this.activity.shapeIndex = this.activity.editorView.getShapeType();
                this.activity.updateTabs();
            } else {
                this.activity.ratioSeekBar.setProgress(100);
                this.activity.editorView.addRectangle();
            }

            // Unlike the branch above, this applies the stored zoom to the editor itself; an empty
            // data3 splits into one element and is skipped.
            if (this.activity.frameRow.data3 != null) {
                String[] parts = this.activity.frameRow.data3.split(";");
                if (parts != null && parts.length > 1) {
                    float zoomValue = Float.parseFloat(parts[1]);
                    this.activity.editorView.setZoom(zoomValue);
                    this.activity.ratioSeekBar.setProgress(Math.round((zoomValue - 0.5f) / 0.005f));
                }
            }

            this.activity.updateFrame();
            // Keeps the starting frame string so later edits can be compared against it.
            this.activity.originalFrame = this.activity.frameRow.data3;

            this.activity.editorView.setChangeListener(
                    new CustomFrameReadyCallback(this));

            MakeCustomFrameActivity.updatePlusMinusButtons(this.activity);

            ImageView btnPlus = (ImageView) this.activity.findViewById(R.id.ivPlus);
            ImageView btnMinus = (ImageView) this.activity.findViewById(R.id.ivMinus);
            btnPlus.setOnClickListener(new AddShapeClickListener(this));
            btnMinus.setOnClickListener(new RemoveShapeClickListener(this));
        }
    }
}

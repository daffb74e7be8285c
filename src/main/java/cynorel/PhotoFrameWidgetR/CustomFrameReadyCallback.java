/*
 * Runs after each editor change: it refreshes the plus and minus buttons, sets the shape tab from
 * the type of the selected stroke, falling back to 0 when there are no items or no selection, and
 * redraws the tabs and frame preview.
 */
package cynorel.PhotoFrameWidgetR;

final class CustomFrameReadyCallback implements Callback {
    final CustomFrameLayoutListener owner;

    CustomFrameReadyCallback(CustomFrameLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        MakeCustomFrameActivity.updatePlusMinusButtons(this.owner.activity);
        MakeCustomFrameActivity activity = this.owner.activity;
        CustomFrameEditerView editorView = this.owner.activity.editorView;
        activity.shapeIndex = (editorView.items == null || editorView.items.size() == 0 || editorView.selectedIndex < 0) ? 0
                : ((FrameDrawStroke) editorView.items.get(editorView.selectedIndex)).type;
        this.owner.activity.updateTabs();
        this.owner.activity.updateFrame();
    }
}

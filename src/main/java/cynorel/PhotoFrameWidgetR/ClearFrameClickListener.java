package cynorel.PhotoFrameWidgetR;

import android.view.View;

final class ClearFrameClickListener implements View.OnClickListener {
    final CustomFrameLayoutListener owner;

    ClearFrameClickListener(CustomFrameLayoutListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.activity.editorView.removeSelected();
    }
}

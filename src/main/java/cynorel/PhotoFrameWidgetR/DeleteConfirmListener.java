package cynorel.PhotoFrameWidgetR;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteFrameClickListener owner;

    DeleteConfirmListener(DeleteFrameClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}

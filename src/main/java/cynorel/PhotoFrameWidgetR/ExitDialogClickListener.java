/*
 * Dialog button handler: the positive button finishes the popup activity, while the negative
 * button or any other button value does nothing here.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    
    final FrameEditPopup popup;
    
    ExitDialogClickListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which){
        case DialogInterface.BUTTON_POSITIVE:
            popup.finish();
            break;
        case DialogInterface.BUTTON_NEGATIVE:
            break;
        }
    }

}

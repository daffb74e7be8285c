/*
 * Handles a long press on a folder row by counting the selected photos in that folder and asking
 * the user what to do. With none selected, it offers the select-all pair of listeners. Otherwise
 * it offers the clear pair. Those listeners reach the popup through this object's popup field. The
 * folder name and position are stored on the popup before the dialog appears.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class FolderLongClickListener implements AdapterView.OnItemLongClickListener {
    
    final FrameEditPopup popup;
    
    FolderLongClickListener(FrameEditPopup popup) {
        this.popup = popup;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {
        // The last entry of folderNames is excluded: a long press there returns false, so the
        // press is not consumed and no dialog appears.
        if (popup.folderNames.size() - 1 != arg2) {
            popup.longTapFolder = popup.folderNames.get(arg2);
            popup.longTapFolderPos = arg2;
            
            // Only photos both in this folder and selected count. For example, three selected
            // photos here give 3 and the clear dialog, while selections only in other folders
            // leave 0 and the select-all dialog.
            int count = 0;
            for (int n = 0; n < popup.photos.size(); n++) {
                if (popup.photos.get(n).getFolder().equals(popup.longTapFolder)
                        && popup.photos.get(n).isSelected()) {
                    count++;
                }
            }
            
            if (count == 0) {
                AlertDialog.Builder ab = new AlertDialog.Builder(popup);
                ab.setTitle(popup.getString(R.string.alert));
                ab.setMessage(popup.getString(R.string.long_tap_msg1));

                ab.setPositiveButton(popup.getString(R.string.yes),
                        new FolderSelectAllYesListener(this));
                ab.setNegativeButton(popup.getString(R.string.no),
                        new FolderSelectAllNoListener(this));
                
                AlertDialog dialog = ab.create();
                dialog.show();
            }
            else {
                AlertDialog.Builder ab = new AlertDialog.Builder(popup);
                ab.setTitle(popup.getString(R.string.alert));
                ab.setMessage(popup.getString(R.string.long_tap_msg2));

                ab.setPositiveButton(popup.getString(R.string.yes),
                        new FolderClearYesListener(this));
                ab.setNegativeButton(popup.getString(R.string.no),
                        new FolderClearNoListener(this));
                
                AlertDialog dialog = ab.create();
                dialog.show();
            }
            
            // Returning true marks the long press as consumed, so no normal click follows it.
            return true;
        }
        return false;
    }

}

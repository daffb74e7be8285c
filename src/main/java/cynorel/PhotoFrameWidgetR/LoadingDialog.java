/*
 * Shows and hides one untitled progress dialog with a transparent background, built lazily from
 * the loading layout and reused while it exists. Both methods are synchronized on the instance,
 * and dismissDialog drops the dialog, so the next showDialog builds a new one with the context it
 * is given.
 */
package cynorel.PhotoFrameWidgetR;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

// A progress dialog.
public final class LoadingDialog  {
    private Dialog dialog;
    private Handler handler  = null;

    public final synchronized void dismissDialog()   {
        try {
            if (handler != null)
                handler.removeMessages(1001);

            if (dialog != null)	{
                if(dialog.isShowing())
                    dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void showDialog(Context context) {
        // The dialog is built only once; a later call with another context reuses the first
        // dialog.
        if (this.dialog == null)   {
            this.dialog = new Dialog(context);
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_loading_progress, null);
            this.dialog.setContentView(view);
        }
        if (!this.dialog.isShowing())   {
            this.dialog.setCancelable(true);
            this.dialog.show();
        }
    }
}

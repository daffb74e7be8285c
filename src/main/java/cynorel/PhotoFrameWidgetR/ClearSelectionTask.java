package cynorel.PhotoFrameWidgetR;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Unselects every selected photo of the popup, drops its stored check row, then refreshes the grid
 * and closes the property panels.
 */
final class ClearSelectionTask extends AsyncTask {
	final FrameEditPopup popup;
	ClearSelectionTask(FrameEditPopup parent) {
		super();
		popup = parent;
	}
	@Override
	protected final Object doInBackground(Object... params) {

		// Only selected entries touch the database, so an empty or wholly unselected list writes
		// nothing.
		for (int i = 0; i < popup.photos.size(); i++) {
			PhotoState f = popup.photos.get(i);
			if (f.isSelected()) {
				f.setSelected(false);

				// Rows are removed per widget and path, so other widgets keep their own
				// selections.
				popup.checkedDb.deleteByWidgetAndPath(popup.frame.widgetId,
						f.getFilePath());
				popup.photos.set(i, f);
			}
		}
		return null;
	}

	/**
	 * Both cancel overloads close the progress dialog; nulling the field keeps a later callback
	 * from cancelling it a second time.
	 */
	protected final void onCancelled() {
		
		if (popup.progressDialog != null) {
			popup.progressDialog.cancel();
			popup.progressDialog = null;
		}
		
		super.onCancelled();
	}

	protected final void onCancelled(Object result) {
		if (popup.progressDialog != null) {
			popup.progressDialog.cancel();
			popup.progressDialog = null;
		}
		
		super.onCancelled(result);
	}

	protected final void onPostExecute(Object result) {

		{
			if (popup.progressDialog != null) {
				popup.progressDialog.cancel();
				popup.progressDialog = null;
			}

			popup.imageAdapter.notifyDataSetChanged();
			popup.updateSelectedCount();

			// The flag is reset before hiding so the state matches what is shown; panels that are
			// already closed are left alone.
			if (popup.propertyOpen) {
				popup.propertyOpen = false;

				Animation topNaviExitAnimation = AnimationUtils
						.loadAnimation(
								popup.getApplicationContext(),
								R.anim.push_top_out);

				LinearLayout lyProp = (LinearLayout) popup
						.findViewById(R.id.lyProperty);

				lyProp.setVisibility(View.GONE);
				lyProp.setAnimation(topNaviExitAnimation);

				Animation bottomNaviExitAnimation = AnimationUtils
						.loadAnimation(
								popup.getApplicationContext(),
								R.anim.push_bottom_out);

				LinearLayout llBottom = (LinearLayout) popup
						.findViewById(R.id.lyPropertyBottom);

				llBottom.setVisibility(View.GONE);

				llBottom.setAnimation(bottomNaviExitAnimation);
			}

			Toast.makeText(popup.getApplicationContext(),
					R.string.done_msg, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}

/*
 * Opens the edit popup for one widget row in the main list, passing that row's widget id under
 * "index" and waiting for a result with request code 0.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Intent;
import android.view.View;

import cynorel.PhotoFrameWidgetR.database.FrameSettings;

final class FrameItemClickListener implements View.OnClickListener {
    final FrameListAdapter adapter;
    /**
     * The position is fixed when the row is bound, so it indexes the list as it was at that
     * moment.
     */
    private final int position;

    FrameItemClickListener(FrameListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent editIntent = new Intent(adapter.activity.getApplicationContext(),
                FrameEditPopup.class);
        // The widget id is narrowed to int for the extra, so the receiver must read it as an int.
        editIntent.putExtra("index", (int) ((FrameSettings) adapter.activity.frameList
                .get(position)).widgetId);
        adapter.activity.startActivityForResult(editIntent, 0);
    }
}

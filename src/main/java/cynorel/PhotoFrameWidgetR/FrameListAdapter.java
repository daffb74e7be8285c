/*
 * Shows the main activity's widget list, one row per FrameSettings entry, with a title, a
 * thumbnail or background style, the widget size, the change interval and the image effect. Rows
 * read straight from the activity's frameList rather than from the ArrayAdapter's own storage, so
 * a caller that replaces that list must call notifyDataSetChanged to redraw.
 */
package cynorel.PhotoFrameWidgetR;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cynorel.PhotoFrameWidgetR.database.FrameSettings;

final class FrameListAdapter extends ArrayAdapter {
    final MainActivity activity;
    private LayoutInflater inflater;

    public FrameListAdapter(MainActivity activity, Context context) {
        super(context, R.layout.framelistitem);
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return activity.frameList.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null) {
            itemView = inflater.inflate(R.layout.framelistitem, null);
        }
        LinearLayout lyMain = (LinearLayout) itemView.findViewById(R.id.lyMain);
        // Recycled rows keep their old listener, so a new one carrying the current position is
        // attached on every bind.
        lyMain.setOnClickListener(new FrameItemClickListener(this, position));

        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        TextView tvMsg = (TextView) itemView.findViewById(R.id.tvMsg);
        TextView tvMsg2 = (TextView) itemView.findViewById(R.id.tvMsg2);
        TextView tvMsg3 = (TextView) itemView.findViewById(R.id.tvMsg3);
        ImageView ivFrame = (ImageView) itemView.findViewById(R.id.ivFrame);

        // The title is one-based, so backImagePos 0 shows as "Widget Style 1".
        tvTitle.setText("Widget Style " + (((FrameSettings) activity.frameList.get(position))
                .backImagePos + 1L));

        ivFrame.setImageDrawable(null); // 재사용된 행에 남은 이전 사진을 지운다.
        // A stored file name takes priority and is loaded from the app's private files directory;
        // otherwise backImagePos 0 to 15 selects background postit1 to postit16, and any other
        // value sets no background.
        if (((FrameSettings) activity.frameList.get(position)).fileName.length() > 0) {
            ivFrame.setImageURI(Uri.parse(activity.getFileStreamPath(
                    ((FrameSettings) activity.frameList.get(position)).fileName).getAbsolutePath()));
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 0L) {
            ivFrame.setBackgroundResource(R.drawable.postit1);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 1L) {
            ivFrame.setBackgroundResource(R.drawable.postit2);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 2L) {
            ivFrame.setBackgroundResource(R.drawable.postit3);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 3L) {
            ivFrame.setBackgroundResource(R.drawable.postit4);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 4L) {
            ivFrame.setBackgroundResource(R.drawable.postit5);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 5L) {
            ivFrame.setBackgroundResource(R.drawable.postit6);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 6L) {
            ivFrame.setBackgroundResource(R.drawable.postit7);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 7L) {
            ivFrame.setBackgroundResource(R.drawable.postit8);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 8L) {
            ivFrame.setBackgroundResource(R.drawable.postit9);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 9L) {
            ivFrame.setBackgroundResource(R.drawable.postit10);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 10L) {
            ivFrame.setBackgroundResource(R.drawable.postit11);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 11L) {
            ivFrame.setBackgroundResource(R.drawable.postit12);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 12L) {
            ivFrame.setBackgroundResource(R.drawable.postit13);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 13L) {
            ivFrame.setBackgroundResource(R.drawable.postit14);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 14L) {
            ivFrame.setBackgroundResource(R.drawable.postit15);
        } else if (((FrameSettings) activity.frameList.get(position)).backImagePos == 15L) {
            ivFrame.setBackgroundResource(R.drawable.postit16);
        }

        String sizeText = "";
        // Maps the stored size code to a grid label, for example code 8 to "1x1" and code 0 to
        // "4x4"; an unknown code leaves the label empty.
        if (((FrameSettings) activity.frameList.get(position)).widgetSize == 8) {
            sizeText += "1x1";
        } else if (((FrameSettings) activity.frameList.get(position)).widgetSize == 6) {
            sizeText += "2x2";
        } else if (((FrameSettings) activity.frameList.get(position)).widgetSize == 11) {
            sizeText += "3x3";
        } else if (((FrameSettings) activity.frameList.get(position)).widgetSize == 10) {
            sizeText += "5x5";
        } else if (((FrameSettings) activity.frameList.get(position)).widgetSize == 9) {
            sizeText += "3x2";
        } else if (((FrameSettings) activity.frameList.get(position)).widgetSize == 2) {
            sizeText += "4x2";
        } else if (((FrameSettings) activity.frameList.get(position)).widgetSize == 1) {
            sizeText += "4x3";
        } else if (((FrameSettings) activity.frameList.get(position)).widgetSize == 0) {
            sizeText += "4x4";
        }
        tvMsg.setText(sizeText);

        String[] intervalArray = activity.getResources().getStringArray(R.array.list_change_interval);
        // A negative interval falls back to the first entry of the interval string array.
        int intervalIndex = ((FrameSettings) activity.frameList.get(position)).interval < 0 ? 0
                : ((FrameSettings) activity.frameList.get(position)).interval;
        tvMsg3.setText(activity.getString(R.string.interval)
                + " " + intervalArray[intervalIndex]);

        // The order of these entries must match the stored filterPos index, because the index
        // picks the label directly, for example 2 shows the grayscale text.
        List effectList = new ArrayList();
        effectList.add(activity.getString(R.string.none));
        effectList.add(activity.getString(R.string.embossing));
        effectList.add(activity.getString(R.string.grayscale));
        effectList.add(activity.getString(R.string.sepia));
        effectList.add(activity.getString(R.string.sepia_green));
        effectList.add(activity.getString(R.string.sepia_blue));
        effectList.add(activity.getString(R.string.brighten));
        effectList.add(activity.getString(R.string.darken));
        effectList.add(activity.getString(R.string.sharpening));
        effectList.add(activity.getString(R.string.smooth));
        effectList.add(activity.getString(R.string.invert));
        effectList.add(activity.getString(R.string.engraving));
        effectList.add(activity.getString(R.string.effect09));
        effectList.add(activity.getString(R.string.effect10));
        effectList.add(activity.getString(R.string.effect11));
        effectList.add(activity.getString(R.string.effect12));
        effectList.add(activity.getString(R.string.effect13));

        // A negative filterPos falls back to index 0, the "none" label.
        int effectIndex = ((FrameSettings) activity.frameList.get(position)).filterPos < 0 ? 0
                : ((FrameSettings) activity.frameList.get(position)).filterPos;
        tvMsg2.setText(activity.getString(R.string.effect)
                + " " + effectList.get(effectIndex));

        return itemView;
    }
}

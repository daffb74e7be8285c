/*
 * Mutable holder of a row id, a widget id, a path and a check value that starts at -1.
 */
package cynorel.PhotoFrameWidgetR;

public final class CheckedImage {

    public long rowId;
    public long widgetId;
    public String path = "";
    public int check = -1;

}

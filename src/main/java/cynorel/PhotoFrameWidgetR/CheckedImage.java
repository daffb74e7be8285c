package cynorel.PhotoFrameWidgetR;

public final class CheckedImage {

    public long rowId;
    public long order;
    public String path = "";
    public int styleIndex = -1;

}

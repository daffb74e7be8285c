package cynorel.PhotoFrameWidgetR;

public final class FrameSettings {

    public long rowId;
    public long order;
    public String path = "";
    public int styleIndex = -1;

}

package cynorel.PhotoFrameWidgetR;

public final class FrameInfo {
	
	public String widgetId = "";
	
	public long rowId;
}

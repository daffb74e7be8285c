/*
 * Pairs a frame's settings with its selected image as one queued render request for a Preview,
 * which TickHandler takes off the queue in order.
 */
package cynorel.PhotoFrameWidgetR;

import cynorel.PhotoFrameWidgetR.database.FrameSettings;

final class PendingFrame {
	public FrameSettings frame;
	public SelectedImage settings;
	final Preview preview;
	private PendingFrame(Preview preview)
	{
		super();
		this.preview = preview;
	}

	PendingFrame(Preview preview, byte marker)
	{
		this(preview);
	}

}

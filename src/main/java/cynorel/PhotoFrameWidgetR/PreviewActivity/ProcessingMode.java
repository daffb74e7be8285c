/*
 * Transform choices ImageViewEx applies to a picture before showing it.
 */
package cynorel.PhotoFrameWidgetR.PreviewActivity;

public enum ProcessingMode {
	PROCESSING_NONE, PROCESSING_REFLRECT, PROCESSING_EMBOSSING
}

/*
 * Holds one search hit's thumbnail and link URLs, both starting empty, and a bitmap starting null.
 */
package cynorel.PhotoFrameWidgetR.download;

import android.graphics.Bitmap;

/**
 * 이미지의 URL등 정보를 포함하는 클래스
 */
public final class ImageItem {
	public String thumbnailUrl;
	public String linkUrl;
	public Bitmap bitmap;

	public ImageItem() {
		thumbnailUrl = "";
		linkUrl = "";
		bitmap = null;
	}
}

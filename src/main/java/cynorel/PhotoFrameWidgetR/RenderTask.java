/*
 * Background job that renders one queued frame offscreen and installs it as the Preview's bitmap.
 * It then asks the preview to redraw and re-arms the tick handler 50 ms later, so that the next
 * queued frame can be taken.
 */
package cynorel.PhotoFrameWidgetR;

import android.graphics.Bitmap;

import cynorel.PhotoFrameWidgetR.database.FrameSettings;

final class RenderTask implements Runnable {
	private final FrameSettings frame;
	private final SelectedImage settings;
	final TickHandler owner;

	RenderTask(TickHandler owner, FrameSettings frame, SelectedImage settings)
	{
		super();
		this.owner = owner;
		this.frame = frame;
		this.settings = settings;
	}

	@Override
	public final void run() {
		Bitmap bmpOffscreen = this.owner.preview.renderer.renderFrame(this.owner.preview.context, this.frame, this.settings, true);
		if (bmpOffscreen != null)
		{
			// The previous bitmap is recycled only after a new one exists, so a render that
			// returns null leaves the old image in place.
			if (this.owner.preview.bitmap != null && !this.owner.preview.bitmap.isRecycled())
				this.owner.preview.bitmap.recycle();
			this.owner.preview.bitmap = bmpOffscreen;
		}
    	this.owner.preview.updateHandler.sendEmptyMessage(0);
    	this.owner.preview.tickHandler.sendEmptyMessageDelayed(0, 50);
	}
}

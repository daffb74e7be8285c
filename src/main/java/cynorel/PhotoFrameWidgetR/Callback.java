package cynorel.PhotoFrameWidgetR;

/**
 * Implementers learn only that work finished; no result or error is passed.
 */
public abstract interface Callback {
	public abstract void onComplete();
}

/*
 * Stand-in for AdMob's AdRequest (Google Mobile Ads cannot be had here).
 * Carries nothing; only Builder().build() is used.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}

// Stand-in for the Google Mobile Ads SDK (not rebuilt): ad events, empty unless overridden.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}

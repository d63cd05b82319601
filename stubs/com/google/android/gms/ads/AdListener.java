// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads are not rebuilt, so
// nothing is ever requested or loaded; it only lets the app's ad calls run.
package com.google.android.gms.ads;

/** Ad events; the stand-in never sends any. */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}

// Stand-in for the Google Mobile Ads SDK, which no registry here serves: ads are not rebuilt, so
// nothing is ever requested or loaded; it only lets the app's ad calls run.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}

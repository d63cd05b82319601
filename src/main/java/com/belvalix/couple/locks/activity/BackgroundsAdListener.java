/*
 * Ad event listener bound to a Backgrounds screen; both overrides have empty bodies, so loaded and
 * failed ads cause no reaction.
 */
package com.belvalix.couple.locks.activity;

import com.google.android.gms.ads.AdListener;

class BackgroundsAdListener extends AdListener {

	final Backgrounds backgrounds;

	BackgroundsAdListener(Backgrounds backgrounds) {
		this.backgrounds = backgrounds;
	}

	@Override
	public void onAdFailedToLoad(int error) {

	}

	@Override
	public void onAdLoaded() {

	}

}

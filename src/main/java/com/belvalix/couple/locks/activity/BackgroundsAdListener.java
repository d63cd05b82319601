package com.belvalix.couple.locks.activity;

import com.google.android.gms.ads.a_2;

/**
 * Both overrides are empty, so ad events cause no change on the Backgrounds page.
 */
class BackgroundsAdListener extends a_2 {

	final Backgrounds backgrounds;

	BackgroundsAdListener(Backgrounds backgrounds) {
		this.backgrounds = backgrounds;
	}

	@Override
	public void a(int error) {

	}

	@Override
	public void a() {

	}

}

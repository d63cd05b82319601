/*
 * Ad listener bound to SettingsActivity; its load and load-failure callbacks take no action.
 */
package com.belvalix.couple.locks.activity;

import com.google.android.gms.ads.AdListener;

class SettingsAdListener extends AdListener {

    final SettingsActivity settingsActivity;

    SettingsAdListener(SettingsActivity activity) {
        super();
        settingsActivity = activity;
    }

    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int error) {
    }
}

/*
 * Ad listener bound to SettingNamePage; its load and load-failure callbacks take no action.
 */
package com.belvalix.couple.locks.activity;

import com.google.android.gms.ads.AdListener;

class NameAdListener extends AdListener {

    final SettingNamePage namePage;

    NameAdListener(SettingNamePage page) {
        super();
        namePage = page;
    }

    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int error) {
    }
}

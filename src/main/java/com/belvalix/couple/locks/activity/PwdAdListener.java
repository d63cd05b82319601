/*
 * Ad listener bound to SettingPwdPage; its load and load-failure callbacks take no action.
 */
package com.belvalix.couple.locks.activity;

import com.google.android.gms.ads.AdListener;

class PwdAdListener extends AdListener {

    final SettingPwdPage pwdPage;

    PwdAdListener(SettingPwdPage page) {
        super();
        pwdPage = page;
    }

    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int error) {
    }
}

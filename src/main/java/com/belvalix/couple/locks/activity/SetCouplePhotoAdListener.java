/*
 * Ad callbacks for SetCouplePhotoActivity; both a successful load and a failed load are ignored,
 * and the stored activity is not used.
 */
package com.belvalix.couple.locks.activity;

import com.google.android.gms.ads.AdListener;

class SetCouplePhotoAdListener extends AdListener {
    final SetCouplePhotoActivity activity;

    SetCouplePhotoAdListener(SetCouplePhotoActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

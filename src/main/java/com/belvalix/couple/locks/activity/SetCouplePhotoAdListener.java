package com.belvalix.couple.locks.activity;

class SetCouplePhotoAdListener extends com.google.android.gms.ads.a {
    final SetCouplePhotoActivity activity;

    SetCouplePhotoAdListener(SetCouplePhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * Both overrides are empty, so these calls have no effect.
     */
    public void a() {
    }

    public void a(int errorCode) {
    }
}

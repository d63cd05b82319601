/*
 * Click handler that starts a custom wallpaper pick on the Backgrounds screen by calling its
 * pickCustomWallpaper method.
 */
package com.belvalix.couple.locks.activity;

import android.view.View;

class BackgroundsBackListener implements View.OnClickListener {

    final Backgrounds backgrounds;

    BackgroundsBackListener(Backgrounds backgrounds) {
        this.backgrounds = backgrounds;
    }

    public void onClick(View v) {
        backgrounds.pickCustomWallpaper();
    }
}

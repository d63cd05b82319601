/*
 * Click handler that starts SetCouplePhotoActivity from SettingsActivity with an explicit intent
 * that carries no extras.
 */
package com.belvalix.couple.locks.activity;

import android.content.Intent;
import android.view.View;

class OpenCouplePhotoListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    OpenCouplePhotoListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(settingsActivity, SetCouplePhotoActivity.class);
        settingsActivity.startActivity(intent);
    }
}

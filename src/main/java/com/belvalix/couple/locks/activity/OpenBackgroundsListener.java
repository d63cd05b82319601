/*
 * Click handler that starts the Backgrounds activity from SettingsActivity with an explicit intent
 * that carries no extras.
 */
package com.belvalix.couple.locks.activity;

import android.content.Intent;
import android.view.View;

class OpenBackgroundsListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    OpenBackgroundsListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(settingsActivity, Backgrounds.class);
        settingsActivity.startActivity(intent);
    }
}

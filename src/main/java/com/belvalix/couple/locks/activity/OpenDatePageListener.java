/*
 * Click handler that starts SettingDatePage from SettingsActivity with an explicit intent that
 * carries no extras.
 */
package com.belvalix.couple.locks.activity;

import android.content.Intent;
import android.view.View;

class OpenDatePageListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    OpenDatePageListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(settingsActivity, SettingDatePage.class);
        settingsActivity.startActivity(intent);
    }
}

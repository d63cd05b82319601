/*
 * Click handler that starts SettingTimePage from SettingsActivity with an explicit intent that
 * carries no extras.
 */
package com.belvalix.couple.locks.activity;

import android.content.Intent;
import android.view.View;

class OpenTimePageListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    OpenTimePageListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(settingsActivity, SettingTimePage.class);
        settingsActivity.startActivity(intent);
    }
}

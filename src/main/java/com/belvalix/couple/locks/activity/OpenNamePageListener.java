/*
 * Click handler that starts SettingNamePage from SettingsActivity with an explicit intent that
 * carries no extras.
 */
package com.belvalix.couple.locks.activity;

import android.content.Intent;
import android.view.View;

class OpenNamePageListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    OpenNamePageListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(settingsActivity, SettingNamePage.class);
        settingsActivity.startActivity(intent);
    }
}

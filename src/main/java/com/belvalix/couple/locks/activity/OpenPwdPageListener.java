/*
 * Click handler that starts SettingPwdPage from SettingsActivity with an explicit intent that
 * carries no extras.
 */
package com.belvalix.couple.locks.activity;

import android.content.Intent;
import android.view.View;

class OpenPwdPageListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    OpenPwdPageListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(settingsActivity, SettingPwdPage.class);
        settingsActivity.startActivity(intent);
    }

}

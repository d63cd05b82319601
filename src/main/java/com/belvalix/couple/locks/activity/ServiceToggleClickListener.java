/*
 * Starts or stops MyService on click, records the new state in CHK_ENABLE and updates the toggle
 * image to match.
 */
package com.belvalix.couple.locks.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;
import com.belvalix.couple.locks.service.MyService;

class ServiceToggleClickListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    ServiceToggleClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    public void onClick(View v) {
        // When checkOverlayPermission returns false, the click does nothing: no service change and
        // no preference write.
        if (settingsActivity.checkOverlayPermission()) {
            SharedPreferences.Editor editor = settingsActivity.prefs.edit();
            // A missing key counts as 0, so the first permitted click starts the service and
            // stores 1, and the next one stops it and stores 0.
            if (settingsActivity.prefs.getInt("CHK_ENABLE", 0) == 1) {
                settingsActivity.stopService(new Intent(settingsActivity, MyService.class));
                editor.putInt("CHK_ENABLE", 0);
                settingsActivity.enableToggle.setImageResource(R.drawable.unchek);
            } else {
                settingsActivity.startService(new Intent(settingsActivity, MyService.class));
                editor.putInt("CHK_ENABLE", 1);
                settingsActivity.enableToggle.setImageResource(R.drawable.chek);
            }
            editor.commit();
        }
    }
}

package com.belvalix.couple.locks.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class SettingsDialogOkListener implements DialogInterface.OnClickListener {

    final SettingsActivity settingsActivity;

    SettingsDialogOkListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    /**
     * Opens the system screen where the user lets this app draw over other apps.
     */
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + settingsActivity.getPackageName()));
        settingsActivity.startActivity(intent);
    }
}

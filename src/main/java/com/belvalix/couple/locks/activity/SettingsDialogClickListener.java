/*
 * Dialog button listener tied to SettingsActivity; its onClick ignores which button was pressed
 * and takes no action.
 */
package com.belvalix.couple.locks.activity;

import android.content.DialogInterface;

class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    final SettingsActivity settingsActivity;

    SettingsDialogClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}

/*
 * Handles the exit dialog's three buttons by view id. Yes dismisses the dialog and finishes
 * SettingsActivity. More dismisses it and opens the more-apps URL through an ACTION_VIEW intent.
 * No only dismisses it.
 */
package com.belvalix.couple.locks.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belvalix.couple.locks.R;
import com.belvalix.couple.locks.config.AdUnitIds;

class ExitDialogClickListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    ExitDialogClickListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    public void onClick(View v) {
        // Any other id matches no case, so the click has no effect and the dialog stays open.
        switch (v.getId()) {
            case R.id.cadbtnYes:
                settingsActivity.exitDialog.dismiss();
                settingsActivity.finish();
                break;
            case R.id.cadbtnMore:
                settingsActivity.exitDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AdUnitIds.MORE_APPS_URL));
                settingsActivity.startActivity(intent);
                break;
            case R.id.cadbtnNo:
                settingsActivity.exitDialog.dismiss();
                break;
        }
    }
}

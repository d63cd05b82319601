/*
 * Click listener on the permission screen that opens the system's details page for this app, so
 * the user can grant a permission that was refused.
 */
package com.belvalix.couple.locks.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class SettingsActionClick implements View.OnClickListener {

    final PermissionActivity activity;

    SettingsActionClick(PermissionActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens this app's details screen, where a refused permission can be granted.
     */
    public void onClick(View view) {
        // The data must be a "package:" URI naming the app; Uri.fromParts builds it from the
        // activity's own package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}

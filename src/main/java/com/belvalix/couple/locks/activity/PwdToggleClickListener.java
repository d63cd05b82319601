/*
 * Toggles password protection. When CHK_ENABLE_PWD is 1, a click writes 0 and shows the unchecked
 * image. Otherwise it opens the password dialog instead of setting the flag itself.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class PwdToggleClickListener implements View.OnClickListener {

    final SettingPwdPage pwdPage;

    PwdToggleClickListener(SettingPwdPage page) {
        pwdPage = page;
    }

    public void onClick(View v) {
        // A missing key counts as 0, so a fresh install takes the dialog path.
        if (pwdPage.prefs.getInt("CHK_ENABLE_PWD", 0) == 1) {
            SharedPreferences.Editor editor = pwdPage.prefs.edit();
            editor.putInt("CHK_ENABLE_PWD", 0);
            pwdPage.enableToggle.setImageResource(R.drawable.unchek);
            editor.commit();
        } else {
            pwdPage.showPasswordDialog();
        }
    }
}

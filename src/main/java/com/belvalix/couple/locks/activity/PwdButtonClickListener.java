/*
 * Click handler that opens the password entry dialog by calling SettingPwdPage's
 * showPasswordDialog method.
 */
package com.belvalix.couple.locks.activity;

import android.view.View;

class PwdButtonClickListener implements View.OnClickListener {

    final SettingPwdPage pwdPage;

    PwdButtonClickListener(SettingPwdPage page) {
        pwdPage = page;
    }

    public void onClick(View v) {
        pwdPage.showPasswordDialog();
    }
}

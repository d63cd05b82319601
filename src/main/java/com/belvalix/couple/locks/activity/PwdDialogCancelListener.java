/*
 * Click handler for the password dialog's cancel button. It cancels the dialog it was given and
 * writes no preferences.
 */
package com.belvalix.couple.locks.activity;

import android.app.Dialog;
import android.view.View;

class PwdDialogCancelListener implements View.OnClickListener {

    final SettingPwdPage pwdPage;
    final Dialog dialog;

    PwdDialogCancelListener(SettingPwdPage page, Dialog dialog) {
        pwdPage = page;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.cancel();
    }
}

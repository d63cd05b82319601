/*
 * Checks the password dialog's two fields and, when they match, stores the password and turns
 * password protection on. Each failed check shows a toast and leaves the dialog open so the user
 * can try again.
 */
package com.belvalix.couple.locks.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belvalix.couple.locks.R;

class PwdSaveClickListener implements View.OnClickListener {

    final SettingPwdPage pwdPage;
    final EditText pwdText;
    final EditText confirmText;
    final Dialog dialog;

    PwdSaveClickListener(SettingPwdPage page, EditText pwdText, EditText confirmText, Dialog dialog) {
        this.pwdPage = page;
        this.pwdText = pwdText;
        this.confirmText = confirmText;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // The checks run in order: empty password, then empty confirmation, then equality. With
        // both fields empty, only the first message appears.
        if (pwdText.getText().toString().equals("")) {
            Toast.makeText(pwdPage, "Please enter password", Toast.LENGTH_SHORT).show();
        } else if (confirmText.getText().toString().equals("")) {
            Toast.makeText(pwdPage, "Please enter Confirm password", Toast.LENGTH_SHORT).show();
        } else if (pwdText.getText().toString().equals(confirmText.getText().toString())) {

            // Saving also writes CHK_ENABLE_PWD as 1 and sets the checked image. This is how the
            // enable path of PwdToggleClickListener, which opens this dialog, completes.
            SharedPreferences.Editor editor = pwdPage.prefs.edit();
            editor.putString("SET_PASSWORD", pwdText.getText().toString());
            editor.putInt("CHK_ENABLE_PWD", 1);
            editor.commit();
            pwdPage.enableToggle.setImageResource(R.drawable.chek);

            Toast.makeText(pwdPage, "Password Set Successfully", Toast.LENGTH_SHORT).show();
            // The dialog is cancelled only on success, after the commit.
            dialog.cancel();
        } else {
            Toast.makeText(pwdPage, "Password and Confirm password do not match", Toast.LENGTH_SHORT).show();
        }
    }
}

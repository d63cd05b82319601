/*
 * Saves the typed name under SET_NAME, then cancels the dialog that holds the field.
 */
package com.belvalix.couple.locks.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

class NameSaveClickListener implements View.OnClickListener {

    final NameEditDialogClickListener owner;
    final EditText nameText;
    final Dialog dialog;

    NameSaveClickListener(NameEditDialogClickListener owner, EditText nameText, Dialog dialog) {
        this.owner = owner;
        this.nameText = nameText;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        SharedPreferences.Editor editor = owner.namePage.prefs.edit();
        // The text is stored exactly as typed; an empty field saves an empty string.
        editor.putString("SET_NAME", nameText.getText().toString());
        editor.commit();

        // The dialog is cancelled after commit, so the name is already saved when it closes.
        dialog.cancel();
    }
}

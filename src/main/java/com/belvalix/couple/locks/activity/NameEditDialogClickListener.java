/*
 * On each click, builds a new dialog for entering the name and wires its OK button to
 * NameSaveClickListener, which stores the text.
 */
package com.belvalix.couple.locks.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvalix.couple.locks.R;

class NameEditDialogClickListener implements View.OnClickListener {

    final SettingNamePage namePage;

    NameEditDialogClickListener(SettingNamePage page) {
        namePage = page;
    }

    public void onClick(View v) {
        final Dialog dialog = new Dialog(namePage, R.style.FullHeightDialog);

        // A transparent window background means only the layout's own drawing shows around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.set_text_dialog);

        final EditText nameText = (EditText) dialog.findViewById(R.id.setNameDialEditNameM);
        TextView saveButton = (TextView) dialog.findViewById(R.id.setNameBtnOk);

        // The save listener receives this object rather than the page, and reaches the preferences
        // through owner.namePage.
        saveButton.setOnClickListener(new NameSaveClickListener(this, nameText, dialog));
        dialog.show();
    }
}

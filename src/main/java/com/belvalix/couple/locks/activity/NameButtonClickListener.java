/*
 * Click handler that opens SettingNamePage's color picker by calling its showColorPicker method.
 */
package com.belvalix.couple.locks.activity;

import android.view.View;

class NameButtonClickListener implements View.OnClickListener {

    final SettingNamePage namePage;

    NameButtonClickListener(SettingNamePage page) {
        namePage = page;
    }

    public void onClick(View v) {
        namePage.showColorPicker();
    }
}

/*
 * Click handler that opens SettingDatePage's color picker by calling its showColorPicker method.
 */
package com.belvalix.couple.locks.activity;

import android.view.View;

class DateButtonClickListener implements View.OnClickListener {

    final SettingDatePage datePage;

    DateButtonClickListener(SettingDatePage page) {
        datePage = page;
    }

    public void onClick(View v) {
        datePage.showColorPicker();
    }
}

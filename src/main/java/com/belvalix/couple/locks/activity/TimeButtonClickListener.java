/*
 * Click handler that opens SettingTimePage's color picker by calling its showColorPicker method.
 */
package com.belvalix.couple.locks.activity;

import android.view.View;

class TimeButtonClickListener implements View.OnClickListener {

    final SettingTimePage timePage;

    TimeButtonClickListener(SettingTimePage page) {
        timePage = page;
    }

    public void onClick(View v) {
        timePage.showColorPicker();
    }
}

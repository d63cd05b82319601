/*
 * Each click flips the CHK_ENABLE_DATE preference between 1 and 0 and swaps the page's toggle
 * image to match.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class DateToggleClickListener implements View.OnClickListener {

    final SettingDatePage datePage;

    DateToggleClickListener(SettingDatePage page) {
        datePage = page;
    }

    public void onClick(View v) {
        SharedPreferences.Editor editor = datePage.prefs.edit();

        // A missing key counts as 1, so the first click after a fresh install stores 0 and shows
        // the unchecked image.
        if (datePage.prefs.getInt("CHK_ENABLE_DATE", 1) == 1) {
            editor.putInt("CHK_ENABLE_DATE", 0);
            datePage.enableToggle.setImageResource(R.drawable.unchek);
        } else {

            editor.putInt("CHK_ENABLE_DATE", 1);
            datePage.enableToggle.setImageResource(R.drawable.chek);
        }

        editor.commit();
    }
}

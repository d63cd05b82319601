/*
 * Each click flips the CHK_ENABLE_TIME preference between 1 and 0 and swaps the page's toggle
 * image to match.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class TimeToggleClickListener implements View.OnClickListener {

    final SettingTimePage timePage;

    TimeToggleClickListener(SettingTimePage page) {
        timePage = page;
    }

    public void onClick(View v) {
        SharedPreferences.Editor editor = timePage.prefs.edit();
        // A missing key counts as 1, so the first click after a fresh install stores 0 and shows
        // the unchecked image.
        if (timePage.prefs.getInt("CHK_ENABLE_TIME", 1) == 1) {
            editor.putInt("CHK_ENABLE_TIME", 0);
            timePage.enableToggle.setImageResource(R.drawable.unchek);
        } else {
            editor.putInt("CHK_ENABLE_TIME", 1);
            timePage.enableToggle.setImageResource(R.drawable.chek);
        }

        editor.commit();
    }
}

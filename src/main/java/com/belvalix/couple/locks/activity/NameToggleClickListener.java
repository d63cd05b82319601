/*
 * Each click flips the CHK_ENABLE_NAME preference between 1 and 0 and swaps the page's toggle
 * image to match.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class NameToggleClickListener implements View.OnClickListener {

    final SettingNamePage namePage;

    NameToggleClickListener(SettingNamePage page) {
        namePage = page;
    }

    public void onClick(View v) {
        SharedPreferences.Editor editor = namePage.prefs.edit();

        // A missing key counts as 1, so the first click after a fresh install stores 0 and shows
        // the unchecked image.
        if (namePage.prefs.getInt("CHK_ENABLE_NAME", 1) == 1) {
            editor.putInt("CHK_ENABLE_NAME", 0);
            namePage.enableToggle.setImageResource(R.drawable.unchek);
        } else {

            editor.putInt("CHK_ENABLE_NAME", 1);
            namePage.enableToggle.setImageResource(R.drawable.chek);
        }

        editor.commit();
    }
}

/*
 * Chooses the bg_14 background: stores its drawable resource id as CHK_THEME and sets CHK_Back to
 * 1.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class ThemeBg14ClickListener implements View.OnClickListener {

    final Backgrounds backgrounds;

    ThemeBg14ClickListener(Backgrounds backgrounds) {
        this.backgrounds = backgrounds;
    }

    public void onClick(View v) {
        SharedPreferences.Editor editor = backgrounds.preferences.edit();
        editor.putInt("CHK_THEME", R.drawable.bg_14);
        editor.putInt("CHK_Back", 1);
        editor.commit();

        // Goes back only after the synchronous commit, so the screen shown next can read the new
        // values.
        backgrounds.onBackPressed();
    }
}

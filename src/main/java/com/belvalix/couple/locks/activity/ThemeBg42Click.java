/*
 * Saves bg_42's drawable id under CHK_THEME and 1 under CHK_Back, then leaves Backgrounds through
 * onBackPressed. commit writes synchronously, so the values are stored before the screen closes.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class ThemeBg42Click implements View.OnClickListener {
    final Backgrounds backgrounds;
    
    ThemeBg42Click(Backgrounds backgrounds) {
        this.backgrounds = backgrounds;
    }

    public void onClick(View view) {
        SharedPreferences.Editor editor = this.backgrounds.preferences.edit();
        editor.putInt("CHK_THEME", R.drawable.bg_42);
        editor.putInt("CHK_Back", 1);
        editor.commit();
        this.backgrounds.onBackPressed();
    }
}

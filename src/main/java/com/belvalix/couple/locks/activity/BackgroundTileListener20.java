package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class BackgroundTileListener20 implements View.OnClickListener {
    final Backgrounds backgrounds;
    
    BackgroundTileListener20(Backgrounds backgrounds) {
        this.backgrounds = backgrounds;
    }

    /**
     * Saves bg_20 as the theme; commit() writes synchronously, so the choice is stored before
     * onBackPressed() leaves.
     */
    public void onClick(View view) {
        SharedPreferences.Editor editor = this.backgrounds.preferences.edit();
        editor.putInt("CHK_THEME", R.drawable.bg_20);
        editor.putInt("CHK_Back", 1);
        editor.commit();
        this.backgrounds.onBackPressed();
    }
}

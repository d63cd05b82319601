package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class BackgroundTileListener31 implements View.OnClickListener {
    final Backgrounds backgrounds;
    
    BackgroundTileListener31(Backgrounds backgrounds) {
        this.backgrounds = backgrounds;
    }

    /**
     * Saves bg_31 as the theme; commit() writes synchronously, so the choice is stored before
     * onBackPressed() leaves.
     */
    public void onClick(View view) {
        SharedPreferences.Editor editor = this.backgrounds.preferences.edit();
        editor.putInt("CHK_THEME", R.drawable.bg_31);
        editor.putInt("CHK_Back", 1);
        editor.commit();
        this.backgrounds.onBackPressed();
    }
}

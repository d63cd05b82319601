/*
 * Click handler for the Backgrounds screen that stores bg_39 as the chosen theme, then closes the
 * screen.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class SetTheme39Listener implements View.OnClickListener {

	final Backgrounds backgrounds;

	SetTheme39Listener(Backgrounds backgrounds) {
		this.backgrounds = backgrounds;
	}

	@Override
	public void onClick(View view) {
		SharedPreferences.Editor editor = backgrounds.preferences.edit();
		editor.putInt("CHK_THEME", R.drawable.bg_39);
		editor.putInt("CHK_Back", 1);
		// commit blocks until both keys are written, so the resumed screen sees the new theme
		// right away.
		editor.commit();
		backgrounds.onBackPressed();
	}

}

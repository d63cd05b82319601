/*
 * Stores bg_41 as the theme when clicked on the Backgrounds screen, then leaves that screen
 * through its back handling.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class SetTheme41Listener implements View.OnClickListener {

	final Backgrounds backgrounds;

	SetTheme41Listener(Backgrounds backgrounds) {
		this.backgrounds = backgrounds;
	}

	@Override
	public void onClick(View view) {
		SharedPreferences.Editor editor = backgrounds.preferences.edit();
		editor.putInt("CHK_THEME", R.drawable.bg_41);
		// Setting CHK_Back to 1 lets SettingsActivity.onResume show the chosen drawable as its
		// background hint.
		editor.putInt("CHK_Back", 1);
		editor.commit();
		backgrounds.onBackPressed();
	}

}

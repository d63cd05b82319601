/*
 * Click handler for the Backgrounds screen that saves bg_32 as the chosen theme, then leaves the
 * screen through its back handling.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class SetTheme32Listener implements View.OnClickListener {

	final Backgrounds backgrounds;

	SetTheme32Listener(Backgrounds backgrounds) {
		this.backgrounds = backgrounds;
	}

	@Override
	public void onClick(View view) {
		SharedPreferences.Editor editor = backgrounds.preferences.edit();
		editor.putInt("CHK_THEME", R.drawable.bg_32);
		// A CHK_Back of 1 is the flag SettingsActivity.onResume checks before it shows CHK_THEME
		// as its background hint.
		editor.putInt("CHK_Back", 1);
		editor.commit();
		backgrounds.onBackPressed();
	}

}

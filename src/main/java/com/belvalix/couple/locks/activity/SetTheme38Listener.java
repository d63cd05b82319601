/*
 * Saves bg_38 as the theme when clicked on the Backgrounds screen, then leaves that screen through
 * its back handling.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class SetTheme38Listener implements View.OnClickListener {

	final Backgrounds backgrounds;

	SetTheme38Listener(Backgrounds backgrounds) {
		this.backgrounds = backgrounds;
	}

	@Override
	public void onClick(View view) {
		SharedPreferences.Editor editor = backgrounds.preferences.edit();
		editor.putInt("CHK_THEME", R.drawable.bg_38);
		// A CHK_Back of 1 is what SettingsActivity.onResume checks before it applies CHK_THEME to
		// its background hint.
		editor.putInt("CHK_Back", 1);
		editor.commit();
		backgrounds.onBackPressed();
	}

}

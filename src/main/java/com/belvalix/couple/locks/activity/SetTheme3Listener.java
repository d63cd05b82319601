/*
 * Saves bg_3 as the theme when clicked on the Backgrounds screen, then leaves that screen through
 * onBackPressed.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class SetTheme3Listener implements View.OnClickListener {

	final Backgrounds backgrounds;

	SetTheme3Listener(Backgrounds backgrounds) {
		this.backgrounds = backgrounds;
	}

	@Override
	public void onClick(View view) {
		SharedPreferences.Editor editor = backgrounds.preferences.edit();
		editor.putInt("CHK_THEME", R.drawable.bg_3);
		// SettingsActivity.onResume only shows the CHK_THEME drawable as its background hint when
		// this flag equals 1.
		editor.putInt("CHK_Back", 1);
		editor.commit();
		backgrounds.onBackPressed();
	}

}

/*
 * Click handler for the Backgrounds screen that saves bg_37 as the chosen theme and then closes
 * the screen.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class SetTheme37Listener implements View.OnClickListener {

	final Backgrounds backgrounds;

	SetTheme37Listener(Backgrounds backgrounds) {
		this.backgrounds = backgrounds;
	}

	@Override
	public void onClick(View view) {
		SharedPreferences.Editor editor = backgrounds.preferences.edit();
		editor.putInt("CHK_THEME", R.drawable.bg_37);
		editor.putInt("CHK_Back", 1);
		// commit writes synchronously, so a screen resumed after onBackPressed reads the new
		// CHK_THEME value.
		editor.commit();
		backgrounds.onBackPressed();
	}

}

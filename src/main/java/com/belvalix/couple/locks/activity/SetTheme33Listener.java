/*
 * Click handler for the Backgrounds screen that stores bg_33 as the chosen theme, then closes the
 * screen through onBackPressed.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.belvalix.couple.locks.R;

class SetTheme33Listener implements View.OnClickListener {

	final Backgrounds backgrounds;

	SetTheme33Listener(Backgrounds backgrounds) {
		this.backgrounds = backgrounds;
	}

	@Override
	public void onClick(View view) {
		SharedPreferences.Editor editor = backgrounds.preferences.edit();
		editor.putInt("CHK_THEME", R.drawable.bg_33);
		editor.putInt("CHK_Back", 1);
		// commit writes synchronously, so both keys are on disk before onBackPressed runs and any
		// screen resumed afterwards reads the new theme.
		editor.commit();
		backgrounds.onBackPressed();
	}

}

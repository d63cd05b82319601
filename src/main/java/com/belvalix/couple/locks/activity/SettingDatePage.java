/*
 * Settings screen for the lock screen date: onCreate applies the asset font to the title, shows
 * the stored on/off state as a check image and wires the toggle row and color row to listeners.
 * Those listeners call back into this activity, and the color row leads to showColorPicker.
 */
package com.belvalix.couple.locks.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalix.couple.locks.R;

import yuku.ambilwarna.AmbilWarnaDialog;

public class SettingDatePage extends Activity {

	RelativeLayout dateColorLayout, enableLayout;
	SharedPreferences prefs;
	ImageView enableToggle;
	/**
	 * Every ID listed here gets the asset font in onCreate, so a new title view only needs its ID
	 * added.
	 */
	int[] navTextIds = { R.id.txtNavText };  
   
	/**
	 * The picker opens at blue each time; DateColorListener receives the user's choice.
	 */
	public void showColorPicker() {
		(new AmbilWarnaDialog(this, Color.BLUE, new DateColorListener(this))).show();
	}

	/**
	 * textViewId must name a TextView in the current layout, or the cast or call throws.
	 */
	public void applyFont(int textViewId) {
		TextView navigationText = (TextView) findViewById(textViewId);
		// The font is loaded from assets again on every call rather than cached.
		Typeface newFont = Typeface.createFromAsset(getAssets(), "FONT1.TTF");
		navigationText.setTypeface(newFont);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page_date);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		for (int i = 0; i < navTextIds.length; i++) {
			applyFont(navTextIds[i]);
		}

		enableToggle = (ImageView) findViewById(R.id.btnSetDateEnOnOff);
		enableLayout = (RelativeLayout) findViewById(R.id.relSetDateEn);
		// The default of 1 shows the date as enabled when the key has never been saved; any stored
		// value other than 1 counts as off.
		boolean isDateEnabled = prefs.getInt("CHK_ENABLE_DATE", 1) == 1;
		if (isDateEnabled) {
			enableToggle.setImageResource(R.drawable.chek);
		} else {
			enableToggle.setImageResource(R.drawable.unchek);
		}
		// prefs and enableToggle are set above, before the listener is attached, so a click
		// handler that reads them sees non-null fields.
		enableLayout.setOnClickListener(new DateToggleClickListener(this));
		dateColorLayout = (RelativeLayout) findViewById(R.id.relSetDateColor);

		dateColorLayout.setOnClickListener(new DateButtonClickListener(this));
	}


}

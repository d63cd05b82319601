/*
 * Settings screen for the lock screen time. onCreate applies the asset font, shows CHK_ENABLE_TIME
 * as a check image, fills a spinner with the two clock formats and restores the saved choice, then
 * wires the toggle row, spinner and color row to listeners. The color row leads to
 * showColorPicker.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.belvalix.couple.locks.R;

import yuku.ambilwarna.AmbilWarnaDialog;

public class SettingTimePage extends Activity {
    
	RelativeLayout timeColorLayout, enableLayout;
	SharedPreferences prefs;
	ImageView enableToggle;
	int[] navTextIds = { R.id.txtNavText };
    private Spinner formatSpinner;

	/**
	 * The picker opens at blue; TimeColorListener receives the chosen color.
	 */
	public void showColorPicker() {
		(new AmbilWarnaDialog(this, Color.BLUE, new TimeColorListener(this))).show();
	}

	public void applyFont(int textViewId) {
		TextView navigationText = (TextView) findViewById(textViewId);
		Typeface newFont = Typeface.createFromAsset(getAssets(), "FONT1.TTF");
		navigationText.setTypeface(newFont);
	}

	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page_time);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		for (int i = 0; i < navTextIds.length; i++) {
			applyFont(navTextIds[i]);
		}

		enableToggle = (ImageView) findViewById(R.id.btnSetTimeEnOnOff);
		enableLayout = (RelativeLayout) findViewById(R.id.relSetTimeEn);
		// A missing key counts as enabled because the default is 1; only a stored 1 shows the
		// check image.
		boolean isTimeEnabled = prefs.getInt("CHK_ENABLE_TIME", 1) == 1;
		if (isTimeEnabled) {
			enableToggle.setImageResource(R.drawable.chek);
		} else {
			enableToggle.setImageResource(R.drawable.unchek);
		}
		enableLayout.setOnClickListener(new TimeToggleClickListener(this));

		timeColorLayout = (RelativeLayout) findViewById(R.id.relSetTimeColor);
         // The order is significant: position 0 is the 12-hour format and position 1 the 24-hour
         // format, matching the index stored under SET_TIME_FORMATE.
         String[] formats = new String[]{
        		 "12 hours","24 hours"
         };
         formatSpinner = (Spinner) findViewById(R.id.spinner1);
          // The activity is passed twice, once as a Context and once as a second argument whose
          // use lies inside TimeFormatAdapter.
          TimeFormatAdapter adapter = new TimeFormatAdapter(this, this, R.layout.custom_spinner, formats);
          formatSpinner.setAdapter(adapter);
          // The saved value is a spinner position, so a default of 0 selects "12 hours".
          int selectedItem = prefs.getInt("SET_TIME_FORMATE", 0);
          formatSpinner.setSelection(selectedItem);
          // The selection listener is attached after the saved position has been applied.
          formatSpinner.setOnItemSelectedListener(new TimeFormatSelectedListener(this));
		timeColorLayout.setOnClickListener(new TimeButtonClickListener(this));

	}
}

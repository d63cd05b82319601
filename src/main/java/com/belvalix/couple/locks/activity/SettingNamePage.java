/*
 * Settings screen for the lock screen name. onCreate sets up a banner and an interstitial ad, then
 * applies the asset font, reflects CHK_ENABLE_NAME in a check image and wires the name, toggle and
 * color rows to listeners. The ad is paused, resumed and destroyed with the activity, and leaving
 * by back shows the interstitial if it has loaded.
 */
package com.belvalix.couple.locks.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belvalix.couple.locks.R;

import yuku.ambilwarna.AmbilWarnaDialog;
import com.belvalix.couple.locks.config.AdUnitIds;

public class SettingNamePage extends Activity {

	RelativeLayout nameColorLayout, nameLayout, enableLayout;
	SharedPreferences prefs;
	ImageView enableToggle;
	int[] navTextIds = { R.id.txtNavText };
	private AdView adView;
	private InterstitialAd interstitialAd;

	/**
	 * Returns false when there is no active network (getActiveNetworkInfo gives null) and
	 * otherwise reports whether that network is connected.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return false;
		} else
			return ni.isConnected();

	}

	/**
	 * The color picker always starts at blue; NameColorListener handles the chosen color.
	 */
	public void showColorPicker() {
		(new AmbilWarnaDialog(this, Color.BLUE, new NameColorListener(this))).show();
	}

	public void applyFont(int textViewId) {
		TextView navigationText = (TextView) findViewById(textViewId);
		Typeface newFont = Typeface.createFromAsset(getAssets(), "FONT1.TTF");
		navigationText.setTypeface(newFont);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first; the interstitial then shows over the
		// previous screen, and only if it has already loaded.
		super.onBackPressed();
		if (interstitialAd != null && interstitialAd.isLoaded())
			interstitialAd.show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page_name);
		// Any exception during ad setup is swallowed, so the preference UI below is still built;
		// adView or interstitialAd may then be left half set up.
		try {
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(AdUnitIds.BANNER_AD_UNIT_ID);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);

			boolean isConnected = isNetworkConnected();
			// When offline the banner container is hidden but the ad is still added and a load is
			// still requested.
			if (!isConnected) {
				layout.setVisibility(View.GONE);
			}
			layout.addView(adView);
			// One AdRequest is built and reused for both the banner and the interstitial.
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(AdUnitIds.INTERSTITIAL_AD_UNIT_ID);

			interstitialAd.loadAd(adRequest);

			interstitialAd.setAdListener(new NameAdListener(this));
		} catch (Exception e) {
		}
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		for (int i = 0; i < navTextIds.length; i++) {
			applyFont(navTextIds[i]);
		}
		nameLayout = (RelativeLayout) findViewById(R.id.relSetName);

		nameColorLayout = (RelativeLayout) findViewById(R.id.relSetNameColor);
		nameLayout.setOnClickListener(new NameEditDialogClickListener(this));

		enableToggle = (ImageView) findViewById(R.id.btnSetNameEnOnOff);
		enableLayout = (RelativeLayout) findViewById(R.id.relSetNameEn);
		// A missing key defaults to 1, so the name counts as enabled until a value other than 1 is
		// saved.
		boolean isNameEnabled = prefs.getInt("CHK_ENABLE_NAME", 1) == 1;
		if (isNameEnabled) {
			enableToggle.setImageResource(R.drawable.chek);
		} else {
			enableToggle.setImageResource(R.drawable.unchek);
		}
		enableLayout.setOnClickListener(new NameToggleClickListener(this));

		nameColorLayout.setOnClickListener(new NameButtonClickListener(this));

	}

	@Override
	public void onDestroy() {
		// Ad lifecycle calls are null-guarded because adView stays null if its constructor threw
		// inside the try block.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

}

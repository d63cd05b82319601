/*
 * Settings screen for the unlock password. onCreate sets up banner and interstitial ads, applies
 * the asset font, reflects CHK_ENABLE_PWD in a check image and wires the toggle and password rows
 * to listeners. showPasswordDialog builds the entry dialog and gives its save and cancel listeners
 * the fields and dialog they need; the banner follows the activity lifecycle and back shows a
 * loaded interstitial.
 */
package com.belvalix.couple.locks.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belvalix.couple.locks.R;
import com.belvalix.couple.locks.config.AdUnitIds;

public class SettingPwdPage extends Activity {
	SharedPreferences prefs;
	RelativeLayout passwordLayout, enableLayout;
	ImageView enableToggle;
	int[] navTextIds = { R.id.txtNavText };
	private AdView adView;

	private InterstitialAd interstitialAd;

	/**
	 * Reports false when getActiveNetworkInfo returns null, otherwise whether the active network
	 * is connected.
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
	 * A new dialog is built on every call, so the fields start empty each time it opens.
	 */
	public void showPasswordDialog() {
		Dialog customDialog = new Dialog(this, R.style.FullHeightDialog);
		// The transparent window background lets the rounded shape in set_pwd_dialog show instead
		// of the default dialog frame.
		customDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		customDialog.setContentView(R.layout.set_pwd_dialog);
		EditText pwdEditText = (EditText) customDialog
				.findViewById(R.id.PwdDialEdit);
		EditText conPwdEditText = (EditText) customDialog
				.findViewById(R.id.PwdConDialEdit);
		TextView saveButton = (TextView) customDialog
				.findViewById(R.id.setPwdBtnOk);
		// The save listener gets both the password and confirmation fields plus the dialog, so it
		// can compare the two entries and dismiss the dialog itself.
		saveButton.setOnClickListener(new PwdSaveClickListener(this,
				pwdEditText, conPwdEditText, customDialog));

		TextView cancelButton = (TextView) customDialog
				.findViewById(R.id.setPwdBtnCancel);
		// The cancel listener is handed the same dialog instance so it can close it.
		cancelButton.setOnClickListener(new PwdDialogCancelListener(this,
				customDialog));
		customDialog.show();

	}

	public void applyFont(int textViewId) {
		TextView navigationText = (TextView) findViewById(textViewId);
		Typeface newFont = Typeface.createFromAsset(getAssets(), "FONT1.TTF");
		navigationText.setTypeface(newFont);
	}

	@Override
	public void onBackPressed() {
		// The activity finishes first; the interstitial appears afterwards, only once it has
		// finished loading.
		super.onBackPressed();
		if (interstitialAd != null && interstitialAd.isLoaded())
			interstitialAd.show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_page_password);
		// Ad setup failures are caught and ignored so the password settings below still get built.
		try {
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(AdUnitIds.BANNER_AD_UNIT_ID);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);

			boolean isConnected = isNetworkConnected();
			// Offline, the banner container is hidden, yet the ad is still attached and asked to
			// load.
			if (!isConnected) {
				layout.setVisibility(View.GONE);
			}

			layout.addView(adView);

			// The same AdRequest serves both the banner load and the interstitial load.
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(AdUnitIds.INTERSTITIAL_AD_UNIT_ID);
			interstitialAd.loadAd(adRequest);

			interstitialAd.setAdListener(new PwdAdListener(this));

		} catch (Exception e) {

		}

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		for (int i = 0; i < navTextIds.length; i++) {
			applyFont(navTextIds[i]);
		}

		enableToggle = (ImageView) findViewById(R.id.btnSetPwdEnOnOff);
		enableLayout = (RelativeLayout) findViewById(R.id.relSetPwdEn);
		// Unlike the name, date and time pages, the default here is 0, so password protection is
		// off until CHK_ENABLE_PWD is saved as 1.
		boolean isPasswordEnabled = prefs.getInt("CHK_ENABLE_PWD", 0) == 1;
		if (isPasswordEnabled) {
			enableToggle.setImageResource(R.drawable.chek);
		} else {
			enableToggle.setImageResource(R.drawable.unchek);
		}
		enableLayout.setOnClickListener(new PwdToggleClickListener(this));
		passwordLayout = (RelativeLayout) findViewById(R.id.relSetPwd);

		passwordLayout.setOnClickListener(new PwdButtonClickListener(this));

	}

	@Override
	public void onDestroy() {
		// The null check covers the case where the AdView constructor threw and the catch left
		// adView unset.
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

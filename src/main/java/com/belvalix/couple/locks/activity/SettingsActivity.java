/*
 * Main settings screen. onCreate sets up banner and interstitial ads, starts a background fetch of
 * an app list when online, starts or stops MyService to match CHK_ENABLE, and wires each row to a
 * listener that opens a sub-page or toggles the service. onResume refreshes the shape and
 * background hints from preferences, so changes made on other screens appear on return. Back opens
 * an exit dialog instead of closing; that dialog lists the fetched apps only when adApps has been
 * filled.
 */
package com.belvalix.couple.locks.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belvalix.couple.locks.R;
import com.belvalix.couple.locks.config.AdAppAdapter;
import com.belvalix.couple.locks.config.AdAppFetcher;
import com.belvalix.couple.locks.config.AdUnitIds;
import com.belvalix.couple.locks.service.MyService;

import org.json.JSONArray;

public class SettingsActivity extends Activity {
	/**
	 * shapeHint and backHint are previews redrawn in onResume from PASS_SHAPE and CHK_THEME.
	 */
	ImageView enableToggle, shapeHint, backHint;
	RelativeLayout enabledLayout, backgroundLayout, photoLayout;
	SharedPreferences prefs;
	Dialog exitDialog;
	ListView adAppList;
	TextView nameText, passText, dateText, timeText;
	private AdView adView;

	private InterstitialAd interstitialAd;

	AdAppFetcher appFetcher = new AdAppFetcher();
	/**
	 * Stays null until something assigns the fetched list; showExitDialog adds the app list only
	 * when it is non-null.
	 */
	JSONArray adApps = null;
	/**
	 * ImageLoader is a process-wide singleton; onCreate initializes it before anything uses it.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	static String appListUrl = "http://appfeed.example/apps/get_app_list.php";

	/**
	 * Returns true at once below Android M, where overlay permission is granted at install. On
	 * newer versions it returns false when overlays are not allowed and also shows a dialog; the
	 * return value does not wait for the user's answer.
	 */
	final boolean checkOverlayPermission() {
		boolean permissionGranted = true;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

			return permissionGranted;
		}

		if (!Settings.canDrawOverlays(this)) {
			permissionGranted = false;
			AlertDialog.Builder permissionDialog = new AlertDialog.Builder(this);

			String permissionInfoTitle;
			String okText = "OK";
			String cancelText = "Not Now";
			// Example: an app name "Locks" and a title string "needs permission" give "Locks needs
			// permission".
			permissionInfoTitle = getString(R.string.app_name) + " "
					+ getString(R.string.permission_info_title);

			permissionDialog.setTitle(permissionInfoTitle);

			// Both buttons are wired to listeners that keep a reference to this activity.
			permissionDialog.setNegativeButton(cancelText,
					new SettingsDialogClickListener(this));

			permissionDialog.setPositiveButton(okText, new SettingsDialogOkListener(this));

			permissionDialog.show();
		}
		return permissionGranted;
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return false;
		} else
			return ni.isConnected();

	}

	/**
	 * A new dialog is built on every call and stored in exitDialog, replacing the previous
	 * reference.
	 */
	public void showExitDialog() {
		exitDialog = new Dialog(this, R.style.Dialog_No_Border);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(this);
		View content = inflater.inflate(R.layout.exit_dialog, null);
		final View viewExtra = content.findViewById(R.id.viewExtra);
		adAppList = (ListView) content.findViewById(R.id.listAdApp);
		// Without fetched data, the list has no adapter and viewExtra keeps the visibility set in
		// the layout.
		if (adApps != null) {
			AdAppAdapter adAppAdapter = new AdAppAdapter(this, adApps);
			adAppList.setAdapter(adAppAdapter);
			viewExtra.setVisibility(View.VISIBLE);
		}

		Button btnYes = (Button) content.findViewById(R.id.cadbtnYes);
		Button btnNo = (Button) content.findViewById(R.id.cadbtnNo);
		Button btnMore = (Button) content.findViewById(R.id.cadbtnMore);

		// One listener handles Yes, No and More; it must tell the buttons apart by the clicked
		// view.
		final ExitDialogClickListener exitDialogListener = new ExitDialogClickListener(
				this);

		btnYes.setOnClickListener(exitDialogListener);
		btnNo.setOnClickListener(exitDialogListener);
		btnMore.setOnClickListener(exitDialogListener);

		exitDialog.setContentView(content);

		exitDialog.show();
	}

	public void applyFont(int textViewId) {
		TextView navigationText = (TextView) findViewById(textViewId);
		Typeface newFont = Typeface.createFromAsset(getAssets(), "FONT1.TTF");
		navigationText.setTypeface(newFont);
	}

	/**
	 * Back never closes this screen directly; leaving goes through the exit dialog.
	 */
	@Override
	public void onBackPressed() {

		showExitDialog();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_main);
		// Ad setup exceptions are swallowed so the rest of onCreate still runs.
		try {
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(AdUnitIds.BANNER_AD_UNIT_ID);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);

			boolean isConnected = isNetworkConnected();
			// Offline, the container is hidden but the banner is still added and a load requested.
			if (!isConnected) {
				layout.setVisibility(View.GONE);
			}

			layout.addView(adView);

			// A single request object is shared by the banner and interstitial loads.
			AdRequest adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);

			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(AdUnitIds.INTERSTITIAL_AD_UNIT_ID);

			interstitialAd.loadAd(adRequest);

			interstitialAd.setAdListener(new SettingsAdListener(this));
		} catch (Exception e) {
		}

		// Must run before anything uses imageLoader, presumably the exit dialog's list adapter.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		boolean isConnected = isNetworkConnected();
		// The network is checked again here, since the earlier result lives inside the try block;
		// offline, no fetch starts and adApps stays null.
		if (isConnected) {
			AppListLoadTask appLoadTask = new AppListLoadTask(this);
			// An empty String array is passed, so the task's parameters are unused.
			appLoadTask.execute(new String[0]);
		}

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		applyFont(R.id.txtNavText);

		enabledLayout = (RelativeLayout) findViewById(R.id.relEnabled);
		backgroundLayout = (RelativeLayout) findViewById(R.id.relSetBack);
		photoLayout = (RelativeLayout) findViewById(R.id.relSetPhoto);
		shapeHint = (ImageView) findViewById(R.id.imgHintShape);
		backHint = (ImageView) findViewById(R.id.imgHintBack);

		enableToggle = (ImageView) findViewById(R.id.btnEnaOnOff);
		nameText = (TextView) findViewById(R.id.txtSetName);
		passText = (TextView) findViewById(R.id.txtSetPass);
		dateText = (TextView) findViewById(R.id.txtSetDate);
		timeText = (TextView) findViewById(R.id.txtSetTime);

		// With the default of 0, the service is stopped on first launch until CHK_ENABLE is saved
		// as 1.
		boolean isServiceEnabled = prefs.getInt("CHK_ENABLE", 0) == 1;
		if (isServiceEnabled) {
			enableToggle.setImageResource(R.drawable.chek);
			// startService and stopService run on every onCreate, so the running state is resynced
			// to the stored flag each time the screen is created.
			Intent intent = new Intent(this, MyService.class);
			startService(intent);
		} else {
			enableToggle.setImageResource(R.drawable.unchek);
			Intent intent = new Intent(this, MyService.class);
			stopService(intent);
		}

		enabledLayout.setOnClickListener(new ServiceToggleClickListener(this));
		nameText.setOnClickListener(new OpenNamePageListener(this));
		photoLayout.setOnClickListener(new OpenCouplePhotoListener(this));
		dateText.setOnClickListener(new OpenDatePageListener(this));
		timeText.setOnClickListener(new OpenTimePageListener(this));
		backgroundLayout.setOnClickListener(new OpenBackgroundsListener(this));
		passText.setOnClickListener(new OpenPwdPageListener(this));
	}

	@Override
	public void onDestroy() {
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
	protected void onResume() {
		// prefs and the hint views are assigned in onCreate, which always runs before onResume, so
		// they are non-null here.
		super.onResume();
		// PASS_SHAPE defaults to 1; a value outside 1 to 4 matches no case and leaves the previous
		// image in place.
		int shapePosition = prefs.getInt("PASS_SHAPE", 1);
		switch (shapePosition) {
		case 1:
			shapeHint.setImageResource(R.drawable.frame_1);
			break;
		case 2:
			shapeHint.setImageResource(R.drawable.frame2);
			break;
		case 3:
			shapeHint.setImageResource(R.drawable.frame3);
			break;
		case 4:
			shapeHint.setImageResource(R.drawable.frame4);
			break;
		}
		// CHK_Back defaults to 1, so the hint shows CHK_THEME, or bg_1 when no theme has been
		// saved; the SetTheme listeners write both keys.
		boolean isChecked = prefs.getInt("CHK_Back", 1) == 1;
		if (isChecked) {
			backHint.setImageResource(prefs.getInt("CHK_THEME", R.drawable.bg_1));
		}
		// The banner resumes after the hints are refreshed, and only if ad setup in onCreate
		// created it.
		if (adView != null) {
			adView.resume();
		}
	}

}

/*
 * A base activity for runtime permissions. Subclasses ask through requestStoragePermissions or
 * checkAndRequestPermissions, and get onPermissionGranted or onPermissionDenied with the same
 * request code. If everything is already held, onPermissionGranted runs before the request call
 * returns. Otherwise the system dialog decides, and a denial also shows a Snackbar whose action is
 * a SettingsActionClick.
 */
package com.belvalix.couple.locks.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.belvalix.couple.locks.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionActivity extends AppCompatActivity {
	public abstract void onPermissionGranted(int requestCode);
	public abstract void onPermissionDenied(int requestCode);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void requestStoragePermissions() {
		checkAndRequestPermissions(new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE }, 200);
	}

	public void checkAndRequestPermissions(String[] permissions,
			int requestCode) {
		String[] ungrantedPermissions = getUngrantedPermissions(permissions);
		if (ungrantedPermissions.length != 0) {
			// PERMISSION_DENIED is -1 and PERMISSION_GRANTED is 0, so a non-zero sum means at
			// least one permission is still denied.
			int permissionDeniedCount = 0;
			boolean shouldRequestPermissionRationale = false;
			for (String permission : ungrantedPermissions) {
				permissionDeniedCount += ContextCompat.checkSelfPermission(this, permission);
				shouldRequestPermissionRationale = shouldRequestPermissionRationale
						|| ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
			}
			if (permissionDeniedCount != 0) {
				ActivityCompat.requestPermissions(this, ungrantedPermissions, requestCode);
			} else {
				onPermissionGranted(requestCode);
			}
		} else {
			onPermissionGranted(requestCode);
		}
	}

	public String[] getUngrantedPermissions(String[] permissions) {
		List<String> ungrantedPermissions = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED)
				ungrantedPermissions.add(permissions[i]);
		}
		// An input where everything is held gives an empty array, which the caller treats as all
		// granted.
		String p[] = new String[ungrantedPermissions.size()];
		return ungrantedPermissions.toArray(p);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The results are summed the same way, so any -1 makes the sum non-zero. An empty array,
		// which the system sends when a request is interrupted, counts as denied.
		int sum = 0;
		for (int grantResult : grantResults)
			sum += grantResult;
		if (grantResults.length > 0 && sum == 0) {
			onPermissionGranted(requestCode);
		} else {
			// A failure while building the Snackbar is only logged, and onPermissionDenied is
			// still called afterwards.
			try {
				Snackbar snackbar = Snackbar
						.make(findViewById(android.R.id.content),
								getString(R.string.runtime_permission_msg), Snackbar.LENGTH_LONG)
						.setAction(getString(R.string.SETTING), new SettingsActionClick(PermissionActivity.this)).setActionTextColor(Color.GREEN);
				((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.CYAN);
				snackbar.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			onPermissionDenied(requestCode);
		}
	}
}

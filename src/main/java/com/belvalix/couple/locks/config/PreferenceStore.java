/*
 * Static helpers that each store one key in the app's default SharedPreferences and commit it at
 * once.
 */
package com.belvalix.couple.locks.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Writes into the default SharedPreferences, where the lock screen reads its settings.
 */
public class PreferenceStore {

	public static void putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString(key, value);
		// commit() writes to disk before it returns, so a screen that reads this key next sees the
		// new value.
		editor.commit();
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt(key, value);
		editor.commit();
	}
}

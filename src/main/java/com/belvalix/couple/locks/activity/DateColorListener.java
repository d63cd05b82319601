/*
 * Receives the date page's color picker result. OK saves the chosen color int under
 * SET_DATE_COLOR, and cancel saves nothing.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;

import yuku.ambilwarna.AmbilWarnaDialog;

class DateColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final SettingDatePage datePage;

    DateColorListener(SettingDatePage page) {
        datePage = page;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        SharedPreferences.Editor editor = datePage.prefs.edit();
        editor.putInt("SET_DATE_COLOR", color);
        // commit writes synchronously, so the color is stored before this callback returns.
        editor.commit();
    }
}

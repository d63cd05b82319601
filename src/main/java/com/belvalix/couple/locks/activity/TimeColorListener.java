/*
 * Receives the time page's color picker result. OK saves the chosen color int under
 * SET_TIME_COLOR, and cancel saves nothing.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;

import yuku.ambilwarna.AmbilWarnaDialog;

class TimeColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final SettingTimePage timePage;

    TimeColorListener(SettingTimePage page) {
        timePage = page;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        SharedPreferences.Editor editor = timePage.prefs.edit();
        editor.putInt("SET_TIME_COLOR", color);
        // commit writes synchronously, so the color is stored before this callback returns.
        editor.commit();
    }
}

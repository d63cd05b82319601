/*
 * Receives the name page's color picker result. OK saves the chosen color int under
 * SET_NAME_COLOR, and cancel saves nothing.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;

import yuku.ambilwarna.AmbilWarnaDialog;

class NameColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final SettingNamePage namePage;

    NameColorListener(SettingNamePage page) {
        namePage = page;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        SharedPreferences.Editor editor = namePage.prefs.edit();
        editor.putInt("SET_NAME_COLOR", color);
        // commit writes synchronously, so the color is stored before this callback returns.
        editor.commit();
    }
}

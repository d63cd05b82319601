/*
 * Saves the spinner position chosen on SettingTimePage under SET_TIME_FORMATE. The stored value is
 * an index into the format array, not the format text.
 */
package com.belvalix.couple.locks.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class TimeFormatSelectedListener implements AdapterView.OnItemSelectedListener {

    final SettingTimePage timePage;

    TimeFormatSelectedListener(SettingTimePage page) {
        timePage = page;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        SharedPreferences.Editor editor = timePage.prefs.edit();
        editor.putInt("SET_TIME_FORMATE", position);
        editor.commit();
    }

    /**
     * When nothing is selected, no write happens, so the last stored index stays.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

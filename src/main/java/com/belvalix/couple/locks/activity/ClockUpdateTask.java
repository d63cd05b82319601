/*
 * Refreshes LockScreenActivity's time, suffix and date texts from the current clock, using the
 * layout chosen by the "SET_TIME_FORMATE" preference. Any exception is swallowed, so a failed
 * update ends quietly and may leave some texts unchanged.
 */
package com.belvalix.couple.locks.activity;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class ClockUpdateTask implements Runnable {
    final LockScreenActivity activity;

    ClockUpdateTask(LockScreenActivity activity) {
        this.activity = activity;
    }

    @SuppressLint({"SimpleDateFormat"})
    public void run() {
        try {
            Date date = new Date();
            int hours = date.getHours();
            int minutes = date.getMinutes();
            int seconds = date.getSeconds();
            // The 24-hour text is built by hand: minutes are padded and hours are not, so 9:05
            // gives "9:05" and 14:30 gives "14:30".
            String time24h = hours + ":" + (minutes < 10 ? "0" : "") + minutes;
            SimpleDateFormat clockFormat;
            String formattedTime;
            String amPmText;
            // A value of 0, which is also the default when unset, selects 12 hours. "hh:mm" pads
            // the hour, so 2:05 PM shows "02:05" with the locale's marker in the suffix. Any other
            // value shows 24-hour text with unpadded seconds as the suffix, e.g. " 7".
            if (activity.prefs.getInt("SET_TIME_FORMATE", 0) == 0) {
                clockFormat = new SimpleDateFormat("hh:mm");
                formattedTime = clockFormat.format(Calendar.getInstance().getTime());
                clockFormat = new SimpleDateFormat("a");
                amPmText = clockFormat.format(Calendar.getInstance().getTime());
                activity.timeText.setText(formattedTime);
                activity.timeAmText.setText(" " + amPmText);
            } else {
                activity.timeText.setText(time24h);
                activity.timeAmText.setText(" " + seconds);
            }

            // The date text shows the short day name, day, short month and year, read from a fresh
            // Calendar.
            clockFormat = new SimpleDateFormat("EEE, d MMM, yyyy");
            formattedTime = clockFormat.format(Calendar.getInstance().getTime());
            activity.dateText.setText(formattedTime);
        } catch (Exception e) {
        }
    }
}

/*
 * Handles a click on the keypad's 0 key by forwarding the button's resource id, R.id.num0, to
 * LockScreenActivity.onKeyPressed.
 */
package com.belvalix.couple.locks.activity;

import android.view.View;

import com.belvalix.couple.locks.R;

class KeypadButton0Click implements View.OnClickListener {
    final LockScreenActivity activity;

    KeypadButton0Click(LockScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onKeyPressed(R.id.num0);
    }
}

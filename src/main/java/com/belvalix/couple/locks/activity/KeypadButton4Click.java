/*
 * Handles a click on the keypad's 4 key by forwarding the button's resource id, R.id.num4, to
 * LockScreenActivity.onKeyPressed.
 */
package com.belvalix.couple.locks.activity;

import android.view.View;

import com.belvalix.couple.locks.R;

class KeypadButton4Click implements View.OnClickListener {
    final LockScreenActivity activity;

    KeypadButton4Click(LockScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onKeyPressed(R.id.num4);
    }
}

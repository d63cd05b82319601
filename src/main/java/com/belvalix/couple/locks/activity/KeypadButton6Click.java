/*
 * Handles a click on the keypad's 6 key by forwarding the button's resource id, R.id.num6, to
 * LockScreenActivity.onKeyPressed.
 */
package com.belvalix.couple.locks.activity;

import android.view.View;

import com.belvalix.couple.locks.R;

class KeypadButton6Click implements View.OnClickListener {
    final LockScreenActivity activity;

    KeypadButton6Click(LockScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onKeyPressed(R.id.num6);
    }
}

/*
 * Handles a click on the keypad's 9 key by forwarding the button's resource id, R.id.num9, to
 * LockScreenActivity.onKeyPressed.
 */
package com.belvalix.couple.locks.activity;

import android.view.View;

import com.belvalix.couple.locks.R;

class KeypadButton9Click implements View.OnClickListener {
    final LockScreenActivity activity;

    KeypadButton9Click(LockScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onKeyPressed(R.id.num9);
    }
}

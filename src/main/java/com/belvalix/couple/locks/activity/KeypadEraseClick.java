/*
 * Click listener that hands a tap on the erase key to the lock screen activity, which handles
 * every key through onKeyPressed.
 */
package com.belvalix.couple.locks.activity;

import android.view.View;

import com.belvalix.couple.locks.R;

class KeypadEraseClick implements View.OnClickListener {
    final LockScreenActivity activity;

    KeypadEraseClick(LockScreenActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Passes the numErase view id to onKeyPressed.
        this.activity.onKeyPressed(R.id.numErase);
    }
}

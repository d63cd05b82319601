/*
 * Dismisses the lock whenever a page is selected, unless CHK_ENABLE_PWD is 1; in that case a page
 * change does nothing here. Scroll callbacks are ignored.
 */
package com.belvalix.couple.locks.activity;

import android.support.v4.view.ViewPager;

class LockPageChangeListener implements ViewPager.OnPageChangeListener {
    final LockScreenActivity activity;

    LockPageChangeListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    public void onPageSelected(int position) {
        if (this.activity.prefs.getInt("CHK_ENABLE_PWD", 0) != 1) {
            this.activity.dismissLock();
        }

    }

    public void onPageScrollStateChanged(int state) {
    }
}

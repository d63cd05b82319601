/*
 * Supplies LockScreenActivity's two pager pages. Page 0 is the dummy layout, plus the PIN layout
 * when CHK_ENABLE_PWD is 1, and page 1 is the slide layout. Each view is inflated, added to the
 * pager and passed to the activity's setup method. The view that method returns becomes the page
 * key, which isViewFromObject matches and destroyItem removes.
 */
package com.belvalix.couple.locks.activity;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.belvalix.couple.locks.R;

class LockPagerAdapter extends PagerAdapter {
    final LockScreenActivity activity;

    public LockPagerAdapter(LockScreenActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return 2;
    }

    public Object instantiateItem(View container, int position) {
        LayoutInflater inflater = (LayoutInflater)container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View page;
        switch(position) {
            case 0:
                page = inflater.inflate(R.layout.activity_main_dummy, null);
                ((ViewPager)container).addView(page, 0);
                // With a PIN, both the dummy and PIN views are added at index 0. The object
                // returned, and later removed, is whatever setupPinViews returns.
                if (this.activity.prefs.getInt("CHK_ENABLE_PWD", 0) == 1) {
                    View pinView = inflater.inflate(R.layout.activity_main_pin, null);
                    ((ViewPager)container).addView(pinView, 0);
                    page = this.activity.setupPinViews(pinView);
                }
                break;
            case 1:
                View slideView = inflater.inflate(R.layout.activity_main_slide, null);
                ((ViewPager)container).addView(slideView, 0);
                page = this.activity.setupLockViews(slideView);
                break;
            default:
                // Unreachable while getCount() returns 2.
                page = inflater.inflate(0, null);
                ((ViewPager)container).addView(page, 0);
        }

        return page;
    }

    /**
     * object is the view that instantiateItem returned for this position.
     */
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The adapter saves no state, so after recreation the pages are rebuilt from the current
     * preferences.
     */
    public Parcelable saveState() {
        return null;
    }
}

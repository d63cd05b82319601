/*
 * Animates ViewPager pages as cards. Pages within one page of the centre shrink, to no less than
 * 85%, and fade toward half opacity. They are also shifted back toward the centre, and pages
 * further out are hidden.
 */
package com.belvalix.couple.locks.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardPageTransformer implements ViewPager.PageTransformer {
    final LockScreenActivity activity;

    public CardPageTransformer(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        int height = view.getHeight();
        // position is the page's offset from the current page in page widths: 0 is centred, and -1
        // and 1 are one page to either side.
        if (position < -1.0F) {
            view.setAlpha(0.0F);
        } else {
            if (position <= 1.0F) {
                // For example, position 0.1 gives scale 0.9. Any offset of 0.15 or more is clamped
                // to 0.85.
                float scale = Math.max(0.85F, 1.0F - Math.abs(position));
                float verticalMargin = (float)height * (1.0F - scale) / 2.0F;
                float horizontalMargin = (float)width * (1.0F - scale) / 2.0F;
                // With width and height both 1000 and scale 0.9, both margins are 50, so a
                // left-hand page moves 25 px right and a right-hand page moves 25 px left.
                if (position < 0.0F) {
                    view.setTranslationX(horizontalMargin - verticalMargin / 2.0F);
                } else {
                    view.setTranslationX(-horizontalMargin + verticalMargin / 2.0F);
                }

                view.setScaleX(scale);
                view.setScaleY(scale);
                // Maps scale 0.85..1 to alpha 0.5..1; for example, scale 0.9 gives about 0.67.
                view.setAlpha(0.5F + (scale - 0.85F) / (1.0F - 0.85F) * 0.5F);
            } else {
                // Pages more than one page to the right are hidden, matching the left-side case
                // above.
                view.setAlpha(0.0F);
            }

        }
    }
}

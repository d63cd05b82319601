package com.belvalix.couple.locks.crop;

import android.graphics.Bitmap;

/**
 * A bitmap handed to BitmapImageView to show.
 */
public class BitmapSource {
    final Bitmap bitmap;

    public BitmapSource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

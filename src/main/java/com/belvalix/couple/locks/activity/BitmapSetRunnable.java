/*
 * Wraps a call to CropImage.applyBitmap with a fixed bitmap, so that call can be posted or run as
 * a Runnable.
 */
package com.belvalix.couple.locks.activity;

import android.graphics.Bitmap;

class BitmapSetRunnable implements Runnable {
    final CropImage cropImage; 
    final Bitmap bitmap;

    BitmapSetRunnable(CropImage cropImage, Bitmap bitmap) {
        this.cropImage = cropImage;
        this.bitmap = bitmap;
    }

    public void run() {
    	cropImage.applyBitmap(bitmap);
    }
}

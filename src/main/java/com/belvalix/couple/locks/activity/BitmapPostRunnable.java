/*
 * Runs on CropImage's handler thread for BitmapSyncRunnable. If it was given a bitmap that differs
 * from the current source, it swaps that bitmap in, fits the view if it is unzoomed, and then
 * releases the waiting worker through the latch.
 */
package com.belvalix.couple.locks.activity;

import android.graphics.Bitmap;


import java.util.concurrent.CountDownLatch;

class BitmapPostRunnable implements Runnable {
    final BitmapSyncRunnable parent;
    final Bitmap bitmap;
    final CountDownLatch latch;

    BitmapPostRunnable(BitmapSyncRunnable parent, Bitmap bitmap, CountDownLatch latch) {
        this.parent = parent;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    public void run() {
        // A bitmap is swapped in only when it is non-null and differs from the current source. The
        // old source is recycled only after the view holds the new one.
        if (this.bitmap != this.parent.cropImage.sourceBitmap && this.bitmap != null) {
            this.parent.cropImage.cropImageView.setBitmap(this.bitmap, true);
            this.parent.cropImage.sourceBitmap.recycle();
            this.parent.cropImage.sourceBitmap = this.bitmap;
        }

        if (this.parent.cropImage.cropImageView.getScale() == 1.0F) {
            this.parent.cropImage.cropImageView.fitImage(true, true);
        }

        // This releases the thread blocked in BitmapSyncRunnable.run; without it that thread would
        // wait forever.
        this.latch.countDown();
    }
}

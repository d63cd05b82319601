/*
 * Posts a BitmapPostRunnable to CropImage's handler, blocks until it has run, then runs face
 * detection on the current thread. It must not run on the handler's own thread, because the await
 * would stop the posted task from ever running.
 */
package com.belvalix.couple.locks.activity;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

class BitmapSyncRunnable implements Runnable {
    final CropImage cropImage;

    BitmapSyncRunnable(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    public void run() {
        // The count is one, so the await returns only after the view update and fit are done, and
        // detection then reads a settled image matrix.
        CountDownLatch latch = new CountDownLatch(1);
        Bitmap bitmap = this.cropImage.sourceBitmap;
        this.cropImage.handler.post(new BitmapPostRunnable(this, bitmap, latch));

        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt becomes an unchecked exception, so face detection is skipped.
            throw new RuntimeException(e);
        }

        this.cropImage.faceDetectTask.run();
    }
}

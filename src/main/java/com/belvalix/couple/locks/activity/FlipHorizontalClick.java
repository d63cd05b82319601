/*
 * Mirrors CropImage's source bitmap left to right and shows it in the crop view. It then reruns
 * face detection on the calling thread, so the highlights match the flipped image.
 */
package com.belvalix.couple.locks.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.belvalix.couple.locks.crop.BitmapSource;

class FlipHorizontalClick implements View.OnClickListener {
    final CropImage cropImage;

    FlipHorizontalClick(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    public void onClick(View view) {
        Matrix matrix = new Matrix();
        // A scale of -1 on x with filtering off gives an exact pixel mirror of the same size.
        matrix.preScale(-1.0F, 1.0F);
        Bitmap flipped = Bitmap.createBitmap(this.cropImage.sourceBitmap, 0, 0, this.cropImage.sourceBitmap.getWidth(), this.cropImage.sourceBitmap.getHeight(), matrix, false);
        // sourceBitmap is replaced before the view and the detector read it.
        this.cropImage.sourceBitmap = flipped;
        BitmapSource source = new BitmapSource(this.cropImage.sourceBitmap);
        this.cropImage.cropImageView.setBitmapSource(source, true);
        this.cropImage.faceDetectTask.run();
    }
}

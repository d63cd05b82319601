/*
 * Rotates CropImage's source bitmap by -90 degrees through ImageRotator and shows it in the crop
 * view. It then reruns face detection synchronously, so the highlights follow the new orientation.
 */
package com.belvalix.couple.locks.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.belvalix.couple.locks.crop.BitmapSource;
import com.belvalix.couple.locks.crop.ImageRotator;

class RotateLeftClick implements View.OnClickListener {
    final CropImage cropImage;

    RotateLeftClick(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    public void onClick(View view) {
        Bitmap rotated = ImageRotator.rotate(this.cropImage.sourceBitmap, -90.0F);
        // sourceBitmap is replaced before the view and the detector read it.
        this.cropImage.sourceBitmap = rotated;
        BitmapSource source = new BitmapSource(this.cropImage.sourceBitmap);
        this.cropImage.cropImageView.setBitmapSource(source, true);
        this.cropImage.faceDetectTask.run();
    }
}

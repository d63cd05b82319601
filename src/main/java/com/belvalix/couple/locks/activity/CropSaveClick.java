/*
 * Handles a click by running CropImage.saveCrop; if it throws, the activity is finished instead of
 * staying open.
 */
package com.belvalix.couple.locks.activity;

import android.view.View;

class CropSaveClick implements View.OnClickListener {
    final CropImage cropImage;

    CropSaveClick(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    public void onClick(View view) {
        try {
            this.cropImage.saveCrop();
        } catch (Exception e) {
            this.cropImage.finish();
        }

    }
}

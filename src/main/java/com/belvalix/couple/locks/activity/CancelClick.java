package com.belvalix.couple.locks.activity;

import android.view.View;

class CancelClick implements View.OnClickListener {
    final CropImage cropImage;

    CancelClick(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    public void onClick(View view) {
        // Result code 0 equals Activity.RESULT_CANCELED, which is what the caller receives.
        this.cropImage.setResult(0);
        this.cropImage.finish();
    }
}

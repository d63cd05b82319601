/*
 * Handles a click by setting the CropImage activity's result to RESULT_CANCELED and then finishing
 * it, so no crop result is returned.
 */
package com.belvalix.couple.locks.activity;

import android.app.Activity;
import android.view.View;

class CancelClick implements View.OnClickListener {
    final CropImage cropImage;

    CancelClick(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    public void onClick(View view) {
        this.cropImage.setResult(Activity.RESULT_CANCELED);
        this.cropImage.finish();
    }
}

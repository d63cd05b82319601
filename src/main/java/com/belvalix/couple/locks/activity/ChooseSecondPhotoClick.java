/*
 * Marks photoView2 as the target for the next picked photo, then asks for storage permissions.
 * selectedView is set first because the grant callback can run before that call returns.
 */
package com.belvalix.couple.locks.activity;

import android.view.View;

class ChooseSecondPhotoClick implements View.OnClickListener {
    final SetCouplePhotoActivity activity;

    ChooseSecondPhotoClick(SetCouplePhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.selectedView = this.activity.photoView2;
        this.activity.requestStoragePermissions();
    }
}

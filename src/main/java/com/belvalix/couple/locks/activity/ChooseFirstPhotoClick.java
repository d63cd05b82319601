/*
 * Marks photoView1 as the target for the next picked photo, then asks for storage permissions.
 * selectedView must be set first because the grant callback can run before that call returns.
 */
package com.belvalix.couple.locks.activity;

import android.view.View;

class ChooseFirstPhotoClick implements View.OnClickListener {
    final SetCouplePhotoActivity activity;

    ChooseFirstPhotoClick(SetCouplePhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.selectedView = this.activity.photoView1;
        this.activity.requestStoragePermissions();
    }
}

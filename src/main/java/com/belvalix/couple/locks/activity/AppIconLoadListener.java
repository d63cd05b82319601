/*
 * Receives a completion callback from Universal Image Loader for each ad app icon that
 * AppListLoadTask requests, and does nothing with the loaded bitmap.
 */
package com.belvalix.couple.locks.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AppIconLoadListener extends SimpleImageLoadingListener {

    final AppListLoadTask task;

    AppIconLoadListener(AppListLoadTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}

/*
 * Posted to the handler by FaceDetectTask after detection. It rebuilds CropImageView's highlights,
 * one per detected face or a single centred crop when none were found, then redraws and preselects
 * the highlight if only one exists.
 */
package com.belvalix.couple.locks.activity;

import android.widget.Toast;


class FaceDetectResultRunnable implements Runnable {
    final FaceDetectTask task;

    FaceDetectResultRunnable(FaceDetectTask task) {
        this.task = task;
    }

    public void run() {
        // A rotate or flip runs detection again; the earlier run's highlights and choice go.
        this.task.cropImage.cropImageView.highlights.clear();
        this.task.cropImage.selectedHighlight = null;
        // multipleFaces is true only for two or more faces; in that case several highlights are
        // added, none is selected, and a toast is shown.
        this.task.cropImage.multipleFaces = this.task.faceCount > 1;
        if (this.task.faceCount > 0) {
            for (int i = 0; i < this.task.faceCount; ++i) {
                this.task.cropToFace(this.task.faces[i]);
            }
        } else {
            this.task.centerCrop();
        }

        // The view is redrawn so that the added highlights appear.
        this.task.cropImage.cropImageView.invalidate();
        // Exactly one highlight exists after one face or after centerCrop, and it is selected at
        // once.
        if (this.task.cropImage.cropImageView.highlights.size() == 1) {
            this.task.cropImage.selectedHighlight = this.task.cropImage.cropImageView.highlights.get(0);
            this.task.cropImage.selectedHighlight.setSelected(true);
        }

        if (this.task.faceCount > 1) {
            Toast.makeText(this.task.cropImage, "Multi face crop help", Toast.LENGTH_SHORT).show();
        }

    }
}

/*
 * Places crop highlights on CropImage's source bitmap. run captures the view's image matrix and
 * scales the bitmap so it is at most 256 px wide. When detectFaces is set, it runs Android's
 * FaceDetector on that copy for up to three faces, then recycles the copy. Finally it posts
 * FaceDetectResultRunnable, which calls cropToFace for each face, or centerCrop when there are
 * none. faces and faceCount are read by that runnable, so they must stay unchanged until it has
 * run.
 */
package com.belvalix.couple.locks.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.belvalix.couple.locks.crop.CropHighlight;

class FaceDetectTask implements Runnable {
    final CropImage cropImage;
    /**
     * Captured from the view at the start of run; every highlight this task builds is set up with
     * it.
     */
    Matrix imageMatrix;
    /**
     * Holds the shrink factor while the detector copy is made. run then inverts it into the factor
     * that maps detector coordinates back to full size.
     */
    float faceScale;
    FaceDetector.Face[] faces;
    int faceCount;

    FaceDetectTask(CropImage cropImage) {
        this.cropImage = cropImage;
        this.faceScale = 1.0F;
        // The array length caps how many faces the detector reports, here three.
        this.faces = new FaceDetector.Face[3];
    }

    /**
     * Adds one highlight centred on the image, sized to four fifths of the shorter side. For
     * example, aspect 16:9 on a 1000x800 image gives cropSize 640, a 640x360 crop, left 180 and
     * top 220.
     */
    final void centerCrop() {
        CropHighlight highlight = new CropHighlight(this.cropImage.cropImageView);
        int width = this.cropImage.sourceBitmap.getWidth();
        int height = this.cropImage.sourceBitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        int cropSize = Math.min(width, height) * 4 / 5;
        int cropWidth;
        int cropHeight;
        // The aspect ratio applies only when both parts are non-zero; otherwise the crop is
        // square.
        if (this.cropImage.aspectX != 0 && this.cropImage.aspectY != 0) {
            if (this.cropImage.aspectX > this.cropImage.aspectY) {
                cropWidth = cropSize;
                cropHeight = this.cropImage.aspectY * cropSize / this.cropImage.aspectX;
            } else {
                cropHeight = cropSize;
                cropWidth = this.cropImage.aspectX * cropSize / this.cropImage.aspectY;
            }
        } else {
            cropHeight = cropSize;
            cropWidth = cropSize;
        }

        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        RectF cropRect = new RectF(left, top, left + cropWidth, top + cropHeight);
        boolean maintainAspect = this.cropImage.aspectX != 0 && this.cropImage.aspectY != 0;

        highlight.setup(this.imageMatrix, imageRect, cropRect, this.cropImage.circleCrop, maintainAspect);
        this.cropImage.cropImageView.addHighlight(highlight);
    }

    /**
     * Adds a square highlight centred on the face midpoint, reaching out twice the eye distance on
     * each side, both scaled to full size. For example, with faceScale 4, eye distance 20 and
     * midpoint (50,60), the radius is 160 around (200,240), giving 40..360 by 80..400.
     */
    final void cropToFace(FaceDetector.Face face) {
        PointF midPoint = new PointF();
        int radius = 2 * (int)(this.faceScale * face.eyesDistance());
        face.getMidPoint(midPoint);
        midPoint.x *= this.faceScale;
        midPoint.y *= this.faceScale;
        int midX = (int)midPoint.x;
        int midY = (int)midPoint.y;
        CropHighlight highlight = new CropHighlight(this.cropImage.cropImageView);
        int width = this.cropImage.sourceBitmap.getWidth();
        int height = this.cropImage.sourceBitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        RectF faceRect = new RectF(midX, midY, midX, midY);
        faceRect.inset(-radius, -radius);
        // Each overflow is removed by insetting all four sides equally, so the box stays square
        // and centred; a left edge of -30 shrinks every side by 30.
        if (faceRect.left < 0.0F) {
            faceRect.inset(-faceRect.left, -faceRect.left);
        }

        if (faceRect.top < 0.0F) {
            faceRect.inset(-faceRect.top, -faceRect.top);
        }

        if (faceRect.right > imageRect.right) {
            faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);
        }

        if (faceRect.bottom > imageRect.bottom) {
            faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom);
        }

        boolean maintainAspect = this.cropImage.aspectX != 0 && this.cropImage.aspectY != 0;

        highlight.setup(this.imageMatrix, imageRect, faceRect, this.cropImage.circleCrop, maintainAspect);
        this.cropImage.cropImageView.addHighlight(highlight);
    }

    /**
     * Returns null when there is no source. A source wider than 256 px sets faceScale to 256 over
     * its width, so 1024 wide gives 0.25. A narrower source leaves faceScale as it is.
     */
    private Bitmap createScaledBitmap() {
        Bitmap bitmap;
        if (this.cropImage.sourceBitmap == null) {
            bitmap = null;
        } else {
            if (this.cropImage.sourceBitmap.getWidth() > 256) {
                this.faceScale = 256.0F / this.cropImage.sourceBitmap.getWidth();
            }

            Matrix matrix = new Matrix();
            matrix.setScale(this.faceScale, this.faceScale);
            bitmap = Bitmap.createBitmap(this.cropImage.sourceBitmap, 0, 0, this.cropImage.sourceBitmap.getWidth(), this.cropImage.sourceBitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    public void run() {
        this.imageMatrix = this.cropImage.cropImageView.getImageMatrix();
        Bitmap bitmap = this.createScaledBitmap();
        // After this inversion, 0.25 becomes 4, so cropToFace can multiply detector coordinates up
        // to full size.
        this.faceScale = 1.0F / this.faceScale;
        // With no bitmap, or with detection off, the result runnable uses faceCount as it stands,
        // which is zero on a first run.
        if (bitmap != null && this.cropImage.detectFaces) {
            FaceDetector detector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), this.faces.length);
            this.faceCount = detector.findFaces(bitmap, this.faces);
        }

        // createBitmap can return the source itself, which is still in use, so only a separate
        // copy is recycled.
        if (bitmap != null && bitmap != this.cropImage.sourceBitmap) {
            bitmap.recycle();
        }

        // The highlights are built on the handler's thread because they change the view.
        this.cropImage.handler.post(new FaceDetectResultRunnable(this));
    }
}

package com.belvalix.couple.locks.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belvalix.couple.locks.R;
import com.belvalix.couple.locks.crop.BitmapImageView;
import com.belvalix.couple.locks.crop.CropHighlight;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop screen: opens the image at "image-path", offers a highlight per face found or a centred
 * one in the aspectX:aspectY ratio, and on Save writes the selected crop back to that path.
 */
public class CropImage extends Activity {
    BitmapImageView cropImageView;
    Bitmap sourceBitmap;
    String imagePath;
    int aspectX, aspectY;
    boolean circleCrop = false;
    boolean detectFaces = true;
    boolean multipleFaces;
    public CropHighlight selectedHighlight;
    final Handler handler = new Handler(Looper.getMainLooper());
    final FaceDetectTask faceDetectTask = new FaceDetectTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        cropImageView = (BitmapImageView) findViewById(R.id.image);
        Bundle extras = getIntent().getExtras();
        imagePath = extras.getString("image-path");
        aspectX = extras.getInt("aspectX");
        aspectY = extras.getInt("aspectY");

        findViewById(R.id.discard).setOnClickListener(new CancelClick(this));
        findViewById(R.id.save).setOnClickListener(new CropSaveClick(this));
        findViewById(R.id.rotateLeft).setOnClickListener(new RotateLeftClick(this));
        findViewById(R.id.rotateRight).setOnClickListener(new RotateRightClick(this));
        findViewById(R.id.flip).setOnClickListener(new FlipHorizontalClick(this));

        // FaceDetector reads RGB_565 bitmaps only.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        handler.post(new BitmapSetRunnable(this, BitmapFactory.decodeFile(imagePath, options)));
    }

    /**
     * Shows the loaded image and starts face detection on a worker thread; an image that could
     * not be read closes the screen.
     */
    void applyBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            finish();
            return;
        }
        sourceBitmap = bitmap;
        cropImageView.setBitmap(bitmap, true);
        new Thread(new BitmapSyncRunnable(this)).start();
    }

    /**
     * Writes the selected highlight's part of the image to imagePath and returns it. With several
     * faces and none chosen yet, nothing happens.
     */
    void saveCrop() throws IOException {
        if (selectedHighlight == null) {
            return;
        }
        Rect cropRect = selectedHighlight.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(sourceBitmap, cropRect.left, cropRect.top,
                cropRect.width(), cropRect.height());
        FileOutputStream outputStream = new FileOutputStream(imagePath);
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        outputStream.close();
        setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
        finish();
    }
}

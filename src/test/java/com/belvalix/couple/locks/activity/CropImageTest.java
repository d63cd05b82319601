/*
 * Robolectric tests of the crop activity start it on a generated 400 x 300 image with a 9:16
 * request, wait for its background loading to post a first highlight, then press its buttons or
 * send touch events. They check the highlight's rectangle in image pixels, the source bitmap after
 * rotating and flipping, and the file written on save. writeImage and waitForHighlight are also
 * used by the backgrounds test. One test swaps in a FaceDetector shadow that reports one face at a
 * fixed place, so a face-based highlight can be checked.
 */
package com.belvalix.couple.locks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belvalix.couple.locks.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest {
    /**
     * Rewritten before each test, because save overwrites this file in place.
     */
    File image;

    /** A 400 x 300 picture, red on its left half and blue on its right. */
    static File writeImage(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // The blue rectangle covers x 200 to 400, the right half, leaving red on the left.
        new Canvas(bitmap).drawRect(200, 0, 400, 300, blue);
        FileOutputStream os = new FileOutputStream(file);
        // PNG is lossless, so the tests can compare exact colours.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        // The stream is closed before returning so the file is complete when it is read.
        os.close();
        return file;
    }

    @Before
    public void setUp() throws Exception {
        image = writeImage(new File(RuntimeEnvironment.getApplication().getCacheDir(), "temp_photo.jpg"));
    }

    /** Lets the loading and face detection threads finish and post their highlight. */
    static void waitForHighlight(CropImage crop) throws InterruptedException {
        // Polls up to 200 times with 10 ms sleeps, about two seconds, and idles the main looper on
        // each pass so work posted by the threads runs; the assertion fails if no highlight
        // arrived.
        for (int i = 0; i < 200 && crop.selectedHighlight == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(crop.selectedHighlight);
    }

    /** Starts the crop screen as Backgrounds asks for it: a 9:16 crop of image-path. */
    CropImage start() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class);
        intent.putExtra("image-path", image.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 9);
        intent.putExtra("aspectY", 16);
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        waitForHighlight(crop);
        return crop;
    }

    @Test
    public void saveWritesTheCentredCropInTheAskedAspectBackToThePath() throws Exception {
        CropImage crop = start();
        // With no face found the view holds a single highlight.
        assertEquals(1, crop.cropImageView.highlights.size());
        crop.findViewById(R.id.save).performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(image.getPath(), shadowOf(crop).getResultIntent().getStringExtra("image-path"));
        // 4/5 of the shorter side is the height; the width follows 9:16.
        Bitmap saved = BitmapFactory.decodeFile(image.getPath());
        // 4/5 of 300 gives 240 tall, and 9:16 gives 135 wide; the file is read from the same path
        // that went in.
        assertEquals(135, saved.getWidth());
        assertEquals(240, saved.getHeight());
    }

    @Test
    public void rotateAndFlipTurnTheImageAndRecentreTheHighlight() throws Exception {
        CropImage crop = start();
        crop.findViewById(R.id.rotateRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning right makes the image 300 x 400 and moves the red left half to the top, so (150,
        // 10) is red and (150, 390) is blue.
        assertEquals(300, crop.sourceBitmap.getWidth());
        assertEquals(Color.RED, crop.sourceBitmap.getPixel(150, 10));
        assertEquals(Color.BLUE, crop.sourceBitmap.getPixel(150, 390));
        assertEquals(1, crop.cropImageView.highlights.size());
        // Recentred in the turned image: 135 wide from (300 - 135) / 2 = 82.5, kept as 82 to 217,
        // and 240 tall from (400 - 240) / 2 = 80 to 320.
        assertEquals(new Rect(82, 80, 217, 320), crop.selectedHighlight.getCropRect());

        // Turning left undoes the first turn; the flip then mirrors left and right, putting blue
        // on the left.
        crop.findViewById(R.id.rotateLeft).performClick();
        crop.findViewById(R.id.flip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(400, crop.sourceBitmap.getWidth());
        assertEquals(Color.BLUE, crop.sourceBitmap.getPixel(10, 150));
        assertEquals(Color.RED, crop.sourceBitmap.getPixel(390, 150));

        // Turning the flipped image left brings its red right half to the top.
        crop.findViewById(R.id.rotateLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, crop.sourceBitmap.getPixel(150, 10));
    }

    @Test
    public void cancelReturnsCanceled() throws Exception {
        CropImage crop = start();
        crop.findViewById(R.id.discard).performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    /**
     * Down, one move of dx along x, and up, all at the same timestamp and in view coordinates.
     */
    static void drag(CropImage crop, float x, float y, float dx) {
        long now = SystemClock.uptimeMillis();
        crop.cropImageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        crop.cropImageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        crop.cropImageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void dragMovesTheHighlightAndItsEdgeResizesItInAspect() throws Exception {
        CropImage crop = start();
        // getScale turns image pixels into screen pixels, so each drag below is multiplied by it
        // to move an exact number of image pixels.
        float scale = crop.cropImageView.getScale();
        RectF onScreen = new RectF(crop.selectedHighlight.getCropRect());
        // Mapped through the image matrix, the crop rectangle gives the screen points to touch.
        crop.cropImageView.getImageMatrix().mapRect(onScreen);

        drag(crop, onScreen.centerX(), onScreen.centerY(), 40 * scale);
        // The starting box is 132 to 267 across and 30 to 270 down; a 40 px move gives 172 to 307.
        assertEquals(new Rect(172, 30, 307, 270), crop.selectedHighlight.getCropRect());
        // Past the image's border the move stops there.
        drag(crop, onScreen.centerX() + 40 * scale, onScreen.centerY(), 400 * scale);
        assertEquals(400, crop.selectedHighlight.getCropRect().right);

        RectF moved = new RectF(crop.selectedHighlight.getCropRect());
        crop.cropImageView.getImageMatrix().mapRect(moved);
        // Grabbing the left edge and dragging 36 px inward resizes instead of moving: 135 - 36 =
        // 99 wide, and 99 * 16 / 9 = 176 tall.
        drag(crop, moved.left, moved.centerY(), 36 * scale);
        Rect resized = crop.selectedHighlight.getCropRect();
        assertEquals(99, resized.width());
        assertEquals(176, resized.height());
    }

    /** Finds one face, eyes 10 px apart, in the middle of the left half of what it is given. */
    @Implements(FaceDetector.class)
    public static class OneFaceDetector {
        /**
         * The detector being shadowed, passed to Face's constructor as the outer instance it
         * needs.
         */
        @RealObject FaceDetector detector;

        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            // Only the first slot is filled; the midpoint and eye distance are set through
            // reflection on the private fields.
            faces[0] = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                    ReflectionHelpers.ClassParameter.from(FaceDetector.class, detector));
            ReflectionHelpers.setField(faces[0], "mMidPointX", bitmap.getWidth() / 4f);
            ReflectionHelpers.setField(faces[0], "mMidPointY", bitmap.getHeight() / 2f);
            ReflectionHelpers.setField(faces[0], "mEyesDist", 10f);
            return 1;
        }
    }

    @Test
    @Config(shadows = OneFaceDetector.class)
    public void aFoundFaceKeepsOneSelectedHighlightAcrossAFlip() throws Exception {
        CropImage crop = start();
        crop.findViewById(R.id.flip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the flip the view holds one highlight, and it is the selected one.
        assertEquals(1, crop.cropImageView.highlights.size());
        assertSame(crop.cropImageView.highlights.get(0), crop.selectedHighlight);
        // Scale 256/400: eyes 10 apart make a box 2 * 15 px each way around (100, 150).
        assertEquals(new Rect(70, 120, 130, 180), crop.selectedHighlight.getCropRect());
    }
}

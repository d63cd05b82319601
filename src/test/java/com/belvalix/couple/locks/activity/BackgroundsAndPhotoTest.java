/*
 * Robolectric tests drive the wallpaper chooser and the couple-photo page through their
 * pick-then-crop flow and check what ends up in the default shared preferences and on screen.
 * pickAndCrop answers the picker with a generated image, builds the crop activity from the request
 * the page starts, presses save and hands the crop's result back, so the page sees a full round
 * trip. Stored images are read back through the lock screen's Base64 decoder, which ties these
 * pages to what the lock shows. Storage permissions are granted before the picker is reached,
 * except in the last test, which refuses them.
 */
package com.belvalix.couple.locks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvalix.couple.locks.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BackgroundsAndPhotoTest {
    /**
     * Set again before each test in setUp, because Robolectric gives every test a fresh
     * application and preferences.
     */
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    void grantStorage() {
        // With both permissions granted through the shadow application, a click on a photo or
        // custom tile goes straight to the picker instead of a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Answers the image picker with a 400 x 300 picture, runs the crop screen that the page then
     * starts, saves its centred crop, and hands the result back.
     */
    static Intent pickAndCrop(Activity page) throws Exception {
        ShadowActivity shadow = shadowOf(page);
        // getNextStartedActivityForResult returns the oldest start not yet taken, so the picker
        // has to be the first thing the page started.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The 400 x 300 red and blue image goes into the page's cache dir, and its file Uri is
        // returned as the picked item.
        File picked = CropImageTest.writeImage(new File(page.getCacheDir(), "picked.png"));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Receiving the pick makes the page start the crop screen; its intent carries the aspect
        // extras that callers check and is returned to them.
        Intent cropRequest = shadow.getNextStartedActivityForResult().intent;
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropRequest).setup().get();
        // The crop screen loads on background threads, so save is pressed only once a highlight
        // exists.
        CropImageTest.waitForHighlight(crop);
        crop.findViewById(R.id.save).performClick();
        // The crop's own result code and intent go back under the same request intent, so the
        // page's result handler matches its request code.
        shadow.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return cropRequest;
    }

    static Bitmap stored(SharedPreferences prefs, String key) {
        return LockScreenActivity.decodeBase64Bitmap(prefs.getString(key, null));
    }

    /** The crop is saved as JPEG, so colours come back only nearly. */
    static void assertNear(int expected, int actual) {
        // Each of red, green and blue must be within 15 of the expected value, and alpha is
        // ignored; on failure the message shows the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    @Test
    public void eachThemeTileStoresItsOwnBackground() {
        Backgrounds backgrounds = Robolectric.buildActivity(Backgrounds.class).setup().get();
        View tile = backgrounds.findViewById(R.id.backs1);
        // Checks that layout gives the first tile, and the view two levels above it, a real height
        // once setup has run.
        assertTrue(tile.getHeight() > 0 && ((View) tile.getParent().getParent()).getHeight() > 0);
        // Tiles 2 to 42 each map the id backsN to the drawable bg_N; tile 1 is the custom
        // wallpaper and has its own test.
        for (int i = 2; i <= 42; i++) {
            // CHK_Back is reset to 0 before every click, so reading 1 afterwards proves that click
            // set it.
            prefs.edit().putInt("CHK_Back", 0).commit();
            backgrounds.findViewById(app.getResources().getIdentifier("backs" + i, "id", app.getPackageName())).performClick();
            assertEquals("tile " + i, app.getResources().getIdentifier("bg_" + i, "drawable", app.getPackageName()),
                    prefs.getInt("CHK_THEME", 0));
            assertEquals(1, prefs.getInt("CHK_Back", 0));
        }
        // A theme tile finishes the page; Robolectric still lets the test click the remaining
        // tiles afterwards.
        assertTrue(backgrounds.isFinishing());
    }

    @Test
    public void tileOnePicksCropsAndStoresTheWallpaperThatTheLockShows() throws Exception {
        grantStorage();
        Backgrounds backgrounds = Robolectric.buildActivity(Backgrounds.class).setup().get();
        backgrounds.findViewById(R.id.backs1).performClick();
        Intent cropRequest = pickAndCrop(backgrounds);
        // The wallpaper is asked for in 9:16.
        assertEquals(9, cropRequest.getIntExtra("aspectX", 0));
        assertEquals(16, cropRequest.getIntExtra("aspectY", 0));

        assertEquals("Wallpaper set successfully!", ShadowToast.getTextOfLatestToast());
        // CHK_Back 0 marks a custom wallpaper, the value the lock and the settings hints read.
        assertEquals(0, prefs.getInt("CHK_Back", 1));
        Bitmap wallpaper = stored(prefs, "set_bit_wallpaper_all");
        // The crop is 4/5 of the shorter side, 300, so 240 tall, and 240 * 9 / 16 = 135 wide.
        assertEquals(135, wallpaper.getWidth());
        assertEquals(240, wallpaper.getHeight());
        assertEquals(240, ((BitmapDrawable) backgrounds.customWallpaperTile.getDrawable()).getBitmap().getHeight());

        // A new lock built after the save reads the stored wallpaper, because CHK_Back is now 0.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        assertEquals(240, ((BitmapDrawable) lock.bgLayout.getBackground()).getBitmap().getHeight());
        // Takes the lock down so it does not outlive the test.
        lock.dismissLock();
    }

    @Test
    public void aCouplePhotoIsCroppedSquareAndComposedIntoTheChosenShape() throws Exception {
        grantStorage();
        SetCouplePhotoActivity page = Robolectric.buildActivity(SetCouplePhotoActivity.class).setup().get();
        page.findViewById(R.id.imgPhoto1).performClick();
        Intent cropRequest = pickAndCrop(page);
        // The two defaults differ (0 and 1), so a missing extra fails instead of matching.
        assertEquals(cropRequest.getIntExtra("aspectX", 0), cropRequest.getIntExtra("aspectY", 1));

        // CHKIMG1 marks photo one as taken, IMG_ONE_OR keeps the plain square crop, 4/5 of 300 =
        // 240 wide, and photo two's key is never written.
        assertEquals(1, prefs.getInt("CHKIMG1", 0));
        assertEquals(240, stored(prefs, "IMG_ONE_OR").getWidth());
        assertFalse(prefs.contains("IMG_TWO_OR"));
        // The circle (shape 1) keeps the photo where the diamond (shape 2) lets the border show.
        Bitmap composed = stored(prefs, "IMG_ONE");
        // The square crop of the centre keeps red on its left half, so at 200 px (49, 49) is 72 px
        // from the centre (100, 100): inside the circle's 100 px radius but outside the diamond,
        // where |dx| + |dy| = 102.
        assertEquals(200, composed.getWidth());
        assertNear(Color.RED, composed.getPixel(49, 49));
        assertNear(Color.RED, composed.getPixel(60, 100));
        assertNear(Color.BLUE, composed.getPixel(140, 100));
        assertEquals(200, ((BitmapDrawable) ((ImageView) page.findViewById(R.id.imgPhoto1)).getDrawable()).getBitmap().getWidth());

        // Choosing a shape stores it and recomposes IMG_ONE at once from the stored original;
        // IMG_TWO stays absent because there is no second photo.
        page.findViewById(R.id.imgShape2).performClick();
        assertEquals(2, prefs.getInt("PASS_SHAPE", 0));
        assertNear(0xFF2196F3, stored(prefs, "IMG_ONE").getPixel(49, 49));
        assertFalse(prefs.contains("IMG_TWO"));
    }

    @Test
    public void aShapeWithoutAPhotoAsksForOneFirst() {
        // Only the first photo's flag is set and no image is stored, so choosing shape 3 records
        // the shape, composes nothing and shows the toast.
        prefs.edit().putInt("CHKIMG1", 1).commit();
        SetCouplePhotoActivity page = Robolectric.buildActivity(SetCouplePhotoActivity.class).setup().get();
        page.findViewById(R.id.imgShape3).performClick();
        assertEquals(3, prefs.getInt("PASS_SHAPE", 0));
        assertEquals("Please take image first", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("IMG_ONE"));
    }

    @Test
    public void aRefusedPermissionOffersTheSettingsAndPicksNothing() {
        SetCouplePhotoActivity page = Robolectric.buildActivity(SetCouplePhotoActivity.class).setup().get();
        // No permissions were granted, so the click asks for them with request code 200.
        page.findViewById(R.id.imgPhoto2).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        // -1 is PackageManager.PERMISSION_DENIED, given for both requested permissions.
        page.onRequestPermissionsResult(200, request.requestedPermissions, new int[] { -1, -1 });
        // Runs posted work so the snackbar is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every activity started so far; none of them may be a picker.
        for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_PICK.equals(started.getAction()));
        }

        assertEquals(app.getString(R.string.runtime_permission_msg),
                ((TextView) page.findViewById(R.id.snackbar_text)).getText().toString());
        TextView action = (TextView) page.findViewById(R.id.snackbar_action);
        // The snackbar's action opens this app's details page in the system settings.
        assertEquals("SETTING", action.getText().toString());
        action.performClick();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}

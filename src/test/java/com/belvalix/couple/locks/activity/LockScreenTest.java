/*
 * Robolectric tests of the lock screen activity and of the service that starts it when the screen
 * turns off. Preferences written before the lock starts decide what it shows: name, colours, clock
 * format, date, couple photos, background, and whether a PIN is needed. The lock's root layout is
 * placed outside the activity's own window, so tests check that finishing or recreating takes it
 * away, and start() records the lock so tearDown can finish it and end its clock thread. Tests
 * that read the clock wait for its first tick.
 */
package com.belvalix.couple.locks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvalix.couple.locks.R;
import com.belvalix.couple.locks.service.MyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * The lock built by start() or by the recreate test; tearDown finishes it.
     */
    LockScreenActivity started;

    LockScreenActivity start() {
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        // Idles the main looper so work posted during setup runs before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return started = controller.get();
    }

    /** Ends the clock thread of a lock that the test left up. */
    @After
    public void tearDown() {
        if (started != null) {
            started.finish();
        }
    }

    @Test
    public void screenOffStartsTheLockWhileTheServiceRuns() {
        // Created and started as the system would; while it runs, a screen-off broadcast starts
        // the lock.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Once the service is destroyed, screen-off starts nothing.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Starts the lock as MyService does and waits for the clock thread's first tick. */
    LockScreenActivity startAndTick() throws InterruptedException {
        LockScreenActivity lock = start();
        // timeText stays empty until the clock thread's first tick; polls up to 200 times with 10
        // ms sleeps.
        for (int i = 0; i < 200 && lock.timeText.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return lock;
    }

    static String png(int width, int height) {
        // A blank bitmap of the given size, encoded as the pages store images; tests only check
        // its size when it comes back.
        return Backgrounds.encodeBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    static int resourceOf(Drawable drawable) {
        // The resource id the drawable was loaded from, so tests can compare drawables by id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void theFaceShowsWhatThePreferencesSay() throws Exception {
        prefs.edit().putString("SET_NAME", "Ana").putInt("SET_NAME_COLOR", Color.RED)
                .putInt("SET_TIME_COLOR", Color.YELLOW).putInt("SET_TIME_FORMATE", 1)
                .putInt("CHK_ENABLE_DATE", 0).putInt("CHK_THEME", R.drawable.bg_9)
                .putString("IMG_ONE", png(10, 12)).commit();
        LockScreenActivity lock = startAndTick();

        assertEquals("Ana", lock.nameText.getText().toString());
        assertEquals(Color.RED, lock.nameText.getCurrentTextColor());
        assertEquals(View.VISIBLE, lock.nameText.getVisibility());
        assertEquals(View.GONE, lock.dateText.getVisibility());
        assertEquals(Color.YELLOW, lock.timeText.getCurrentTextColor());
        // 24 hours: H:mm, and the seconds beside it.
        assertTrue(lock.timeText.getText().toString(), lock.timeText.getText().toString().matches("\\d{1,2}:\\d{2}"));
        assertTrue(lock.timeAmText.getText().toString().matches(" \\d{1,2}"));
        // Photo one comes from IMG_ONE, 12 px high; with no IMG_TWO stored, photo two shows
        // frame_1_female.
        assertEquals(12, ((BitmapDrawable) lock.photoView1.getDrawable()).getBitmap().getHeight());
        assertEquals(R.drawable.frame_1_female, resourceOf(lock.photoView2.getDrawable()));
        assertEquals(R.drawable.bg_9, resourceOf(lock.bgLayout.getBackground()));
        // The help animation is running once the lock is up.
        assertTrue(((AnimationDrawable) lock.helpImage.getBackground()).isRunning());
    }

    @Test
    public void twelveHourClockHiddenElementsAndStoredWallpaper() throws Exception {
        // Turning name and time off hides them, and CHK_Back 0 makes the lock use the stored
        // wallpaper.
        prefs.edit().putInt("CHK_ENABLE_NAME", 0).putInt("CHK_ENABLE_TIME", 0)
                .putInt("CHK_Back", 0).putString("set_bit_wallpaper_all", png(9, 16)).commit();
        LockScreenActivity lock = startAndTick();

        assertEquals(View.GONE, lock.nameText.getVisibility());
        assertEquals(View.GONE, lock.timeText.getVisibility());
        assertEquals(View.GONE, lock.timeAmText.getVisibility());
        // A hidden name still holds its default text.
        assertEquals("Lover Name", lock.nameText.getText().toString());
        assertEquals(View.VISIBLE, lock.dateText.getVisibility());
        // For example a three-letter day, the day of the month, a three-letter month and a
        // four-digit year.
        assertTrue(lock.dateText.getText().toString().matches("\\w{3}, \\d{1,2} \\w{3}, \\d{4}"));
        // With no format stored the clock shows two-digit hours and puts AM or PM beside them.
        assertTrue(lock.timeText.getText().toString().matches("\\d{2}:\\d{2}"));
        assertTrue(lock.timeAmText.getText().toString().matches(" (AM|PM)"));
        // The wallpaper is the stored 9 x 16 bitmap, 16 high.
        assertEquals(16, ((BitmapDrawable) lock.bgLayout.getBackground()).getBitmap().getHeight());
    }

    @Test
    public void slidingToTheOtherPageUnlocksAndBackDoesNothing() {
        LockScreenActivity lock = start();
        // Back is swallowed, so the lock stays up.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());

        ((ViewPager) lock.rootLayout.findViewById(R.id.pager)).setCurrentItem(0);
        // Without a PIN, moving the pager to page 0 unlocks, and finishing takes the root layout
        // away.
        assertTrue(lock.isFinishing());
        assertNull(lock.rootLayout.getParent());
    }

    @Test
    public void aRecreatedLockLeavesOnlyItsOwnOverlay() {
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity first = controller.get();
        // Recreating must take away the first instance's layout and attach only the new one's;
        // started is set so tearDown finishes the new one.
        controller.recreate();
        started = controller.get();
        assertNull(first.rootLayout.getParent());
        assertNotNull(started.rootLayout.getParent());
    }

    void press(LockScreenActivity lock, String keys) {
        for (char key : keys.toCharArray()) {
            // 'E' maps to the erase key; every other character maps to the id "txt" plus that
            // character.
            int id = key == 'E' ? R.id.numErase
                    : lock.getResources().getIdentifier("txt" + key, "id", lock.getPackageName());
            lock.rootLayout.findViewById(id).performClick();
        }
    }

    @Test
    public void theDefaultPinUnlocks() {
        // The PIN is on and no SET_PASSWORD is stored, so the default PIN applies, and four ones
        // unlock below.
        prefs.edit().putInt("CHK_ENABLE_PWD", 1).commit();
        LockScreenActivity lock = start();
        ((ViewPager) lock.rootLayout.findViewById(R.id.pager)).setCurrentItem(0);
        // With the PIN on, moving the pager no longer unlocks.
        assertFalse(lock.isFinishing());

        press(lock, "111");
        // After three digits, the third dot shows the filled drawable.
        assertEquals(R.drawable.password_dot1, resourceOf(lock.dot3View.getBackground()));
        assertFalse(lock.isFinishing());
        press(lock, "1");
        assertTrue(lock.isFinishing());
        assertNull(lock.rootLayout.getParent());
    }

    @Test
    public void wrongPinAndEraseClearTheEntry() {
        prefs.edit().putInt("CHK_ENABLE_PWD", 1).putString("SET_PASSWORD", "2580").commit();
        LockScreenActivity lock = start();

        // A wrong four-digit entry empties the PIN and resets the first dot.
        press(lock, "1111");
        assertFalse(lock.isFinishing());
        assertEquals("", lock.enteredPin);
        assertEquals(R.drawable.password_dot2, resourceOf(lock.dot1View.getBackground()));

        // Erase after two digits empties the whole entry, not just the last digit.
        press(lock, "25E");
        assertEquals("", lock.enteredPin);
        assertEquals(R.drawable.password_dot2, resourceOf(lock.dot2View.getBackground()));

        press(lock, "2580");
        assertTrue(lock.isFinishing());
    }
}

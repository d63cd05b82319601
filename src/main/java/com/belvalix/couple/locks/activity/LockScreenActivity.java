/*
 * Shows a full-screen lock overlay that is added directly to the WindowManager as a system window,
 * and dismisses it once the typed PIN matches the one stored in default SharedPreferences. The
 * overlay shows a clock, date, name and two couple photos, all styled from those preferences.
 * onCreate builds rootLayout, sets its background, wires the ViewPager and adds the overlay.
 * setupLockViews and setupPinViews fill in the views of whatever page layout they are given. Key
 * presses go through onKeyPressed, which appends a digit, fills a dot and calls checkPassword; a
 * match calls dismissLock, and a fourth wrong digit clears the entry.
 */
package com.belvalix.couple.locks.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvalix.couple.locks.R;

public class LockScreenActivity extends Activity {

    /**
     * Application-context WindowManager that adds rootLayout in onCreate and removes it in
     * dismissLock or onDestroy; both calls go through this same instance.
     */
    WindowManager windowManager;
    /**
     * Holder of the inflated lock layout; it is the overlay view itself, not the activity's
     * content view.
     */
    RelativeLayout rootLayout;
    LinearLayout bgLayout;
    SharedPreferences prefs;
    TextView timeText, timeAmText, dateText, nameText;
    ImageView helpImage;
    TextView dot1View, dot2View, dot3View, dot4View;
    Typeface dateFont, timeFont;
    LinearLayout pinLayout;
    ImageView photoView1, photoView2;
    private ViewPager pager;

    /**
     * Digits typed so far; onKeyPressed keeps it at most four long, and it is cleared on erase or
     * after a full wrong entry.
     */
    String enteredPin = "";
    /**
     * Mirrors enteredPin.length(); updatePinDots reads it before it is incremented, so the value
     * names the dot for the digit being added.
     */
    int pinLength = 0;

    /**
     * Turns a stored Base64 string into a Bitmap; BitmapFactory returns null
     * when the bytes are not a decodable image.
     */
    public static Bitmap decodeBase64Bitmap(String base64Str) {
        byte[] decodedBytes = Base64.decode(base64Str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0,
                decodedBytes.length);
    }

    /**
     * Caches the four PIN dot views that updatePinDots and resetPinDots change, and attaches a
     * listener to each of the ten digit keys and the erase key; it must run before any key press reaches
     * onKeyPressed.
     */
    View setupPinViews(View contentView) {
        pinLayout = (LinearLayout) contentView.findViewById(R.id.linPwdMain);
        dot1View = (TextView) contentView.findViewById(R.id.dot1);
        dot2View = (TextView) contentView.findViewById(R.id.dot2);
        dot3View = (TextView) contentView.findViewById(R.id.dot3);
        dot4View = (TextView) contentView.findViewById(R.id.dot4);

        contentView.findViewById(R.id.txt0).setOnClickListener(
                new KeypadButton0Click(this));
        contentView.findViewById(R.id.txt1).setOnClickListener(
                new KeypadButton1Click(this));
        contentView.findViewById(R.id.txt2).setOnClickListener(
                new KeypadButton2Click(this));
        contentView.findViewById(R.id.txt3).setOnClickListener(
                new KeypadButton3Click(this));
        contentView.findViewById(R.id.txt4).setOnClickListener(
                new KeypadButton4Click(this));
        contentView.findViewById(R.id.txt5).setOnClickListener(
                new KeypadButton5Click(this));
        contentView.findViewById(R.id.txt6).setOnClickListener(
                new KeypadButton6Click(this));
        contentView.findViewById(R.id.txt7).setOnClickListener(
                new KeypadButton7Click(this));
        contentView.findViewById(R.id.txt8).setOnClickListener(
                new KeypadButton8Click(this));
        contentView.findViewById(R.id.txt9).setOnClickListener(
                new KeypadButton9Click(this));
        contentView.findViewById(R.id.numErase).setOnClickListener(
                new KeypadEraseClick(this));

        return contentView;
    }

    /**
     * The overlay is removed first, so that onDestroy later finds rootLayout without a parent and
     * does not remove it a second time.
     */
    final void dismissLock() {
        windowManager.removeView(rootLayout);
        finish();
    }

    /**
     * Styles the clock, date and name views of the given page from prefs, then sizes the two photo
     * views and fills them from the composed images that SetCouplePhotoActivity stores. A new
     * clock thread is started on each call, and the same view is returned.
     */
    public View setupLockViews(View parent) {
        helpImage = (ImageView) parent.findViewById(R.id.txtScHelp);
        helpImage.setBackgroundResource(R.drawable.slidetoun);
        // The slide hint background is cast to AnimationDrawable, so that resource must be a frame
        // animation; start begins cycling its frames.
        AnimationDrawable frameAnimation = (AnimationDrawable) helpImage
                .getBackground();
        frameAnimation.start();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        timeText = (TextView) parent.findViewById(R.id.txtScTime);
        timeAmText = (TextView) parent.findViewById(R.id.txtScTimeAm);
        dateText = (TextView) parent.findViewById(R.id.txtScDate);
        nameText = (TextView) parent.findViewById(R.id.txtScName);

        // Each CHK_ENABLE_* flag shows its view when it is 1, the default, and hides it with GONE
        // for any other value, so a hidden view takes no space.
        if (prefs.getInt("CHK_ENABLE_TIME", 1) == 1) {
            timeText.setVisibility(View.VISIBLE);
            timeAmText.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.GONE);
            timeAmText.setVisibility(View.GONE);
        }

        timeText.setTextColor(prefs.getInt("SET_TIME_COLOR", Color.WHITE));
        timeAmText.setTextColor(prefs.getInt("SET_TIME_COLOR", Color.WHITE));
        dateFont = Typeface.createFromAsset(getAssets(),
                prefs.getString("SET_TIME_FONT", "FONT1.TTF"));
        timeFont = Typeface.createFromAsset(getAssets(),
                prefs.getString("SET_TIME_FONT", "LatoThin.ttf"));
        timeText.setTypeface(timeFont);
        timeAmText.setTypeface(timeFont);

        if (prefs.getInt("CHK_ENABLE_DATE", 1) == 1) {
            dateText.setVisibility(View.VISIBLE);
        } else {
            dateText.setVisibility(View.GONE);
        }

        dateText.setTextColor(prefs.getInt("SET_DATE_COLOR", Color.WHITE));
        dateText.setTypeface(dateFont);

        if (prefs.getInt("CHK_ENABLE_NAME", 1) == 1) {
            nameText.setVisibility(View.VISIBLE);
        } else {
            nameText.setVisibility(View.GONE);
        }
        nameText.setText(prefs.getString("SET_NAME", "Lover Name"));
        nameText.setTextColor(prefs.getInt("SET_NAME_COLOR", Color.WHITE));
        nameText.setTypeface(timeFont);

        // Large and extra-large screens get bigger clock text; setTextSize without a unit takes
        // scaled pixels.
        if (isTabletScreen(this)) {
            timeText.setTextSize(120);
            timeAmText.setTextSize(35);
        }

        // Both photos get a height of half the screen width plus 100 px; on a 720 px wide screen
        // that is 360 + 100 = 460.
        int screenWidth = displayMetrics.widthPixels;
        photoView1 = (ImageView) parent.findViewById(R.id.imgMainPhoto1);
        photoView2 = (ImageView) parent.findViewById(R.id.imgMainPhoto2);
        photoView1.getLayoutParams().height = screenWidth / 2;
        photoView1.getLayoutParams().height += 100;
        photoView2.getLayoutParams().height = screenWidth / 2;
        photoView2.getLayoutParams().height += 100;

        Bitmap photoBitmap;
        // IMG_ONE and IMG_TWO hold the framed photos as Base64 PNG; when a key is missing, the
        // layout's own image stays in place.
        String photo1Base64 = prefs.getString("IMG_ONE", null);
        if (photo1Base64 != null) {
            photoBitmap = decodeBase64Bitmap(photo1Base64);
            photoView1.setImageBitmap(photoBitmap);
        }

        String photo2Base64 = prefs.getString("IMG_TWO", null);
        if (photo2Base64 != null) {
            photoBitmap = decodeBase64Bitmap(photo2Base64);
            photoView2.setImageBitmap(photoBitmap);
        }

        // The thread is not kept in a field, so nothing here stops it, and every call to this
        // method starts another one.
        ClockTickRunnable clockTask = new ClockTickRunnable(this);
        new Thread(clockTask).start();

        return parent;
    }

    /**
     * runOnUiThread runs ClockUpdateTask at once when called on the UI thread and otherwise posts
     * it there, so this method may be called from a background thread.
     */
    public void refreshClock() {
        this.runOnUiThread(new ClockUpdateTask(this));
    }

    /**
     * Each digit case acts only while fewer than four digits are entered: it appends the digit,
     * fills the next dot, increments pinLength and then checks the PIN. For example, with "12"
     * entered, pressing 3 fills dot3 at pinLength 2, raises pinLength to 3 and checks "123". Erase
     * clears the whole entry rather than one digit, and key ids not in the switch do nothing.
     */
    public void onKeyPressed(int keyId) {
        switch (keyId) {
            case R.id.num1:
                if (pinLength < 4) {
                    enteredPin += "1";
                    updatePinDots();
                    pinLength++;
                    checkPassword(enteredPin);
                }
                break;
            case R.id.num2:
                if (pinLength < 4) {
                    enteredPin += "2";
                    updatePinDots();
                    pinLength++;
                    checkPassword(enteredPin);
                }
                break;
            case R.id.num3:
                if (pinLength < 4) {
                    enteredPin += "3";
                    updatePinDots();
                    pinLength++;
                    checkPassword(enteredPin);
                }
                break;
            case R.id.num4:
                if (pinLength < 4) {
                    enteredPin += "4";
                    updatePinDots();
                    pinLength++;
                    checkPassword(enteredPin);
                }
                break;
            case R.id.num5:
                if (pinLength < 4) {
                    enteredPin += "5";
                    updatePinDots();
                    pinLength++;
                    checkPassword(enteredPin);
                }
                break;
            case R.id.num6:
                if (pinLength < 4) {
                    enteredPin += "6";
                    updatePinDots();
                    pinLength++;
                    checkPassword(enteredPin);
                }
                break;
            case R.id.num7:
                if (pinLength < 4) {
                    enteredPin += "7";
                    updatePinDots();
                    pinLength++;
                    checkPassword(enteredPin);
                }
                break;
            case R.id.num8:
                if (pinLength < 4) {
                    enteredPin += "8";
                    updatePinDots();
                    pinLength++;
                    checkPassword(enteredPin);
                }
                break;
            case R.id.num9:
                if (pinLength < 4) {
                    enteredPin += "9";
                    updatePinDots();
                    pinLength++;
                    checkPassword(enteredPin);
                }
                break;
            case R.id.num0:
                if (pinLength < 4) {
                    enteredPin += "0";
                    updatePinDots();
                    pinLength++;
                    checkPassword(enteredPin);
                }
                break;
            case R.id.numErase:
                enteredPin = "";
                pinLength = 0;
                resetPinDots();
                break;
        }
    }

    public boolean isTabletScreen(Context context) {
        // screenLayout packs several fields, so the size bits are isolated with
        // SCREENLAYOUT_SIZE_MASK before they are compared with the large and xlarge constants.
        boolean isLarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        boolean isXLarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        return (isLarge || isXLarge);
    }

    // Fills the dot for the digit about to be entered.
    public void updatePinDots() {
        if (pinLength == 0) {
            dot1View.setBackgroundResource(R.drawable.password_dot1);
        }
        if (pinLength == 1) {
            dot2View.setBackgroundResource(R.drawable.password_dot1);
        }
        if (pinLength == 2) {
            dot3View.setBackgroundResource(R.drawable.password_dot1);
        }
        if (pinLength == 3) {
            dot4View.setBackgroundResource(R.drawable.password_dot1);
        }
    }

    /**
     * Compares the stored PIN, "1111" when none is set, against this.enteredPin, the field. A
     * match ends the lock at any length, so a stored PIN shorter than four digits unlocks early.
     * Only when four digits have been typed without a match are the entry and the dots reset.
     */
    public void checkPassword(String enteredPin) {
        String storedPin = prefs.getString("SET_PASSWORD", "1111");
        if (storedPin.equals(this.enteredPin)) {
            dismissLock();
        } else if (this.enteredPin.length() == 4) {
            this.enteredPin = "";
            pinLength = 0;
            resetPinDots();
        }
    }

    /**
     * Sets all four dots back to password_dot2, as opposed to password_dot1, which updatePinDots
     * uses for a filled dot.
     */
    public void resetPinDots() {
        dot1View.setBackgroundResource(R.drawable.password_dot2);
        dot2View.setBackgroundResource(R.drawable.password_dot2);
        dot3View.setBackgroundResource(R.drawable.password_dot2);
        dot4View.setBackgroundResource(R.drawable.password_dot2);
    }

    /**
     * Left empty so the back key cannot close the lock activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A full-screen, translucent TYPE_SYSTEM_ERROR window drawn above other apps, with
        // FLAG_NOT_FOCUSABLE so it takes no key focus. The same params are applied to the activity
        // window and used to add the overlay.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getApplicationContext()
                .getSystemService(WINDOW_SERVICE);
        // Immersive flags hide the status and navigation bars and lay the decor out beneath them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        rootLayout = new RelativeLayout(getBaseContext());
        getWindow().setAttributes(layoutParams);

        // prefs is read just below and also by setupLockViews and checkPassword, so it is assigned
        // before any of them can run.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        View.inflate(this, R.layout.activity_lock_screen, rootLayout);
        bgLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_app_bg);
        // When CHK_Back is 1, the default, CHK_THEME is used as a drawable resource id, with bg_1
        // if it is unset. Any other value decodes the wallpaper stored as Base64 under
        // set_bit_wallpaper_all.
        if (prefs.getInt("CHK_Back", 1) == 1) {
            bgLayout.setBackgroundResource(prefs.getInt("CHK_THEME",
                    R.drawable.bg_1));
        } else {
            BitmapDrawable bd = new BitmapDrawable(getResources(),
                    decodeBase64Bitmap(prefs.getString("set_bit_wallpaper_all",
                            null)));
            bgLayout.setBackgroundDrawable(bd);
        }

        pager = (ViewPager) rootLayout.findViewById(R.id.pager);
        final LockPagerAdapter pagerAdapter = new LockPagerAdapter(
                this);
        pager.setAdapter(pagerAdapter);
        // The pager starts on the page at index 1 rather than the first page.
        pager.setCurrentItem(1);
        pager.setPageTransformer(true, new CardPageTransformer(this));
        pager.setOnPageChangeListener(new LockPageChangeListener(this));
        // The lock screen is shown as an overlay window above other apps.
        windowManager.addView(rootLayout, layoutParams);
    }

    /**
     * A lock that goes without the PIN, for example when it is recreated, takes its overlay with
     * it; dismissLock has already removed it otherwise.
     */
    @Override
    protected void onDestroy() {
        if (rootLayout.getParent() != null) {
            windowManager.removeView(rootLayout);
        }
        super.onDestroy();
    }
}

package com.belvalix.couple.locks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.belvalix.couple.locks.activity.Backgrounds;
import com.belvalix.couple.locks.activity.SetCouplePhotoActivity;
import com.belvalix.couple.locks.activity.SettingDatePage;
import com.belvalix.couple.locks.activity.SettingNamePage;
import com.belvalix.couple.locks.activity.SettingPwdPage;
import com.belvalix.couple.locks.activity.SettingTimePage;
import com.belvalix.couple.locks.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /** Starts whatever the manifest's launcher entry names, as the home screen would. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launcher);
        ComponentName component = launcher.getComponent();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    @Test
    public void launcherOpensSettingsAndEachMenuItemOpensItsPage() throws Exception {
        Activity settings = launch();
        assertEquals(SettingsActivity.class, settings.getClass());
        int[] items = { R.id.txtSetName, R.id.txtSetPass, R.id.txtSetDate, R.id.txtSetTime, R.id.relSetPhoto, R.id.relSetBack };
        Class<?>[] pages = { SettingNamePage.class, SettingPwdPage.class, SettingDatePage.class, SettingTimePage.class,
                SetCouplePhotoActivity.class, Backgrounds.class };
        for (int i = 0; i < items.length; i++) {
            settings.findViewById(items[i]).performClick();
            Intent started = shadowOf(settings).getNextStartedActivity();
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
            Robolectric.buildActivity(pages[i].asSubclass(Activity.class), started).setup();
        }
    }
}

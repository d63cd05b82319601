/*
 * Robolectric tests of the settings screen, reached through the manifest's launcher intent. Before
 * each test a loopback HTTP server starts that answers paths ending in .png with a small image and
 * every other path with the current feed string, and SettingsActivity.appListUrl is pointed at it.
 * The activity fetches that feed on its own thread, so tests that need the result poll for adApps.
 * The tests cover the page each menu item opens, the shape and background hints refreshed on
 * resume, the enable row that starts or stops MyService depending on the overlay grant, and the
 * exit dialog with and without the fetched list.
 */
package com.belvalix.couple.locks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvalix.couple.locks.R;
import com.belvalix.couple.locks.config.AdUnitIds;
import com.belvalix.couple.locks.service.MyService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    Application app;
    SharedPreferences prefs;
    /**
     * Started in setUp and stopped in tearDown, one per test.
     */
    HttpServer server;
    /**
     * Read by the server thread at request time, so a test sets it before launching the activity.
     */
    String feed;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The app list feed, served on loopback.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // A .png path gets the decoded bytes of a 4 x 4 bitmap from LockScreenTest.png;
                // any other path gets the feed as UTF-8.
                byte[] body = exchange.getRequestURI().getPath().endsWith(".png")
                        ? android.util.Base64.decode(LockScreenTest.png(4, 4), 0) : feed.getBytes("UTF-8");
                // The exact body length is sent as Content-Length before the body is written.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream os = exchange.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        server.start();
        // Uses the port actually bound; the feed test swaps the last path segment for icon.png to
        // reach the image on the same server.
        SettingsActivity.appListUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/get_app_list.php";
        // Tests that do not set a feed get an empty body.
        feed = "";
    }

    @After
    public void tearDown() {
        // Stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /** Starts whatever the manifest's launcher entry names, as the home screen would. */
    SettingsActivity launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launcher);
        // The class comes from the manifest's launcher entry, and the cast fails unless that entry
        // is SettingsActivity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return (SettingsActivity) Robolectric.buildActivity(type, launcher).setup().get();
    }

    @Test
    public void launcherOpensSettingsAndEachMenuItemOpensItsPage() throws Exception {
        SettingsActivity settings = launch();
        // Parallel arrays: each menu item in items opens the page at the same index in pages.
        int[] items = { R.id.txtSetName, R.id.txtSetPass, R.id.txtSetDate, R.id.txtSetTime, R.id.relSetPhoto, R.id.relSetBack };
        Class<?>[] pages = { SettingNamePage.class, SettingPwdPage.class, SettingDatePage.class, SettingTimePage.class,
                SetCouplePhotoActivity.class, Backgrounds.class };
        for (int i = 0; i < items.length; i++) {
            settings.findViewById(items[i]).performClick();
            Intent started = shadowOf(settings).getNextStartedActivity();
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
            // Building each page from the started intent checks that it sets up.
            Robolectric.buildActivity(pages[i].asSubclass(Activity.class), started).setup();
        }
    }

    @Test
    public void hintsFollowShapeAndBackgroundOnEveryResume() throws Exception {
        // PASS_SHAPE 3 shows frame3, and CHK_THEME bg_7 shows bg_7.
        prefs.edit().putInt("PASS_SHAPE", 3).putInt("CHK_THEME", R.drawable.bg_7).commit();
        SettingsActivity settings = launch();
        assertEquals(R.drawable.frame3, shadowOf(settings.shapeHint.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_7, shadowOf(settings.backHint.getDrawable()).getCreatedFromResId());

        // A custom wallpaper (CHK_Back 0) leaves the background hint as it was.
        prefs.edit().putInt("PASS_SHAPE", 4).putInt("CHK_THEME", R.drawable.bg_8).putInt("CHK_Back", 0).commit();
        // Pausing and resuming directly runs the resume refresh again: the shape hint moves to
        // frame4, while the background hint keeps bg_7 because CHK_Back is 0.
        settings.onPause();
        settings.onResume();
        assertEquals(R.drawable.frame4, shadowOf(settings.shapeHint.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_7, shadowOf(settings.backHint.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void enableRowTogglesTheLockServiceWithTheOverlayGrant() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        SettingsActivity settings = launch();
        // Clears services started during launch, so the next started service is the one the click
        // started.
        shadowOf(app).clearStartedServices();
        // With the grant, one click sets CHK_ENABLE to 1, starts MyService and checks the toggle;
        // a second click sets 0, stops it and unchecks it.
        settings.enabledLayout.performClick();
        assertEquals(1, prefs.getInt("CHK_ENABLE", 0));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(R.drawable.chek, shadowOf(settings.enableToggle.getDrawable()).getCreatedFromResId());

        settings.enabledLayout.performClick();
        assertEquals(0, prefs.getInt("CHK_ENABLE", 1));
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.unchek, shadowOf(settings.enableToggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutTheGrantThePermissionDialogAsksFirst() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        SettingsActivity settings = launch();
        // Without the grant the click only shows a dialog: nothing is stored and no service
        // starts.
        settings.enabledLayout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(prefs.contains("CHK_ENABLE"));
        assertNull(shadowOf(app).getNextStartedService());

        // The negative button closes the dialog and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(settings).getNextStartedActivity());

        settings.enabledLayout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());
        assertEquals("package:" + app.getPackageName(), started.getDataString());
        assertFalse(prefs.contains("CHK_ENABLE"));
    }

    Dialog pressBack(SettingsActivity settings) {
        // Back shows the exit dialog instead of finishing.
        settings.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void exitDialogNoClosesMoreOpensTheStoreYesFinishes() throws Exception {
        SettingsActivity settings = launch();
        Dialog dialog = pressBack(settings);
        // With the empty feed there is no app list, so the extra section stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.viewExtra).getVisibility());
        // No closes the dialog and keeps the screen.
        dialog.findViewById(R.id.cadbtnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(settings.isFinishing());

        dialog = pressBack(settings);
        // More closes the dialog and opens MORE_APPS_URL with ACTION_VIEW.
        dialog.findViewById(R.id.cadbtnMore).performClick();
        assertFalse(dialog.isShowing());
        Intent more = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(AdUnitIds.MORE_APPS_URL, more.getDataString());

        // Yes finishes the screen.
        pressBack(settings).findViewById(R.id.cadbtnYes).performClick();
        assertTrue(settings.isFinishing());
    }

    /** Lets the app list task run its fetch on its own thread and post its result. */
    static void waitForTheFeed(SettingsActivity settings) throws InterruptedException {
        // Polls up to 100 times with 20 ms sleeps, about two seconds, and asserts nothing, so
        // tests where the feed fails simply find adApps still null when the time runs out.
        for (int i = 0; i < 100 && settings.adApps == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theLoadedFeedIsListedInTheExitDialog() throws Exception {
        // The icon URL ends in .png on the same server, so each row's icon fetch gets the image.
        String icon = SettingsActivity.appListUrl.replace("get_app_list.php", "icon.png");
        feed = "{\"success\":1,\"app_list\":[{\"app_name\":\"First\",\"icon_url\":\"" + icon
                + "\",\"app_link\":\"market://details?id=first.app\"},{\"app_name\":\"Second\",\"icon_url\":\""
                + icon + "\",\"app_link\":\"market://details?id=second.app\"}]}";
        SettingsActivity settings = launch();
        waitForTheFeed(settings);

        Dialog dialog = pressBack(settings);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.viewExtra).getVisibility());
        ListView list = (ListView) dialog.findViewById(R.id.listAdApp);
        // Two entries in the feed give two rows; the second row shows its app_name, and clicking
        // it opens its app_link.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Second", ((TextView) row.findViewById(R.id.txtAppName)).getText().toString());
        row.performClick();
        assertEquals("market://details?id=second.app", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void aMalformedOrFailedFeedLeavesTheListOut() throws Exception {
        // Cut-off JSON leaves adApps null and the exit dialog without the list.
        feed = "{\"success\":1,\"app_list\":";
        SettingsActivity settings = launch();
        waitForTheFeed(settings);
        assertNull(settings.adApps);
        assertEquals(View.GONE, pressBack(settings).findViewById(R.id.viewExtra).getVisibility());

        // A well-formed feed with success 0 also leaves adApps null.
        feed = "{\"success\":0}";
        settings = launch();
        waitForTheFeed(settings);
        assertNull(settings.adApps);
    }
}

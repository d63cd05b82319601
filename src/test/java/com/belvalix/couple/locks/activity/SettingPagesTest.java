/*
 * Robolectric tests of the name, password, date and time setting pages, each opened through the
 * intent that its settings menu item starts. Shared helpers click an on/off row, run the colour
 * picker and fill the password dialog, and the tests read back the default shared preferences each
 * page writes. Before every test SettingsActivity.appListUrl is pointed at the local machine, so
 * the feed request the settings screen makes when opened goes nowhere else.
 */
package com.belvalix.couple.locks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvalix.couple.locks.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {
    SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        SettingsActivity.appListUrl = "http://127.0.0.1:1/";
    }

    /** Opens the page as the settings screen's menu item does. */
    <T extends Activity> T open(int menuItem, Class<T> page) {
        // The real settings screen is built and clicked, and the page is built from the intent it
        // started, so the page gets whatever that intent carries.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(menuItem).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(page, started).setup().get();
    }

    static int imageOf(Activity page, int id) {
        // The resource id the row's ImageView drawable was loaded from.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Clicks the row, then checks that the toggle flipped the key from its default (1) and back. */
    void assertToggles(Activity page, int row, int image, String key) {
        page.findViewById(row).performClick();
        // The two reads use opposite defaults, 1 and then 0, so each passes only if the click
        // really wrote the key.
        assertEquals(0, prefs.getInt(key, 1));
        assertEquals(R.drawable.unchek, imageOf(page, image));
        page.findViewById(row).performClick();
        assertEquals(1, prefs.getInt(key, 0));
        assertEquals(R.drawable.chek, imageOf(page, image));
    }

    /** Opens the colour picker from its row and presses OK or Cancel. */
    static void pickColour(Activity page, int row, int button) {
        page.findViewById(row).performClick();
        // The picker is the latest AlertDialog; button is DialogInterface.BUTTON_POSITIVE or
        // BUTTON_NEGATIVE.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        picker.getButton(button).performClick();
        // Idles the main looper so anything the button posts runs before the test reads
        // preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void namePageSavesNameToggleAndColour() {
        SettingNamePage page = open(R.id.txtSetName, SettingNamePage.class);
        // The row opens the name dialog; OK saves the typed name and closes it.
        page.findViewById(R.id.relSetName).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.setNameDialEditNameM)).setText("Ana");
        dialog.findViewById(R.id.setNameBtnOk).performClick();
        assertEquals("Ana", prefs.getString("SET_NAME", null));
        assertFalse(dialog.isShowing());

        assertToggles(page, R.id.relSetNameEn, R.id.btnSetNameEnOnOff, "CHK_ENABLE_NAME");

        // Cancel writes nothing, while OK stores Color.BLUE, the colour the picker returns here
        // untouched.
        pickColour(page, R.id.relSetNameColor, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(prefs.contains("SET_NAME_COLOR"));
        pickColour(page, R.id.relSetNameColor, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.BLUE, prefs.getInt("SET_NAME_COLOR", 0));
    }

    Dialog passwordDialog(SettingPwdPage page, String password, String confirmation) {
        // The dialog must already be open, since the latest dialog is the one filled in.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.PwdDialEdit)).setText(password);
        ((EditText) dialog.findViewById(R.id.PwdConDialEdit)).setText(confirmation);
        dialog.findViewById(R.id.setPwdBtnOk).performClick();
        return dialog;
    }

    @Test
    public void passwordDialogRefusesEmptyAndMismatchedEntries() {
        SettingPwdPage page = open(R.id.txtSetPass, SettingPwdPage.class);
        page.findViewById(R.id.relSetPwd).performClick();
        // An empty password and an empty confirmation each give their own toast.
        passwordDialog(page, "", "1234");
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        passwordDialog(page, "1234", "");
        assertEquals("Please enter Confirm password", ShadowToast.getTextOfLatestToast());
        Dialog dialog = passwordDialog(page, "1234", "4321");
        // A mismatch leaves the dialog open and writes neither the PIN nor its flag.
        assertTrue(dialog.isShowing());
        assertFalse(prefs.contains("SET_PASSWORD"));
        assertFalse(prefs.contains("CHK_ENABLE_PWD"));

        dialog.findViewById(R.id.setPwdBtnCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void passwordPageSetsThePinAndTheToggleTurnsItOff() {
        SettingPwdPage page = open(R.id.txtSetPass, SettingPwdPage.class);
        // With no flag stored the PIN toggle starts unchecked.
        assertEquals(R.drawable.unchek, imageOf(page, R.id.btnSetPwdEnOnOff));
        // Turning the PIN on asks for one first.
        page.findViewById(R.id.relSetPwdEn).performClick();
        // Matching entries save the PIN, set CHK_ENABLE_PWD to 1 and close the dialog.
        Dialog dialog = passwordDialog(page, "2580", "2580");
        assertFalse(dialog.isShowing());
        assertEquals("2580", prefs.getString("SET_PASSWORD", null));
        assertEquals(1, prefs.getInt("CHK_ENABLE_PWD", 0));
        assertEquals(R.drawable.chek, imageOf(page, R.id.btnSetPwdEnOnOff));

        // Turning the PIN off needs no dialog.
        page.findViewById(R.id.relSetPwdEn).performClick();
        assertEquals(0, prefs.getInt("CHK_ENABLE_PWD", 1));
        assertEquals(R.drawable.unchek, imageOf(page, R.id.btnSetPwdEnOnOff));
    }

    @Test
    public void datePageTogglesAndSavesItsColour() {
        SettingDatePage page = open(R.id.txtSetDate, SettingDatePage.class);
        assertToggles(page, R.id.relSetDateEn, R.id.btnSetDateEnOnOff, "CHK_ENABLE_DATE");
        pickColour(page, R.id.relSetDateColor, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.BLUE, prefs.getInt("SET_DATE_COLOR", 0));
    }

    @Test
    public void timePageTogglesSavesColourAndFormat() {
        // Format 1 is stored first so the spinner starts at position 1 and choosing 0 is a real
        // change.
        prefs.edit().putInt("SET_TIME_FORMATE", 1).commit();
        SettingTimePage page = open(R.id.txtSetTime, SettingTimePage.class);
        assertToggles(page, R.id.relSetTimeEn, R.id.btnSetTimeEnOnOff, "CHK_ENABLE_TIME");
        pickColour(page, R.id.relSetTimeColor, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.BLUE, prefs.getInt("SET_TIME_COLOR", 0));

        Spinner spinner = (Spinner) page.findViewById(R.id.spinner1);
        assertEquals(1, spinner.getSelectedItemPosition());
        // Row 0 reads "12 hours", so position 0 stands for the 12-hour clock.
        TextView row = (TextView) spinner.getAdapter().getView(0, null, spinner).findViewById(R.id.spinTxtTime);
        assertEquals("12 hours", row.getText().toString());
        spinner.setSelection(0);
        // The spinner's selection listener runs from the looper, so it is idled before reading.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs.getInt("SET_TIME_FORMATE", 1));
    }
}

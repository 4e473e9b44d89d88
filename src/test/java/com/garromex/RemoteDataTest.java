/*
 * Checks values the app reads from the database JSON file named by the firebase.database.file
 * system property: ads and alert settings, transition frequencies, the love mark toast and the
 * admin password dialog. useData points the property at a temporary file, and restoreData puts the
 * original path back after each test, so later tests read the default data again.
 */
package com.garromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.garromex.Common.Common;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Reads src/test/resources/firebase-database.json through the database stand-in, as the pom sets it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDataTest {

    /**
     * Captured once at class load, before any test changes the property.
     */
    private static final String DATA = System.getProperty("firebase.database.file");

    @After
    public void restoreData() {
        // Without this, a test that called useData would leave later tests reading its file.
        System.setProperty("firebase.database.file", DATA);
    }

    private static void useData(String json) throws Exception {
        File file = File.createTempFile("firebase-database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firebase.database.file", file.getPath());
    }

    @Test
    public void startReadsRemoteConfiguration() throws Exception {
        // Idled so that work posted to the main looper during start has run before the static
        // fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("on", AnalyticsApplication.ADS_STATUS);
        assertEquals("admob-app", AnalyticsApplication.ADMOB_APP_ID);
        assertEquals("banner-unit", AnalyticsApplication.MAIN_BANNER);
        assertEquals("interstitial-unit", AnalyticsApplication.MAIN_INTERSTITIAL);
        assertEquals("rewarded-unit", AnalyticsApplication.MAIN_REWARDED_VIDEO);
        assertEquals(3, AnalyticsApplication.MENU_TRANSITION_FREQUENCY);
        assertEquals(5, AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY);
        assertEquals("on", AnalyticsApplication.ALERT_BOX_STATUS);
        assertEquals("Hello", AnalyticsApplication.ALERT_BOX_TITLE);
        assertEquals("Scan your phone today", AnalyticsApplication.ALERT_BOX_MESSAGE);
        assertEquals("http://localhost/alert", AnalyticsApplication.ALERT_BOX_URL);
        // The app also sets up a second FirebaseApp under this name.
        assertEquals("masterDB", FirebaseApp.getInstance("masterDB").getName());
        AnalyticsApplication app = (AnalyticsApplication) RuntimeEnvironment.getApplication();
        // The tracker is created once and then reused.
        assertSame(app.getDefaultTracker(), app.getDefaultTracker());

        // without the nodes the app still starts, and the frequencies keep their defaults
        AnalyticsApplication.MENU_TRANSITION_FREQUENCY = 2;
        AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY = 2;
        useData("{}");
        // Reruns the application's start against the empty data; the string settings come back
        // null.
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AnalyticsApplication.ADS_STATUS);
        assertNull(AnalyticsApplication.ALERT_BOX_TITLE);
        assertEquals(2, AnalyticsApplication.MENU_TRANSITION_FREQUENCY);
        assertEquals(2, AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY);
    }

    @Test
    public void loveMarkShowsItsTextOnlyWhenOn() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With the default data, the love mark is on and its click toasts the stored text.
        about.findViewById(R.id.love).performClick();
        assertEquals("Made with love", ShadowToast.getTextOfLatestToast());

        // Same node path as the default data, but with status off; the text is set so a wrongly
        // shown toast would be seen.
        useData("{\"Hit_Dragon_App\":{\"DashBoard\":{\"Love_Mark\":{\"Love_Mark_Status\":\"off\",\"Love_Mark_Text\":\"hidden\"}}}}");
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.love).performClick();
        // Still one toast: the second click showed nothing.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private static void enterPassword(SettingActivity setting, String password) {
        // The password dialog opens on a long click, not a plain click.
        setting.findViewById(R.id.go_admin).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(dialog.getWindow().getDecorView()).contains("Enter Password"));
        // The dialog's first EditText is its password field.
        Screen.first(dialog.getWindow().getDecorView(), EditText.class).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted before the caller checks toasts and intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adminLoginNeedsTheStoredPassword() {
        // The flag is static, so it is reset here to make the later assertFalse independent of
        // other tests.
        Common.isAdminAccess = false;
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // An empty entry is refused the same way as a wrong one, and neither starts an activity.
        enterPassword(setting, "");
        assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
        enterPassword(setting, "wrong");
        assertEquals("Incorrect Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(setting).getNextStartedActivity());

        // The password held in the test data opens the admin screen.
        enterPassword(setting, "secret");
        Intent started = shadowOf(setting).getNextStartedActivity();
        assertEquals(AdminMainActivity.class.getName(), started.getComponent().getClassName());
        // Starting the admin screen does not yet grant access; the flag is set only when
        // AdminMainActivity is created, which the next line does with the same intent.
        assertFalse(Common.isAdminAccess);
        Robolectric.buildActivity(AdminMainActivity.class, started).setup();
        assertEquals("Admin Access", ShadowToast.getTextOfLatestToast());
        assertTrue(Common.isAdminAccess);
    }
}

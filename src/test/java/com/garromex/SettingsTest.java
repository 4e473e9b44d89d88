/*
 * Robolectric tests that drive SettingActivity through its buttons with the Screen helper and
 * check what each leaves behind: a posted notification, a toast, or an activity started. Each test
 * builds its own activity through settings(). chooseLanguage opens the language list from the
 * intent that settings started, picks one row, and expects that screen to close. The language test
 * then checks that the choice shows in later activities, survives a switch back to English
 * qualifiers once LanguageHelper.onAttach runs, and can be undone by choosing row 0.
 */
package com.garromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.garromex.Multi_Language_Package.LanguageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Each call builds a new activity and runs it through create, start and resume, so no test
     * shares one.
     */
    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void testNotificationIsPosted() {
        SettingActivity settings = settings();
        Screen.tap(settings, "Test Notification");
        NotificationManager manager = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) is the first notification posted, and it throws if the tap posted none.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Test Notification", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Notifications work on this phone.", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Success on "));
    }

    @Test
    public void autostartOpensTheMakersScreenOnlyWhereItExists() {
        SettingActivity settings = settings();
        Screen.tap(settings, "Autostart");
        // On Robolectric's default manufacturer the tap only shows the autostart_text toast and
        // starts nothing.
        assertEquals(settings.getString(R.string.autostart_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        ShadowBuild.setManufacturer("Xiaomi");
        Screen.tap(settings, "Autostart");
        // Setting the manufacturer to Xiaomi is not enough: until the MIUI screen resolves, the
        // tap still starts nothing.
        assertNull(shadowOf(settings).getNextStartedActivity());
        ComponentName miui = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // Registering a ResolveInfo for the MIUI component makes the package manager resolve it,
        // so the next tap starts it.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent().setComponent(miui), new ResolveInfo());
        Screen.tap(settings, "Autostart");
        assertEquals(miui, shadowOf(settings).getNextStartedActivity().getComponent());
    }

    private static void chooseLanguage(int position) {
        SettingActivity settings = settings();
        Screen.tap(settings, settings.getString(R.string.language));
        Intent started = shadowOf(settings).getNextStartedActivity();
        // Builds the list screen from the exact intent that settings started, so anything that
        // intent carries reaches it.
        LangSetActivity languages = Robolectric.buildActivity(LangSetActivity.class, started).setup().get();
        // The view is null and the position doubles as the row id.
        Screen.first(languages.getWindow().getDecorView(), ListView.class).performItemClick(null, position, position);
        assertTrue(languages.isFinishing());
    }

    @Test
    public void chosenLanguageShowsOnEveryScreenAndAfterRestart() {
        chooseLanguage(1);
        // Row 1 gives the Hindi strings asserted here, read in a new SettingActivity.
        Screen.tap(settings(), "ऑटोस्टार्ट");
        assertEquals("सूचनाएँ पाने के लिए इस ऐप को अपने आप शुरू होने दें।", ShadowToast.getTextOfLatestToast());

        // a new start of the app: the phone's English, then the app's attachBaseContext
        RuntimeEnvironment.setQualifiers("en");
        Application app = RuntimeEnvironment.getApplication();
        // With the "en" qualifiers, the application's own resources are English again until the
        // chosen language is reapplied.
        assertEquals("Autostart", app.getString(R.string.autostart));
        // Reapplies the language that LanguageHelper reports, as the app's attachBaseContext would
        // at a new start.
        LanguageHelper.onAttach(app, LanguageHelper.getLanguage(app));
        assertEquals("ऑटोस्टार्ट", settings().getString(R.string.autostart));

        // Row 0 restores English.
        chooseLanguage(0);
        assertEquals("Autostart", settings().getString(R.string.autostart));
    }
}

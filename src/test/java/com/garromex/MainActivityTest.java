/*
 * Walks the main screen as a user would. It checks the home fragment's text and that the scan
 * button and the settings and about menu items each start their activity. It then checks that the
 * news item shows two tabs titled as TabPageAdapter.getPageTitle returns them.
 */
package com.garromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The README's start: launches the app from its launcher and prints its screen. */
    @Test
    public void launcherLeadsToEveryScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String home = Screen.texts(main.getWindow().getDecorView());
        System.out.println(home);
        assertTrue(home.contains("Scan your phone for Chinese apps"));

        ShadowActivity shadow = shadowOf(main);
        Screen.tap(main, main.getString(R.string.scan));
        // getNextStartedActivity removes the intent it returns, so each later check sees only what
        // its own click started.
        assertEquals(AppListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_settings);
        assertEquals(SettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadow.clickMenuItem(R.id.action_news);
        // The fragment commit is asynchronous; idling the main looper lets the news fragment and
        // its tabs be built before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals("News", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());
    }
}

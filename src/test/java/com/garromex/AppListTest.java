/*
 * Robolectric tests of the installed-app scan. Each test installs packages into the shadow package
 * manager, opens AppListActivity and waits for its scan to finish. It then checks the rows, the
 * uninstall intent, the rescan on resume, and the share and rate actions. The app under test is
 * itself installed by Robolectric, so it appears in every scan unless flagged as a system app.
 */
package com.garromex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    /**
     * Shadow of the application's package manager; tests add and remove packages through it, and
     * the activity sees the changes on its next scan.
     */
    private ShadowPackageManager packages;

    @Before
    public void installApps() throws Exception {
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Notes is a plain user app, and Clips has a package name on the marked list, so its row
        // shows the mark.
        install("com.example.notes", "Notes", 0);
        install("com.zhiliaoapp.musically", "Clips", 0);
        // FLAG_SYSTEM makes the scan leave Phone out.
        install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
    }

    private void install(String packageName, String label, int flags) throws Exception {
        File apk = File.createTempFile(packageName, ".apk");
        apk.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // A real file of 3 * 1024 * 1024 bytes; as the package's only source file, its length
            // is what the size column shows as 3.0 MB.
            file.setLength(3 * 1024 * 1024);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.publicSourceDir = apk.getPath();
        packages.installPackage(info);
    }

    private static AppListActivity scanned(ActivityController<AppListActivity> controller) {
        // setup() runs create, start and resume, which begins the scan behind a progress dialog.
        AppListActivity activity = controller.setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Robolectric's main looper runs posted work only when idled; three seconds of looper time
        // lets the scan finish and dismiss the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    private static View row(AppListActivity activity, int position) {
        ListView list = activity.findViewById(R.id.appListView);
        // Asks the adapter directly with no convertView, so each call inflates a fresh row.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsUserAppsAndMarksChineseOnes() {
        AppListActivity activity = scanned(Robolectric.buildActivity(AppListActivity.class));
        // Three apps: Notes, Clips and the app under test, with the system app Phone left out.
        assertEquals("3 Installed Apps Found", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutNoData).getVisibility());
        // Rows are expected in alphabetical order of label, not install order.
        String[] names = {"Clips", "Garromex", "Notes"};
        for (int i = 0; i < names.length; i++) {
            View row = row(activity, i);
            assertEquals(names[i], text(row, R.id.appName));
            assertNotNull(((ImageView) row.findViewById(R.id.appIcon)).getDrawable());
            // Only row 0, Clips, shows the mark.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.chinaMark).getVisibility());
        }
        assertEquals("com.example.notes", text(row(activity, 2), R.id.appPackage));
        assertEquals("3.0 MB", text(row(activity, 2), R.id.appSize));

        packages.deletePackage("com.example.notes");
        packages.deletePackage("com.zhiliaoapp.musically");
        // Flagging the app's own package as system leaves nothing to list, which exercises the
        // empty case: a count of 0 in the title and the no-data layout shown.
        packages.getInternalMutablePackageInfo("com.garromex").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        activity = scanned(Robolectric.buildActivity(AppListActivity.class));
        assertEquals("0 Installed Apps Found", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutNoData).getVisibility());
    }

    @Test
    public void uninstallAsksTheSystemAndTheListFollows() {
        ActivityController<AppListActivity> controller = Robolectric.buildActivity(AppListActivity.class);
        AppListActivity activity = scanned(controller);
        // Row 0 is Clips, so its button must target that package.
        row(activity, 0).findViewById(R.id.uninstall).performClick();
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.zhiliaoapp.musically", delete.getDataString());

        // The uninstall screen is not run here; the test removes the package itself and then
        // pauses and resumes, after which the adapter holds two apps, showing the activity rescans
        // on resume.
        packages.deletePackage("com.zhiliaoapp.musically");
        controller.pause().resume();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.appListView)).getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("Garromex", ((App) adapter.getItem(0)).name);
    }

    @Test
    public void rateOpensTheMarketElseThePlayPageAndShareNamesBoth() {
        AppListActivity activity = scanned(Robolectric.buildActivity(AppListActivity.class));
        Screen.tap(activity, activity.getString(R.string.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Download\nGarromex App"));
        assertTrue(text.endsWith("http://play.google.com/store/apps/details?id=com.garromex"));

        // From here, an intent that no registered activity resolves fails to start instead of
        // being recorded, which lets the test show which link rate picks.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.garromex"));
        packages.addResolveInfoForIntent(web, new ResolveInfo());
        // Only the web URL resolves, so rate falls back to the store's web page.
        Screen.tap(activity, activity.getString(R.string.rate));
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.garromex"));
        packages.addResolveInfoForIntent(market, new ResolveInfo());
        // With the market URI resolvable too, rate prefers it.
        Screen.tap(activity, activity.getString(R.string.rate));
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}

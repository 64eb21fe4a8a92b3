/*
 * Robolectric tests of the storage screen, the app manager (CleanerActivity) and the junk cleaner.
 * installThreeApps registers apps whose install times and code sizes differ, so each sort order is
 * distinct. The app manager also lists the launcher itself, which ends every expected name list
 * here. Tests read the activity's mAppsListItem entries as AppItem through names(), and drive the
 * screens with clicks, menu actions and a package-removed broadcast.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.battery.activities.CleanJunkActivity;
import com.battery.model.AppItem;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StorageAndAppManagerTest {
    /**
     * One MiB in bytes, which prints as "1.0 MB".
     */
    private static final long MB = 1024 * 1024;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Install times 100, 200 and 300 with sizes 1, 3 and 2 MB give three orders. By name: Alpha,
     * Beta, Gamma. By size: Beta, Gamma, Alpha. By install date: Gamma, Beta, Alpha.
     */
    private static void installThreeApps() {
        Screens.installApp("Beta", "com.example.beta", 200, 3 * MB);
        Screens.installApp("Alpha", "com.example.alpha", 100, MB);
        Screens.installApp("Gamma", "com.example.gamma", 300, 2 * MB);
    }

    private static String names(CleanerActivity activity) {
        StringBuilder names = new StringBuilder();
        for (Object item : activity.mAppsListItem) {
            names.append(((AppItem) item).appName).append(',');
        }
        return names.toString();
    }

    private static CleanerActivity startAppManager() {
        // Idles the main looper once so work posted during setup has run before the test reads the
        // list.
        CleanerActivity activity = Robolectric.buildActivity(CleanerActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theStorageScreenShowsFreeSpaceAndTheAppCountAndOpensTheCleaners() throws Exception {
        installThreeApps();
        // 64 GB in 4 kB blocks, 4 GB of them free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 1024 * 1024, 1024 * 1024, 1024 * 1024);
        StorageManageActivity activity = Robolectric.buildActivity(StorageManageActivity.class).setup().visible().get();
        // The app count is filled in later, so this waits up to 500 rounds of 10 ms plus an idle.
        // The expected count of 4 is the three installed apps plus the launcher.
        for (int i = 0; i < 500 && activity.appCountText.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("4.0", activity.freeSpaceText.getText().toString());
        assertEquals("4 apps", activity.appCountText.getText().toString());
        Screens.save(activity, "storage");
        // Each button must start its own cleaner, and getNextStartedActivity hands the started
        // intents back in order.
        activity.findViewById(R.id.appManagerButton).performClick();
        assertEquals(CleanerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.junkCleanerButton).performClick();
        assertEquals(CleanJunkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAppManagerListsAndUninstallsACheckedApp() throws Exception {
        installThreeApps();
        CleanerActivity activity = startAppManager();
        ListView list = (ListView) activity.findViewById(R.id.appsList);

        // The list starts sorted by name. Item 1 is Beta, whose 3 MB code size prints as "3.0 MB".
        assertEquals("Alpha,Beta,Gamma,S9 Launcher,", names(activity));
        assertEquals("3.0 MB", ((AppItem) activity.mAppsListItem.get(1)).getSizeText());
        // Checking Beta's row makes the uninstall button start ACTION_DELETE for Beta's package
        // URI.
        list.performItemClick(list.getChildAt(1), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.widget.CheckBox) list.getChildAt(1).findViewById(R.id.rowCheckBox)).isChecked());
        Screens.save(activity, "app_manager");
        activity.findViewById(R.id.uninstallButton).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.beta", uninstall.getDataString());

        // Sending PACKAGE_REMOVED for Beta must drop it from both mAppsListItem and the ListView's
        // adapter.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.beta")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alpha,Gamma,S9 Launcher,", names(activity));
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void theMenuSortsByNameSizeAndInstallDate() {
        installThreeApps();
        CleanerActivity activity = startAppManager();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.cleanerToolbar);

        toolbar.getMenu().performIdentifierAction(R.id.sortByCodeSize, 0);
        // Size sorts largest first and install date newest first, and the launcher stays last in
        // both orders.
        assertEquals("Beta,Gamma,Alpha,S9 Launcher,", names(activity));
        toolbar.getMenu().performIdentifierAction(R.id.sortByInstallDate, 0);
        assertEquals("Gamma,Beta,Alpha,S9 Launcher,", names(activity));
        toolbar.getMenu().performIdentifierAction(R.id.sortByName, 0);
        assertEquals("Alpha,Beta,Gamma,S9 Launcher,", names(activity));
    }

    @Test
    public void aSizeThatCannotBeReadLeavesTheNextAppItsOwn() {
        installThreeApps();
        CleanerActivity activity = startAppManager();
        // the sizes are gathered again; Alpha's cannot be read, Beta's now reads 5 MB
        CleanerActivity.index = 0;
        activity.count = 0;
        StatsObserver observer = new StatsObserver(activity, activity.mAppsListItem);
        // Alpha's result arrives with succeeded false, and Alpha keeps its 1.0 MB. The next
        // result, Beta's 5 MB, must still land on Beta and not shift onto Alpha.
        observer.onGetStatsCompleted(new android.content.pm.PackageStats("com.example.alpha"), false);
        android.content.pm.PackageStats beta = new android.content.pm.PackageStats("com.example.beta");
        beta.codeSize = 5 * MB;
        observer.onGetStatsCompleted(beta, true);

        assertEquals("1.0 MB", ((AppItem) activity.mAppsListItem.get(0)).getSizeText());
        assertEquals("5.0 MB", ((AppItem) activity.mAppsListItem.get(1)).getSizeText());
    }

    @Test
    public void theLauncherCannotBeCheckedAndUninstallNeedsACheckedApp() {
        CleanerActivity activity = startAppManager();
        ListView list = (ListView) activity.findViewById(R.id.appsList);

        // With no app installed, row 0 is the launcher. Clicking it only shows a toast, and
        // uninstall with nothing checked shows another toast and starts no activity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(((AppItem) activity.mAppsListItem.get(0)).isChecked());
        assertEquals("S9 Launcher cannot be uninstalled", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.uninstallButton).performClick();
        assertEquals("Select an app first", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theJunkCleanerDeletesTheCacheFiles() throws Exception {
        // A 2048-byte file in a subfolder of the cache dir is shown in decimal units as "2.05 kB".
        File junk = new File(app.getCacheDir(), "thumbs/old.tmp");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        CleanJunkActivity activity = Robolectric.buildActivity(CleanJunkActivity.class).setup().visible().get();
        android.widget.TextView size = (android.widget.TextView) activity.findViewById(R.id.junkSizeText);
        assertEquals("2.05 kB of junk files", size.getText().toString());
        Screens.save(activity, "junk_cleaner");

        // Cleaning deletes the file and the size text drops to "0 B".
        activity.findViewById(R.id.cleanButton).performClick();
        assertFalse(junk.exists());
        assertEquals("0 B of junk files", size.getText().toString());
    }
}

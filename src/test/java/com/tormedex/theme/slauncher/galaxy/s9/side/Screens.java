/*
 * Static helpers shared by the tests. installApp registers a fake user app in Robolectric's shadow
 * package manager, so launcher-intent queries and package-size queries return it. save renders a
 * view into a bitmap and writes it as a PNG for inspection. Nothing is kept between calls, and
 * each install adds to the current test's application.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: installs apps in the shadow package manager, and saves a screen as a PNG under
 * target/ for looking at.
 */
public final class Screens {

    /**
     * The class holds only static helpers, so it is never instantiated.
     */
    private Screens() {
    }

    /**
     * Installs a user app with one launcher activity: its label, install time and code size.
     */
    public static void installApp(String label, String packageName, long installTime, long codeSize) {
        // One ApplicationInfo is shared by the package and its activity, so both report the same
        // label and flags.
        ApplicationInfo app = new ApplicationInfo();
        app.flags = ApplicationInfo.FLAG_INSTALLED;
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        activity.applicationInfo = app;
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        // Tests that sort by install date and size pass distinct values here. For example,
        // StorageAndAppManagerTest gives Alpha 100 and 1 MB.
        info.firstInstallTime = installTime;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageStats stats = new PackageStats(packageName);
        stats.codeSize = codeSize;
        // The PackageStats given here is what size queries for this package return.
        packageManager.addPackage(info, stats);
        packageManager.addOrUpdateActivity(activity);
        // Without this MAIN/LAUNCHER filter, queries for launcher activities would not return the
        // activity, and the app would appear in no list.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(new ComponentName(packageName, activity.name), launcher);
    }

    public static void save(Activity activity, String name) throws Exception {
        // Draws the whole window, decor included.
        save(activity.getWindow().getDecorView(), name);
    }

    public static void save(View view, String name) throws Exception {
        // A view not yet measured and laid out has zero width or height, which createBitmap
        // rejects. The target/ directory must already exist, since FileOutputStream does not
        // create folders.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

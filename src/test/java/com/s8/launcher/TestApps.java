/*
 * Helpers shared by the launcher tests. They register launchable activities with Robolectric's
 * package manager, optionally with a one-colour icon, and draw a view or an activity's window into
 * a PNG under target/. Screenshots use the same blue background as TestWallpaper, so images match
 * what the app shows over the test wallpaper.
 */
package com.s8.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;

/** Test helpers: apps installed through the package manager, and screenshots under target/. */
public final class TestApps {

    /**
     * Only static helpers, so no instances.
     */
    private TestApps() {
    }

    /** Installs a launchable activity "<pkg>.Main" labelled label. */
    static ComponentName install(String pkg, String label) {
        // The activity class is always the package name plus ".Main".
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        // Returns the registered ActivityInfo whether it was just added or already there, so
        // calling twice for one component reuses the entry.
        ActivityInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        // A MAIN and LAUNCHER filter is what makes the activity show up when apps query for
        // launchable activities.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
        return component;
    }

    /** Installs the app with a plain square icon of the colour. */
    static ComponentName install(String pkg, String label, int color) {
        ComponentName component = install(pkg, label);
        // Gives the activity icon resource id 1, and the next line makes that id in the package
        // resolve to a flat ColorDrawable.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component).icon = 1;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addDrawableResolution(pkg, 1, new ColorDrawable(color));
        return component;
    }

    /** Saves the activity's window as target/NAME.png (needs the native graphics mode). */
    static void screenshot(Activity activity, String name) throws IOException {
        screenshot(activity.getWindow().getDecorView().getRootView(), name);
    }

    /**
     * The view must already be laid out; a view with zero width or height makes createBitmap throw
     * IllegalArgumentException.
     */
    public static void screenshot(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The same colour as TestWallpaper's picture, so transparent parts of the view appear as
        // they would over the wallpaper.
        canvas.drawColor(Color.rgb(40, 60, 90));
        view.draw(canvas);
        // Overwrites any file of the same name, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

/*
 * Starts the launcher the way the system would and saves the result as an image. It first stores
 * three items, then resolves the HOME intent through the package manager and builds whichever
 * activity answers it. It dismisses the first-run terms, lets queued work settle and draws the
 * whole window over a solid colour into target/home.png. It has no assertions, so it fails only if
 * a step throws.
 */
package com.s8.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the system does: resolves the HOME intent, starts that activity and saves
 * its window as target/home.png. Run with: mvn test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {

    @Test
    public void start() throws Exception {
        // Stores three items before the launcher starts, so they are present when it loads its
        // data. The trailing numbers are passed as they are to LauncherTest.storeItem.
        LauncherTest.storeItem("Settings", new ComponentName("com.android.settings", "com.android.settings.Settings"), -100, 0, 1, 2);
        LauncherTest.storeItem("Phone", new ComponentName("com.example.phone", "com.example.phone.Main"), -101, 0, 0, 0);
        LauncherTest.storeItem("Camera", new ComponentName("com.example.camera", "com.example.camera.Main"), -101, 0, 4, 0);

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Robolectric answers from the app's manifest, so this finds the activity declared for
        // HOME without naming the launcher class.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        Class<? extends Activity> activity = Class.forName(resolved.activityInfo.name).asSubclass(Activity.class);
        // The activity gets the HOME intent itself, as it would from the system, and the decor
        // view is kept because it holds the whole window.
        View window = Robolectric.buildActivity(activity, home).setup().visible().get().getWindow().getDecorView();
        // The first start shows the terms; GO shows the home screen.
        window.findViewById(R.id.terms_go).performClick();
        // Gives pending work up to the stated time to run, so the home screen is filled in before
        // it is drawn.
        DrawerTest.idle(1000);

        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The launcher window is drawn over this colour, so transparent regions show it instead of
        // staying clear.
        canvas.drawColor(Color.rgb(40, 60, 90)); // stands for the wallpaper behind the launcher
        window.draw(canvas);
        // The path is relative to the working directory, which is normally the project root under
        // Maven, so the file lands in its target folder.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

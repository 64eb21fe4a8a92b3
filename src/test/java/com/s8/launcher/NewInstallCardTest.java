/*
 * Robolectric test of the card shown after a package install. Installing a package and
 * broadcasting ACTION_PACKAGE_ADDED makes the app start NewInstallNotifyService, which adds the
 * card as a window through WindowManager. The test runs that service by hand, lays the card out
 * and checks its texts, then presses its open button. That press must start an activity in the new
 * package, remove the card window and stop the service.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewInstallCardTest {

    @Test
    public void installedPackageShowsTheCardAndOpenStartsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo theme = new PackageInfo();
        theme.packageName = "com.example.theme";
        theme.applicationInfo = new ApplicationInfo();
        theme.applicationInfo.packageName = theme.packageName;
        // The label is set as nonLocalizedLabel, so the card title shows it exactly as written.
        theme.applicationInfo.nonLocalizedLabel = "Ocean Theme";
        shadowOf(app.getPackageManager()).installPackage(theme);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.theme")));
        // Broadcast receivers run on the main looper, so it is drained before the recorded service
        // start is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        // Robolectric does not run a started service by itself. The recorded intent is handed to a
        // built service, which then receives one start command with start id 1.
        Robolectric.buildService(NewInstallNotifyService.class, started).create().startCommand(0, 1);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) shadowOf(wm)).getViews();
        assertEquals(1, windows.size());
        View card = windows.get(0);
        // A window added through WindowManager is not laid out in the test, so the card is
        // measured and laid out exactly at 720 by 1280 px (360dp by 640dp at xhdpi's factor of 2)
        // before the screenshot.
        card.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 720, 1280);
        TestApps.screenshot(card, "new_install_card");
        assertEquals("Ocean Theme is installed", ((TextView) card.findViewById(R.id.new_app_notify_title)).getText().toString());
        // The percentage varies from run to run; the pattern accepts any value from 70 to 89.
        assertTrue(((TextView) card.findViewById(R.id.new_app_notify_percent)).getText().toString().matches("Recommended by [78]\\d% of users"));
        assertEquals("Ad", ((TextView) card.findViewById(R.id.app_title1)).getText().toString());

        card.findViewById(R.id.new_app_notify_open).performClick();
        // The open button starts the S8Dialog class inside the installed package, not that
        // package's launch activity.
        assertEquals(new ComponentName("com.example.theme", "com.s8.launcher.wallpaper.pickerbak.S8Dialog"),
                shadowOf(app).getNextStartedActivity().getComponent());
        // Opening also tears the card down: its window is removed and the service is stopped.
        assertTrue(((ShadowWindowManagerImpl) shadowOf(wm)).getViews().isEmpty());
        assertEquals(NewInstallNotifyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}

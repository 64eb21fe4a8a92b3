/*
 * Robolectric tests that build the Launcher activity and read, in order, the service commands it
 * starts: first the notification toolbar command, then the sidebar command, each of which the
 * manifest must route to LauncherService. Settings written before setup change the values these
 * commands carry. A camera-check intent sent to the running launcher must end in a camera
 * permission request.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.s8.launcher.setting.data.SettingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The launcher's start tells LauncherService what is switched on; the launcher asks for the camera
 * that the service could not open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherStartsServiceTest {
    /**
     * The application whose recorded service starts and permission requests the tests inspect.
     * Robolectric resets it for each test, so settings written in one test do not reach another.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Pops the oldest recorded service start, so calls must follow the order in which the launcher
     * started them: toolbar before sidebar. Resolving the intent through the package manager fails
     * the test if the manifest does not route it to LauncherService.
     */
    private Intent nextCommand() {
        Intent command = shadowOf(app).getNextStartedService();
        // the manifest routes each command to the service
        assertEquals("com.s8.launcher.LauncherService", app.getPackageManager().resolveService(command, 0).serviceInfo.name);
        return command;
    }

    @Test
    public void theLauncherStartsTheToolbarAndTheSidebar() {
        Robolectric.buildActivity(Launcher.class).setup();

        Intent toolbar = nextCommand();
        assertEquals("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR", toolbar.getAction());
        // With a default of -1, a missing extra fails differently from a wrong value. A default
        // start sends 100; whatIsSwitchedOffIsStopped expects 101 once the toolbar is switched
        // off.
        assertEquals(100, toolbar.getIntExtra("extra_tools_notify_operation", -1));
        Intent sidebar = nextCommand();
        assertEquals("com.s8.launcher.LauncherService.ACTION_SIDEBAR", sidebar.getAction());
        // The sidebar carries its operation in the intent flags rather than in an extra: 300 by
        // default, and 301 when the side bar preference is false.
        assertEquals(300, sidebar.getFlags());
    }

    @Test
    public void whatIsSwitchedOffIsStopped() {
        // Both settings are written before setup because the launcher reads them when it starts.
        // An empty toolbar-more value and a false side-bar preference make both commands carry
        // their off values.
        SettingData.setNotificationToolbarMore(app, "");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_desktop_enable_side_bar", false).commit();
        Robolectric.buildActivity(Launcher.class).setup();

        assertEquals(101, nextCommand().getIntExtra("extra_tools_notify_operation", -1));
        assertEquals(301, nextCommand().getFlags());
    }

    @Test
    public void theLauncherAsksForTheCameraWhenTheToolbarsTorchCouldNotOpenIt() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Delivered to the activity that already exists, the way a second start of a running
        // launcher would arrive.
        launcher.onNewIntent(new Intent("com.s8.launcher.CHECK_ACMERA_ACTION"));

        assertEquals(Manifest.permission.CAMERA, shadowOf(launcher).getLastRequestedPermission().requestedPermissions[0]);
    }
}

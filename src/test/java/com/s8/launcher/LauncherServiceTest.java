/*
 * Building the Launcher queues start commands for LauncherService, which Robolectric records
 * instead of delivering. deliverCommands pumps them into one service instance per test and then
 * idles the main looper. Results come from the shadow WindowManager's view list for the sidebar,
 * from the shadow NotificationManager for the toolbar, and from the started-activity and
 * stopped-self records for everything else. Toolbar operations are sent as explicit intents
 * carrying an operation number.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.s8.launcher.setting.data.SettingData;
import com.s8.notificationtoolbar.NotificationToolbarMoreActivity;
import com.s8.widget.ClearAdDialogActivity;
import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/**
 * LauncherService as the launcher starts it: the sidebar over other apps, the notification
 * toolbar and its tiles, the toolbar's clean.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created before any command arrives; JUnit makes a new test instance for each test, so no
     * service or startId carries over.
     */
    private final ServiceController<LauncherService> service = Robolectric.buildService(LauncherService.class).create();
    /**
     * Gives each delivered command a fresh, rising start id, as the system would.
     */
    private int startId;

    /** Hands the service every command sent to it so far, as the system does. */
    private void deliverCommands() {
        Intent command;
        // Drains the recorded starts in order. A command that starts another service queues it
        // again, and the same loop picks it up.
        while ((command = shadowOf(app).getNextStartedService()) != null) {
            service.withIntent(command).startCommand(0, ++startId);
        }
        // Idles afterwards so work the service posted has run before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher's own window is the first; the service's windows follow it. */
    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // getViews lists the views added through the WindowManager in order: index 1 is the
        // sidebar handle, and index 2 is the panel once it is opened.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private Notification toolbar() {
        // Returns the notification posted under id 110, or null once it is cancelled.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(110);
    }

    private void command(int operation) {
        // setPackage makes the intent explicit, so it is recorded as a start for this app; the
        // extra picks the operation.
        app.startService(new Intent("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR").setPackage(app.getPackageName())
                .putExtra("extra_tools_notify_operation", operation));
        deliverCommands();
    }

    @Test
    public void theLauncherStartBringsUpTheSidebarWhoseHandleOpensThePanelUntilItIsHidden() {
        Robolectric.buildActivity(Launcher.class).setup();
        deliverCommands();

        // After startup only the launcher window and the handle are present. Clicking the handle
        // adds the panel as a third window, its list shows seven rows, and the service keeps
        // running.
        assertEquals("the launcher and the sidebar's handle", 2, windows().size());
        windows().get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) windows().get(2).findViewById(R.id.sidebarRecyclerView);
        assertEquals(7, rows.getAdapter().getItemCount());
        assertFalse(shadowOf(service.get()).isStoppedBySelf());

        // The hide broadcast removes only the panel window.
        app.sendBroadcast(new Intent("com.s8.launcher.toucher.ACTION_HIDE_OVERLAY"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the panel is hidden, the handle stays", 2, windows().size());
    }

    @Test
    public void switchingTheSidebarOffInItsSettingsTakesItDown() {
        SettingData.setNotificationToolbarMore(app, "");
        Robolectric.buildActivity(Launcher.class).setup();
        deliverCommands();
        // The handle is kept so its removal can be checked by identity, since window indices
        // shift.
        View handle = windows().get(1);

        SiderBarConfigActivity settings = Robolectric.buildActivity(SiderBarConfigActivity.class).setup().get();
        // The switch's effect reaches the service only once the queued commands are delivered.
        settings.findViewById(R.id.sideBarSwitch).performClick();
        deliverCommands();

        assertFalse(windows().contains(handle));
        assertTrue("nothing is left to run", shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void theToolbarIsPostedItsWifiTileTogglesAndItIsRemoved() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so the tile click can be seen turning it on.
        wifi.setWifiEnabled(false);
        Robolectric.buildActivity(Launcher.class).setup();
        deliverCommands();
        Notification notification = toolbar();
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // the first tile of the default list is Wi-Fi
        ViewGroup tiles = (ViewGroup) notification.contentView.apply(app, new FrameLayout(app));
        tiles.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(128, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 720, 128);
        TestApps.screenshot(tiles, "notification_toolbar");
        // The tile's click reaches the service only through deliverCommands, which runs the
        // toggle.
        tiles.findViewById(R.id.tools_notify_parent1).performClick();
        deliverCommands();
        assertTrue(wifi.isWifiEnabled());

        // The fifth tile opens NotificationToolbarMoreActivity instead of toggling anything.
        tiles.findViewById(R.id.tools_notify_parent5).performClick();
        deliverCommands();
        assertEquals(NotificationToolbarMoreActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Operation 101 removes the toolbar, leaving nothing under id 110.
        command(101);
        assertNull(toolbar());
    }

    @Test
    public void theToolbarsCleanShowsTheMemoryFreed() {
        // Runs AsyncTask background work inline on the calling thread, so the clean finishes
        // inside command(0); the looper idle in deliverCommands then runs its result step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        command(0);
        // The clean reports through ClearAdDialogActivity; only the presence of the message extra
        // is checked, not its wording.
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ClearAdDialogActivity.class.getName(), result.getComponent().getClassName());
        assertNotNull(result.getStringExtra("message"));
    }
}

/*
 * Robolectric tests of the sidebar settings screen. start() launches it the way the launcher's
 * settings do, through setNightMode, and builds the activity from the intent that call started.
 * The tests then click the enable switch, the background-style dialog and the card toggles. They
 * check the default preferences and the "LoadNews", "ShowStorageManage" and "ShowMemoryClean"
 * files the panel reads.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SiderBarConfigActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the screen as the launcher's settings do, through setNightMode.
     */
    private SiderBarConfigActivity start(boolean night) {
        SiderBarConfigActivity.setNightMode(app, night);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails if setNightMode started some other class. A null intent here would throw instead.
        assertEquals(SiderBarConfigActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SiderBarConfigActivity.class, intent).setup().visible().get();
    }

    @Test
    public void theSwitchTurnsTheSidebarOffAndOn() throws Exception {
        SiderBarConfigActivity activity = start(false);
        Screens.save(activity, "sidebar_settings");

        // The first click must turn the enable flag off and the second turn it on. Each read's
        // default is the opposite value, so a key that was never written fails the assertion.
        activity.findViewById(R.id.sideBarSwitch).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_desktop_enable_side_bar", true));
        activity.findViewById(R.id.sideBarSwitch).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_desktop_enable_side_bar", false));
    }

    @Test
    public void theStyleDialogStoresThePickedBackground() throws Exception {
        SiderBarConfigActivity activity = start(true);

        activity.findViewById(R.id.backgroundStyleLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup group = (RadioGroup) dialog.findViewById(R.id.backgroundStyleGroup);
        // Before any pick, the first option is the checked one.
        assertEquals(R.id.backgroundStyleRadio1, group.getCheckedRadioButtonId());
        // Runs pending main-thread work so the dialog is laid out before it is drawn to a PNG.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(dialog.getWindow().getDecorView(), "sidebar_style_dialog");
        // The check change alone must store style 3, show "Cards" on the screen and dismiss the
        // dialog.
        group.check(R.id.backgroundStyleRadio3);

        assertEquals(3, SiderBarConfigActivity.getBackgroundStyle(app));
        assertEquals("Cards", ((TextView) activity.findViewById(R.id.backgroundStyleText)).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCardToggleFlipsTheFlagThePanelReads() {
        SiderBarConfigActivity activity = start(false);
        RecyclerView toggles = (RecyclerView) activity.findViewById(R.id.configRecyclerView);

        // The toggles are taken by child position 2 and 3, so reordering the cards changes which
        // flags this flips. Here storage turns off and news turns on, while the memory-clean key
        // is never written.
        toggles.getChildAt(2).findViewById(R.id.toggleIcon).performClick();
        toggles.getChildAt(3).findViewById(R.id.toggleIcon).performClick();
        // Lets work posted by the clicks run before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(app.getSharedPreferences("ShowStorageManage", 0).getBoolean("showStorageManage", true));
        assertTrue(app.getSharedPreferences("LoadNews", 0).getBoolean("load_news", false));
        assertFalse(app.getSharedPreferences("ShowMemoryClean", 0).contains("showMemoryClean"));
    }
}

/*
 * Robolectric tests for the drawer settings screen. Each preference is used as the user would use
 * it, then the Launcher is paused and resumed so it picks up the change, and the result is checked
 * in SettingData, in the device profile or in the drawer itself. A fresh Launcher is built before
 * every test, and openDrawerSettings builds DrawerPrefActivity from the intent the Launcher
 * started. Premium features are checked both with and without a key package whose permission is
 * marked granted.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerSettingsTest {
    private ActivityController<Launcher> launcher;

    @Before
    public void startLauncher() {
        // Built before each test; tests that need the drawer make it visible and open it through
        // DrawerTest.
        launcher = Robolectric.buildActivity(Launcher.class).setup();
    }

    private DrawerPrefActivity openDrawerSettings() {
        DrawerPrefActivity.startSettingDrawer(launcher.get());
        // The intent that DrawerPrefActivity.startSettingDrawer asked to start, used to build the
        // real settings screen.
        Intent started = shadowOf(launcher.get()).getNextStartedActivity();
        return Robolectric.buildActivity(DrawerPrefActivity.class, started).setup().visible().get();
    }

    private static void click(Preference preference) {
        // Calls the preference's click listener directly, as a tap on its row would; a preference
        // without a listener throws NullPointerException here.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void gridSizeChosenReachesSettingsAndTheLauncherProfile() throws Exception {
        DrawerPrefActivity settings = openDrawerSettings();
        TestApps.screenshot(settings, "drawer_settings");
        click(settings.findPreference("pref_drawer_grid_size"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker rows = (NumberPicker) dialog.findViewById(R.id.picker1);
        NumberPicker columns = (NumberPicker) dialog.findViewById(R.id.picker2);
        // Rows run from 2 to 10, and columns reach at most 20.
        assertEquals(2, rows.getMinValue());
        assertEquals(10, rows.getMaxValue());
        assertEquals(20, columns.getMaxValue());
        rows.setValue(7);
        columns.setValue(6);
        // The positive button saves both values to SettingData.
        dialog.findViewById(R.id.dialog_positive).performClick();

        assertEquals(7, SettingData.getDrawerGridSize(settings, "pref_drawer_grid_row_size"));
        assertEquals(6, SettingData.getDrawerGridSize(settings, "pref_drawer_grid_cloumn_size"));
        // Pause and resume make the Launcher rebuild its grid from the stored sizes, so the
        // profile shows 7 rows by 6 columns.
        launcher.pause().resume();
        Launcher rebuilt = launcher.get();
        DeviceProfile profile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        assertEquals(7, profile.allAppsPortraitGridNumRows);
        assertEquals(6, profile.allAppsPortraitGridNumCols);
        assertTrue(rebuilt.mWorkspace != null);
    }

    @Test
    public void iconSizeChosenShowsInTheDrawerOnReturn() throws Exception {
        TestApps.install("com.example.maps", "Maps");
        DrawerTest.openDrawer(launcher.visible());
        DrawerPrefActivity settings = openDrawerSettings();
        click(settings.findPreference("pref_drawer_icon_scale"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar)).setProgress(160);
        dialog.findViewById(R.id.dialog_positive).performClick();
        // The Launcher reads the new scale when it resumes; idle lets the drawer redraw.
        launcher.pause().resume();
        DrawerTest.idle(1000);
        TestApps.screenshot(launcher.get(), "drawer_icon_140");
        assertTrue(launcher.get().isAllAppsVisible());
        assertEquals(151, DrawerTest.icon(launcher.get(), "Maps").getCompoundDrawables()[1].getBounds().width());
    }

    /** Ticks or unticks the box as the user does, then returns to the drawer. */
    private Launcher toggle(String key) {
        DrawerPrefActivity settings = openDrawerSettings();
        CheckBoxPreference box = (CheckBoxPreference) settings.findPreference(key);
        // performClick flips the checkbox and saves the new value as a tap does, which calling the
        // click listener alone would not.
        box.performClick(settings.getPreferenceScreen());
        // Pause and resume stand in for leaving settings and returning to the Launcher.
        launcher.pause().resume();
        DrawerTest.idle(1000);
        return launcher.get();
    }

    @Test
    public void quickAZBarSwitchHoldsAfterTheReturn() throws Exception {
        DrawerTest.openDrawer(launcher.visible());
        // The A to Z ruler shows by default.
        assertEquals(View.VISIBLE, launcher.get().findViewById(R.id.ruler_view).getVisibility());
        Launcher rebuilt = toggle("pref_drawer_enable_quick_A_Z_bar");
        TestApps.screenshot(rebuilt, "drawer_no_az_bar");
        assertTrue(rebuilt.isAllAppsVisible());
        assertTrue(rebuilt.findViewById(R.id.ruler_view).getVisibility() != View.VISIBLE);
        assertFalse(SettingData.getDrawerEnableQuickAZBar(rebuilt));
        // Toggling the setting again brings the ruler back.
        assertEquals(View.VISIBLE, toggle("pref_drawer_enable_quick_A_Z_bar").findViewById(R.id.ruler_view).getVisibility());
    }

    @Test
    public void newAppsInSecondPlacePutsTheNewestInstallSecond() {
        for (String name : new String[]{"Alpha", "Beta", "Gamma"}) {
            TestApps.install("com.example." + name, name);
        }
        // Gamma gets the latest install time, so it is the newest app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.example.Gamma").firstInstallTime = 5000;
        DrawerTest.openDrawer(launcher.visible());
        // With the setting on, the newest app takes second place; once it is off again, the order
        // goes back to names.
        assertEquals("[Alpha, Gamma, Beta]", DrawerTest.titles(toggle("pref_apps_sort_new_second")).subList(0, 3).toString());
        assertEquals("[Alpha, Beta, Gamma]", DrawerTest.titles(toggle("pref_apps_sort_new_second")).subList(0, 3).toString());
    }

    @Test
    public void hiddenAppsChosenAreStoredJoinedBySemicolons() {
        ComponentName a = TestApps.install("com.example.a", "Alpha");
        ComponentName b = TestApps.install("com.example.b", "Beta");
        DrawerPrefActivity settings = openDrawerSettings();
        click(settings.findPreference("pref_hide_apps"));
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.chose_apps_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Rows print as the app's label, so the apps to check are picked by name.
            String label = list.getItemAtPosition(i).toString();
            list.setItemChecked(i, label.equals("Alpha") || label.equals("Beta"));
        }
        chooser.findViewById(R.id.chose_apps_ok).performClick();
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // Each chosen package is followed by a semicolon, the last one too.
        assertEquals(a.getPackageName() + ";" + b.getPackageName() + ";", SettingData.getHideAppsPkg(settings));

        click(settings.findPreference("pref_hide_apps"));
        pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick).setup().get();
        list = (ListView) chooser.findViewById(R.id.chose_apps_list);
        // Reopening the chooser pre-checks the two stored apps.
        assertEquals(2, list.getCheckedItemCount());
        list.clearChoices();
        chooser.findViewById(R.id.chose_apps_ok).performClick();
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // With nothing chosen, the stored value is the empty string.
        assertEquals("", SettingData.getHideAppsPkg(settings));
    }

    @Test
    public void drawerFoldersShowThePremiumPromptWithoutTheKey() {
        DrawerPrefActivity settings = openDrawerSettings();
        click(settings.findPreference("pref_drawer_folders"));
        // Without the key, the folders preference starts nothing and shows a dialog.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void drawerFoldersAreChosenWithTheKeyAndBroadcast() {
        ComponentName key = TestApps.install("com.launcher.primekey", "Key");
        // The key package's requested permission is marked granted with flag 2,
        // PackageInfo.REQUESTED_PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(key.getPackageName())
                .requestedPermissions = new String[]{"com.launcher.PREMIUN_KEY"};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(key.getPackageName())
                .requestedPermissionsFlags = new int[]{2};
        DrawerPrefActivity settings = openDrawerSettings();
        click(settings.findPreference("pref_drawer_folders"));
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        // With the key, the preference starts ChoseAppsActivity for a result.
        assertEquals(ChoseAppsActivity.class.getName(), pick.getComponent().getClassName());

        ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
        chosen.add(key);
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps", chosen));
        // The chosen folder is announced as the first broadcast the application sent.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.s8.launcher.ACTION_DRAWER_ADD_FOLDER_EVENT", broadcast.getAction());
    }
}

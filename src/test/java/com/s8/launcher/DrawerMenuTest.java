/*
 * Robolectric tests for the app drawer's drop-down menu. Each item starts its screen or opens its
 * dialog, hidden apps go through the unlock pattern when locked, new folders need the premium key
 * app, and the sort, colour and edit items change the drawer. The menu helper opens the list from
 * the menu button and taps an item by its adapter id, and the Launcher and drawer come from
 * DrawerTest. Premium is faked by installing a package whose PackageInfo lists the key permission
 * as granted.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListPopupWindow;

import com.s8.launcher.locker.UnlockPatternActivity;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.setting.pref.DrawerSortingPrefActivity;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerMenuTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void notTheFirstStart() {
        // Runs before each test builds a Launcher, so every Launcher starts with this SettingData
        // flag already set.
        SettingData.setLoadingTermsShown(mContext);
    }

    /** Taps the drawer's menu button, then the item of the given id in the list it drops down. */
    static void menu(Launcher launcher, int id) {
        ((View) launcher.findViewById(R.id.menu_button).getParent()).performClick();
        // Gives the popup half a second on the looper to show before it is read.
        DrawerTest.idle(500);
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        for (int i = 0; i < popup.getListView().getAdapter().getCount(); i++) {
            // Matches on the adapter's item id, not the row position, so the test holds if items
            // move in the list.
            if (popup.getListView().getAdapter().getItemId(i) == id) {
                popup.performItemClick(i);
                DrawerTest.idle(500);
                return;
            }
        }
        // Reached when no row has that id, so a missing menu item fails the test by name.
        throw new AssertionError("no menu item " + id);
    }

    private static String startedClass(Launcher launcher) {
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuItemsStartTheirScreens() throws Exception {
        Launcher launcher = DrawerTest.openDrawer();
        ((View) launcher.findViewById(R.id.menu_button).getParent()).performClick();
        DrawerTest.idle(500);
        // Screenshot of the open menu, which is then dismissed so the first menu call opens it
        // afresh.
        TestApps.screenshot(ShadowListPopupWindow.getLatestListPopupWindow().getListView().getRootView(), "drawer_menu");
        ShadowListPopupWindow.getLatestListPopupWindow().dismiss();

        // Item 304 starts DrawerPrefActivity, 305 DrawerSortingPrefActivity and 303
        // HideAppsShowActivity.
        menu(launcher, 304);
        assertEquals(DrawerPrefActivity.class.getName(), startedClass(launcher));
        menu(launcher, 305);
        assertEquals(DrawerSortingPrefActivity.class.getName(), startedClass(launcher));
        menu(launcher, 303);
        assertEquals(HideAppsShowActivity.class.getName(), startedClass(launcher));
        // Opening the hidden apps also hides the drawer's content behind them.
        assertEquals(View.INVISIBLE, launcher.mAppsCustomizeTabHost.mContent.getVisibility());
    }

    @Test
    public void lockedHiddenAppsOpenThroughThePattern() {
        // Locks hidden apps behind the stored pattern, so item 303 has to ask for it first.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("pref_common_lock_hidden_app", true)
                .putString("pref_common_change_unlock_pattern", "123").commit();
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup().visible();
        Launcher launcher = DrawerTest.openDrawer(controller);
        menu(launcher, 303);
        // The unlock screen is started for a result, which the next step answers.
        Intent unlock = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(UnlockPatternActivity.class.getName(), unlock.getComponent().getClassName());

        // RESULT_OK from the unlock screen is what makes the Launcher go on to the hidden apps.
        shadowOf(launcher).receiveResult(unlock, Activity.RESULT_OK, null);
        Intent hidden = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HideAppsShowActivity.class.getName(), hidden.getComponent().getClassName());
        assertEquals(View.INVISIBLE, launcher.mAppsCustomizeTabHost.mContent.getVisibility());
        HideAppsShowActivity hiddenApps = Robolectric.buildActivity(HideAppsShowActivity.class, hidden).setup().get();
        // Pause, finish the hidden apps, resume: the drawer's content is expected to show again
        // once the Launcher comes back.
        controller.pause();
        hiddenApps.finish();
        controller.resume();
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.mContent.getVisibility());
    }

    @Test
    public void aNewFolderNeedsPrime() {
        Launcher launcher = DrawerTest.openDrawer();
        menu(launcher, 302);
        // Without the key app the item starts nothing and shows a dialog instead.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewFolderHoldsTheChosenAppsAndOpens() {
        ComponentName key = TestApps.install("com.launcher.primekey", "Key");
        // The key package requests the key permission, and flag 2,
        // PackageInfo.REQUESTED_PERMISSION_GRANTED, marks it granted; with it the same item goes
        // on to the app chooser instead of the dialog.
        shadowOf(mContext.getPackageManager()).getInternalMutablePackageInfo(key.getPackageName())
                .requestedPermissions = new String[]{"com.launcher.PREMIUN_KEY"};
        shadowOf(mContext.getPackageManager()).getInternalMutablePackageInfo(key.getPackageName())
                .requestedPermissionsFlags = new int[]{2};
        ComponentName maps = TestApps.install("com.example.maps", "Maps");
        Launcher launcher = DrawerTest.openDrawer();
        menu(launcher, 302);
        // With the key, item 302 starts ChoseAppsActivity for a result.
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ChoseAppsActivity.class.getName(), pick.getComponent().getClassName());

        ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
        chosen.add(maps);
        // Answers as the chooser would, with the chosen components under intent_key_apps.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps", chosen));
        DrawerTest.idle(500);
        // The new folder appears in the drawer under the title Folder; tapping it opens a dialog.
        DrawerTest.icon(launcher, "Folder").performClick();
        // Apps moved into the folder leave the drawer's top-level list.
        assertFalse(DrawerTest.titles(launcher).contains("Maps"));
        // The dialog's content holds the folder's grid as its first child.
        GridView folder = (GridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getChildAt(0);
        assertEquals("Maps", ((AppInfo) folder.getAdapter().getItem(0)).title);
    }

    @Test
    public void theSortDialogReordersTheApps() throws Exception {
        TestApps.install("com.example.old", "Alpha");
        TestApps.install("com.example.recent", "Beta");
        // Alpha is installed first and Beta later, so only the install-time sort puts Beta ahead.
        shadowOf(mContext.getPackageManager()).getInternalMutablePackageInfo("com.example.old").firstInstallTime = 1000;
        shadowOf(mContext.getPackageManager()).getInternalMutablePackageInfo("com.example.recent").firstInstallTime = 2000;
        Launcher launcher = DrawerTest.openDrawer();
        // By default Alpha leads, as it does in name order.
        assertEquals(0, DrawerTest.titles(launcher).indexOf("Alpha"));

        menu(launcher, 308);
        TestApps.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "drawer_sort_dialog");
        ShadowDialog.getLatestDialog().findViewById(R.id.sort_style_install_lastest).performClick();
        // The latest-installed choice is stored as sort 1 and puts the newest app, Beta, first.
        assertEquals(1, SettingData.getAppsSort(launcher));
        assertEquals(0, DrawerTest.titles(launcher).indexOf("Beta"));
        // The A to Z ruler is hidden under this sort.
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.mRulerView.getVisibility());
    }

    @Test
    public void theColourDialogRecoloursTheDrawer() {
        Launcher launcher = DrawerTest.openDrawer();
        menu(launcher, 306);
        AlertDialog colours = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the colour entry at position 1, which the test expects to be Dark.
        colours.getListView().performItemClick(null, 1, 1);
        DrawerTest.idle(500);
        assertEquals("Dark", SettingData.getDrawerBgColorStyle(launcher));
        // The drawer background takes the colour that SettingData gives for Dark.
        assertEquals(SettingData.getDrawerBgColor(launcher, "Dark"),
                ((ColorDrawable) launcher.findViewById(R.id.apps_customize_bg).getBackground()).getColor());
    }

    @Test
    public void editModeMovesAnAppAndItsButtonLeavesIt() throws Exception {
        TestApps.install("com.example.a", "Alpha");
        TestApps.install("com.example.b", "Beta");
        TestApps.install("com.example.c", "Gamma");
        Launcher launcher = DrawerTest.openDrawer();
        // Item 307 turns on edit mode and shows the button that leaves it.
        menu(launcher, 307);
        assertTrue(launcher.mAppsCustomizeContent.mIsEditMode);
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.dismiss_edit_button).getVisibility());

        // In edit mode the first tap picks Alpha up and the second tap, on Gamma, drops it there.
        DrawerTest.icon(launcher, "Alpha").performClick();
        TestApps.screenshot(launcher, "drawer_edit_mode");
        DrawerTest.icon(launcher, "Gamma").performClick();
        DrawerTest.idle(500);
        // Alpha moves from first place to Gamma's place, index 2.
        assertEquals(2, DrawerTest.titles(launcher).indexOf("Alpha"));
        launcher.findViewById(R.id.dismiss_edit_button).performClick();
        assertFalse(launcher.mAppsCustomizeContent.mIsEditMode);
    }
}

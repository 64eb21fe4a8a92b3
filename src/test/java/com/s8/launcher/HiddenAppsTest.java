/*
 * Drives the hidden-apps and private-folder screen, the pattern lock in front of it and the drawer
 * sorting screen through Robolectric. Each test checks what the screen stores in settings and
 * which activity it starts. A screen is opened by calling its static starter, popping the intent
 * Robolectric recorded instead of launching, and building the target activity from that intent, so
 * the screen gets exactly the extras the starter set. Stored values are read back through
 * SettingData or the default SharedPreferences, the same keys the screens write.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.s8.launcher.locker.UnlockPatternActivity;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.setting.pref.DrawerSortingPrefActivity;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HiddenAppsTest {

    /**
     * Builds HideAppsShowActivity from the intent the static starter recorded, so the mode extra
     * reaches the screen as on a device. setup() runs create, start and resume, and visible()
     * attaches the window so views can be drawn and clicked. The tests use 1001 for the
     * hidden-apps list and 1002 for the private folder.
     */
    private static HideAppsShowActivity open(Launcher launcher, int mode) {
        HideAppsShowActivity.startActivity(launcher, mode);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(HideAppsShowActivity.class, started).setup().visible().get();
    }

    private static TextView firstIcon(HideAppsShowActivity activity) {
        // Runs work posted to the main looper first, so the icon grid is filled before it is read;
        // without this the page may still be empty.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The grid's first child is the first page and that page's first child is the first icon;
        // with no icons, page is null and the next line throws.
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.hide_app_viewgroup)).getChildAt(0);
        return (TextView) page.getChildAt(0);
    }

    @Test
    public void hiddenAppsShowAsIconsThatOpenTheirApp() throws Exception {
        // A second app that is not hidden checks that the screen lists only the hidden one: its
        // page must hold exactly one icon.
        TestApps.install("com.example.shown", "Shown");
        ComponentName hidden = TestApps.install("com.example.hidden", "Secret");
        // The hidden list is package names each followed by a semicolon, stored before anything is
        // built so every component reads it from the start.
        SettingData.setHideAppsPkg(RuntimeEnvironment.getApplication(), "com.example.hidden;");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        HideAppsShowActivity activity = open(launcher, 1001);
        TextView icon = firstIcon(activity);
        TestApps.screenshot(activity, "hidden_apps");
        assertEquals("Secret", icon.getText().toString());
        assertEquals(1, ((ViewGroup) icon.getParent()).getChildCount());
        // The click must launch the hidden app's own component, which Robolectric records rather
        // than starts.
        icon.performClick();
        assertEquals(hidden, shadowOf(activity).getNextStartedActivity().getComponent());

        // Finishing the screen resets both the static showing flag and the stored drawer state to
        // false.
        activity.finish();
        assertFalse(HideAppsShowActivity.isHideAppsShow);
        assertFalse(SettingData.getDrawerHideAppsIsShowing(activity));
    }

    @Test
    public void privateFolderAppsChosenAreStoredAndShown() {
        ComponentName app = TestApps.install("com.example.private", "Private");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        HideAppsShowActivity activity = open(launcher, 1002);
        // The edit button starts an app picker for a result; the intent is popped so it can be
        // answered below.
        activity.findViewById(R.id.hide_app_edit_button).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;

        ArrayList<ComponentName> chosen = new ArrayList<ComponentName>();
        chosen.add(app);
        // Answers the picker with RESULT_OK and the chosen components under intent_key_apps; the
        // screen stores each as its flattenToString() followed by a semicolon.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps", chosen));
        assertEquals(app.flattenToString() + ";", SettingData.getCommonPrivateFolderApps(activity));
        // The stored pick is shown at once, without reopening the screen.
        assertEquals("Private", firstIcon(activity).getText().toString());
    }

    @Test
    public void tipTurnsOnTheTwoFingerGesture() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        HideAppsShowActivity activity = open(launcher, 1001);
        // The tip dialog's positive button writes the two-finger-up gesture preference and
        // switches on the Workspace's static flag.
        activity.findViewById(R.id.hide_app_tip_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertEquals("13", PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_guesture_two_fingers_up", null));
        assertTrue(Workspace.sTwoFingersUpDownOn);
    }

    @Test
    public void theStoredPatternUnlocksTheHiddenApps() {
        // The pattern is stored before the lock activity is built, since its taps are compared
        // against this value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_common_change_unlock_pattern", "159").commit();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // The launcher records the unlock intent; that one intent is used both to build the lock
        // activity and to return its result.
        UnlockPatternActivity.startUnlockActivity(launcher, 1101, null, null);
        Intent unlock = shadowOf(launcher).getNextStartedActivityForResult().intent;
        UnlockPatternActivity pattern = Robolectric.buildActivity(UnlockPatternActivity.class, unlock).setup().get();
        ViewGroup dots = (ViewGroup) pattern.findViewById(R.id.unlock_pattern_dots);

        // Taps on children 0, 1 and 2 do not match the stored "159", so the activity keeps
        // running; the taps on 0, 4 and 8 match it and finish the activity with RESULT_OK.
        dots.getChildAt(0).performClick();
        dots.getChildAt(1).performClick();
        dots.getChildAt(2).performClick();
        assertFalse(pattern.isFinishing());
        dots.getChildAt(0).performClick();
        dots.getChildAt(4).performClick();
        dots.getChildAt(8).performClick();
        assertTrue(pattern.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pattern).getResultCode());

        // Returning OK to the launcher under the same intent makes it open the hidden-apps screen.
        shadowOf(launcher).receiveResult(unlock, Activity.RESULT_OK, null);
        assertEquals(HideAppsShowActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sortingScreenStoresTheDrawerOrder() {
        // The starter takes the application context, so the intent is recorded on the application,
        // not on an activity.
        DrawerSortingPrefActivity.startDrawerSortingPreActivity(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DrawerSortingPrefActivity sorting = Robolectric.buildActivity(DrawerSortingPrefActivity.class, started).setup().get();
        ((ListPreference) sorting.findPreference("pref_apps_sort")).setValue("4");
        // ListPreference.setValue stores the string without calling any change listener, so this
        // checks only that SettingData reads the stored "4" as the int 4.
        assertEquals(4, SettingData.getAppsSort(sorting));
    }
}

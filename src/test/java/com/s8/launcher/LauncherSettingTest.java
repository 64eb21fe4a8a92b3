/*
 * Exercises the LauncherSetting screen row by row. Each test opens the screen from a running
 * Launcher, taps or changes a preference, and checks what was stored, which dialog or toast
 * appeared and which activity was started. Taps go through the preference screen and then idle the
 * main looper so that posted dialogs exist. List choices pass through the row's change listener
 * before the value is set. Dialogs are reached through ShadowDialog's latest dialog and their
 * shared dialog_positive button. Backup restores and default resets end in a process kill, read
 * back from ShadowProcess.
 */
package com.s8.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherSettingTest {
    /**
     * Kept so a test can bring the launcher back to the front after a setting changes.
     */
    private ActivityController<Launcher> launcher;
    private ActivityController<LauncherSetting> controller;
    private LauncherSetting settings;

    @Before
    public void openSettingsFromTheLauncher() {
        launcher = Robolectric.buildActivity(Launcher.class).setup();
        LauncherSetting.startSetting(launcher.get());
        Intent started = shadowOf(launcher.get()).getNextStartedActivity();
        // The launcher is paused and stopped as it would be behind a real settings screen, so
        // resuming it later shows whether it picks up changes.
        launcher.pause().stop();
        // visible() attaches the settings window, which the screenshots need.
        controller = Robolectric.buildActivity(LauncherSetting.class, started).setup().visible();
        settings = controller.get();
    }

    /** A tap on the row, as the preference list hands it on. */
    private Preference click(String key) {
        Preference preference = settings.findPreference(key);
        // Goes through the screen so the click takes the same path as a real tap. The idle lets
        // posted dialogs and work appear, and the row is returned so its checked state can be
        // read.
        preference.performClick(settings.getPreferenceScreen());
        shadowOf(Looper.getMainLooper()).idle();
        return preference;
    }

    private static Dialog latestDialog() {
        // Null when no dialog has been shown since the last reset.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // Idles so the button's posted effects have run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(String key, String value) {
        ListPreference list = (ListPreference) settings.findPreference(key);
        // ListPreference.setValue does not call the change listener, so the listener is invoked by
        // hand first; true means the screen accepted the value, and setValue then stores it.
        assertTrue(list.getOnPreferenceChangeListener().onPreferenceChange(list, value));
        list.setValue(value);
    }

    @Test
    public void sidebarRowOpensTheSidebarSettings() {
        // The row starts the sidebar settings activity, matched by its full class name.
        click("pref_sidebar_settings");
        assertEquals("com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity",
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void marginChangeReachesSettingsAndTheRunningLauncher() throws Exception {
        TestApps.screenshot(settings, "launcher_settings");
        // Under the default margin the running launcher's workspace has nonzero left padding.
        assertTrue(launcher.get().mWorkspace.getPaddingLeft() > 0);
        // Choosing 0 shows None as the row's summary and stores 0.
        choose("pref_desktop_horizontal_margin", "0");
        assertEquals("None", settings.findPreference("pref_desktop_horizontal_margin").getSummary());
        assertEquals(0, SettingData.getDesktopHorizontalMargin(settings));

        // Pausing settings and restarting the launcher brings it back to the front, where its left
        // padding is now 0.
        controller.pause();
        launcher.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, launcher.get().mWorkspace.getPaddingLeft());
    }

    @Test
    public void backupNamedB1RestoresItsValuesAndTheHomeScreen() {
        // The margin and a home item are set before the backup and both are undone after it, so
        // only a working restore can bring them back.
        choose("pref_desktop_vertical_margin", "2");
        // The item is looked for again after the restore by its cellY of 2.
        LauncherTest.storeItem("Clock", new ComponentName("com.example.clock", "com.example.clock.Main"), -100, 0, 1, 2);
        click("pref_more_backup");
        Dialog naming = latestDialog();
        ((EditText) ((ViewGroup) naming.findViewById(R.id.dialog_content)).getChildAt(0)).setText("b1");
        // The name b1 is typed into the first child of the dialog content and then confirmed.
        press(naming, R.id.dialog_positive);
        choose("pref_desktop_vertical_margin", "0");
        // Deleting every provider row empties the home screen, so the item found later must come
        // from the backup.
        settings.getContentResolver().delete(LauncherProvider.CONTENT_URI, null, null);

        click("pref_more_restore");
        // The restore dialog lists backups by name, b1 first; picking it and confirming puts the
        // stored margin of 2 back at once.
        ListView backups = (ListView) ((ViewGroup) latestDialog().findViewById(R.id.dialog_content)).getChildAt(0);
        assertEquals("b1", backups.getItemAtPosition(0));
        backups.performItemClick(null, 0, 0);
        press(latestDialog(), R.id.dialog_positive);
        assertEquals(2, SettingData.getDesktopVerticalMargin(settings));

        // The process kill is delayed, so the clock is moved on a second before checking it; a
        // newly built Launcher then reads the restored provider rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        CellLayout page = (CellLayout) Robolectric.buildActivity(Launcher.class).setup().get().mWorkspace.getPageAt(0);
        assertEquals(2, ((CellLayout.LayoutParams) page.getChildAt(0).getLayoutParams()).cellY);
    }

    @Test
    public void backupWithoutANameKeepsTheDialogOpen() {
        click("pref_more_backup");
        Dialog naming = latestDialog();
        // With an empty name, confirming keeps the dialog showing and toasts
        // pref_file_name_not_none. With no backup saved, restore only toasts
        // pref_more_restore_none.
        press(naming, R.id.dialog_positive);
        assertTrue(naming.isShowing());
        assertEquals(settings.getString(R.string.pref_file_name_not_none), ShadowToast.getTextOfLatestToast());
        click("pref_more_restore");
        assertEquals(settings.getString(R.string.pref_more_restore_none), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreDefaultsClearsTheSettings() {
        choose("pref_desktop_vertical_margin", "2");
        // Confirming the reset puts the vertical margin back to 1 and kills the process.
        click("pref_restore_default");
        press(latestDialog(), R.id.dialog_positive);
        assertEquals(1, SettingData.getDesktopVerticalMargin(settings));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void primeRowShowsThePurchaseFailureToAnUnpaidUser() throws Exception {
        // Without the key package the purchase fails and a dialog titled purchase_fail_title
        // shows.
        click("pref_prime");
        Dialog failure = latestDialog();
        assertTrue(failure.isShowing());
        assertEquals(settings.getString(R.string.purchase_fail_title), text(failure, R.id.dialog_title));
        TestApps.screenshot(failure.getWindow().getDecorView(), "purchase_failed");
    }

    @Test
    public void primeUserIsToldSoAndNoPurchaseStarts() {
        ComponentName key = TestApps.install("com.launcher.primekey", "Key");
        // Marks the permission as both requested and granted in the installed package's info,
        // which is what the prime check sees.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(key.getPackageName());
        info.requestedPermissions = new String[]{"com.launcher.PREMIUN_KEY"};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        // The first screen is destroyed and a new one built, so the check runs on a screen created
        // after the key was installed.
        controller.pause().stop().destroy();
        settings = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        click("pref_prime");
        assertEquals(settings.getString(R.string.prime_user), ShadowToast.getTextOfLatestToast());
        // A toast names the user prime, and no dialog is shown at any point.
        assertNull(latestDialog());
    }

    @Test
    public void colourThemeIsStoredAsTheIconTheme() {
        Preference iconTheme = settings.findPreference("pref_icon_theme");
        // The icon theme row is fetched before the click, so the summary check proves the colour
        // theme updated an existing row as well as storing the theme package.
        click("pref_color_theme");
        assertEquals("com.s8.launcher.colortheme", SettingData.getThemePackageName(settings));
        assertEquals(settings.getString(R.string.android_color_theme), iconTheme.getSummary());
    }

    @Test
    public void fontScanListsTheFontsThatAppsCarry() throws Exception {
        // Builds a minimal APK: a zip with one 3-byte font under assets/fonts, installed as a
        // package whose sourceDir points at it.
        File apk = File.createTempFile("fonts", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/fonts/Bold.ttf"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        PackageInfo fonts = new PackageInfo();
        fonts.packageName = "com.example.fonts";
        fonts.applicationInfo = new android.content.pm.ApplicationInfo();
        fonts.applicationInfo.packageName = fonts.packageName;
        fonts.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(fonts);

        click("pref_theme_scan_font");
        Dialog scan = latestDialog();
        // The scan finishes away from the main thread, so the loop sleeps and idles for up to 500
        // × 10 ms, about 5 s, until its dialog closes.
        for (int i = 0; i < 500 && scan.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(scan.isShowing());
        ListPreference font = (ListPreference) settings.findPreference("pref_theme_select_font");
        // Each font is listed as the package name, an underscore and the file name. Its value is
        // the copied file's path plus ";0", and the copy's 3 bytes match the zip entry.
        assertTrue(Arrays.asList(font.getEntries()).contains("com.example.fonts_Bold.ttf"));
        File copied = new File(settings.getFilesDir(), "fonts/com.example.fonts_Bold.ttf");
        assertTrue(Arrays.asList(font.getEntryValues()).contains(copied.getPath() + ";0"));
        assertEquals(3, copied.length());
    }

    @Test
    public void folderPictureIsPickedAndKept() throws Exception {
        // Storing 6 starts a chooser for a picture. Returning a 4-byte file URI copies it to
        // folder_preview_background in the files directory, as the length shows.
        choose("pref_folder_preview_background", "6");
        assertEquals(6, SettingData.getFolderPreviewBackground(settings));
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        File picture = File.createTempFile("picture", ".png");
        Files.write(picture.toPath(), new byte[]{9, 8, 7, 6});
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(4, new File(settings.getFilesDir(), "folder_preview_background").length());
    }

    @Test
    public void badgesAskForTheAccessibilityServiceUntilItIsOn() {
        // With the accessibility service off, the tap leaves the box unchecked and shows a dialog
        // whose positive button opens the accessibility settings.
        CheckBoxPreference badges = (CheckBoxPreference) click("pref_desktop_show_notification");
        assertFalse(badges.isChecked());
        press(latestDialog(), R.id.dialog_positive);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

        // The launcher's own service is enabled in secure settings and ShadowDialog is reset, so
        // the null latest dialog below shows the second tap checked the box without asking.
        Settings.Secure.putString(settings.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                settings.getPackageName() + "/com.battery.battery.MyAccessibilityService");
        ShadowDialog.reset();
        click("pref_desktop_show_notification");
        assertTrue(badges.isChecked());
        assertNull(latestDialog());
    }

    @Test
    public void whatsAppCountIsOnOnceItsWidgetIsPicked() {
        // The first tap asks before anything else. Confirming starts a widget pick that carries an
        // allocated widget id, and an OK result checks the box and stores that id.
        CheckBoxPreference count = (CheckBoxPreference) click("pref_more_unread_whatsapp_count");
        assertFalse(count.isChecked());
        press(latestDialog(), R.id.dialog_positive);
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.getAction());
        int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertTrue(count.isChecked());
        assertEquals(id, SettingData.getWhatsAppWidgetId(settings));

        // Tapping again unchecks the box and resets the stored id to -1.
        click("pref_more_unread_whatsapp_count");
        assertEquals(-1, SettingData.getWhatsAppWidgetId(settings));
    }

    @Test
    public void defaultLauncherAsksWhenTurnedOnAndOpensHomeSettingsWhenTurnedOff() {
        CheckBoxPreference setDefault = (CheckBoxPreference) settings.findPreference("pref_set_default_launcher");
        // The box starts checked, and tapping it opens home settings directly with no dialog.
        assertTrue(setDefault.isChecked());
        click("pref_set_default_launcher");
        assertNull(latestDialog());
        assertEquals("android.settings.HOME_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());

        // With the brand set and the box unchecked, the tap shows the brand-specific message;
        // confirming opens home settings and checks the box again.
        ShadowBuild.setBrand("Xiaomi");
        setDefault.setChecked(false);
        click("pref_set_default_launcher");
        Dialog ask = latestDialog();
        assertEquals(settings.getString(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg), text(ask, R.id.dialog_message));
        press(ask, R.id.dialog_positive);
        assertEquals("android.settings.HOME_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());
        assertTrue(setDefault.isChecked());
    }

    @Test
    public void sidebarSearchTurnsInfiniteScrollingOff() {
        // The tap turns infinite scrolling on. The sidebar broadcast with extra_boolean true then
        // turns it off in both the row and the stored preference.
        CheckBoxPreference scrolling = (CheckBoxPreference) click("pref_destop_enable_infinite_scrolling");
        assertTrue(scrolling.isChecked());
        settings.sendBroadcast(new Intent("com.s8.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW").putExtra("extra_boolean", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scrolling.isChecked());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("pref_destop_enable_infinite_scrolling", true));
    }
}

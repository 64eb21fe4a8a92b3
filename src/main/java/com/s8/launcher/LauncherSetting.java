/*
 * Wires every settings row to its listener in onCreate, most of them small LauncherSetting$N
 * classes, and tracks changes. While the screen is visible, a shared-preference listener sets
 * isPrefChanged, and onPause then calls Launcher.setDirty once the grid exists. The two broadcast
 * receivers registered in onCreate, and the widget host if one was made, are released in
 * onDestroy. Results of the folder-picture picker and of the unread-count widget picker come back
 * through onActivityResult, and the static helpers below also serve the LauncherSetting$N
 * listeners.
 */
package com.s8.launcher;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.s8.ad.billing.BillingManager;
import com.s8.analytics.EventTracker;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.setting.sub.CustomCheckBoxPreference;
import com.s8.launcher.setting.sub.CustomPreference;
import com.s8.launcher.setting.sub.FontListPreference;
import com.s8.launcher.util.AppUtil;
import com.s8.launcher.util.BackupUtil;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher's settings screen: prime, theme, desktop, notifications, default launcher and
 * backup. A change marks the launcher to rebuild when it resumes.
 */
public class LauncherSetting extends PreferenceActivity implements Preference.OnPreferenceClickListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /** The request of the WhatsApp widget picker that LauncherSetting$31$1 opens. */
    static final int REQUEST_PICK_WHATSAPP_WIDGET = 2;

    /**
     * Prime state, read once in onCreate.
     */
    boolean isCharge;
    BillingManager mBillingManager;
    CustomCheckBoxPreference pref_destop_enable_infinite_scrolling;
    CheckBoxPreference pref_more_unread_whatsapp_count;
    /**
     * Null until the host is initialized through LauncherSetting$31; onDestroy stops it only when
     * it is set.
     */
    WhatsAppWidgetHost mWhatsAppWidgetHost;
    CustomPreference pref_icon_theme;
    FontListPreference pref_theme_select_font;
    CheckBoxPreference pref_desktop_show_notification;
    CheckBoxPreference pref_set_default_launcher;
    /**
     * When set, the next onResume re-reads the default-launcher state once and clears the flag.
     */
    boolean mRecheckDefaultLauncher;
    /**
     * Backup files from the last restore tap, in the same order as the names shown in the restore
     * list.
     */
    File[] inFiles;
    /**
     * -1 until LauncherSetting$31$1 allocates an id just before opening the picker.
     */
    int mPendingWhatsAppWidgetId = -1;
    /**
     * Set by onSharedPreferenceChanged and consumed in onPause.
     */
    private boolean isPrefChanged;
    private LauncherSetting$2 mReceiver;
    private LauncherSetting$68 mColorThemeReceiver;

    public static void startSetting(Context context) {
        // NEW_TASK lets callers that are not activities start this screen.
        context.startActivity(new Intent(context, LauncherSetting.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The night style is set before any preference view is built.
        if (SettingData.getNightModeEnable(this)) {
            setTheme(R.style.SettingNightTheme);
        }
        addPreferencesFromResource(R.xml.launcher_setting_preferences);
        isCharge = AppUtil.isPrimeUser(this);
        mBillingManager = new BillingManager(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // The prime badge in the action bar, placed at the end and centred vertically.
            TextView prime = (TextView) getLayoutInflater().inflate(R.layout.setting_prime_icon, null);
            prime.setOnClickListener(new LauncherSetting$119(this));
            actionBar.setCustomView(prime, new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
            actionBar.setDisplayShowCustomEnabled(true);
        }

        findPreference("pref_prime").setOnPreferenceClickListener(new LauncherSetting$70(this));
        findPreference("pref_color_theme").setOnPreferenceClickListener(new LauncherSetting$10(this));
        pref_icon_theme = (CustomPreference) findPreference("pref_icon_theme");
        // This row gets a visibility listener instead of a click listener.
        pref_icon_theme.setOnPreferenceVisibleListener(new LauncherSetting$32(this));
        pref_theme_select_font = (FontListPreference) findPreference("pref_theme_select_font");
        findPreference("pref_theme_scan_font").setOnPreferenceClickListener(new LauncherSetting$35(this));

        pref_destop_enable_infinite_scrolling = (CustomCheckBoxPreference) findPreference("pref_destop_enable_infinite_scrolling");
        findPreference("pref_folder_preview_background").setOnPreferenceChangeListener(new LauncherSetting$37(this));
        String[] margins = getResources().getStringArray(R.array.pref_desktop_margin_entries);
        ListPreference horizontal = (ListPreference) findPreference("pref_desktop_horizontal_margin");
        // A stored margin is an index into the shared entries array; a horizontal margin of 2, for
        // example, shows margins[2] as its summary.
        horizontal.setSummary(margins[SettingData.getDesktopHorizontalMargin(this)]);
        horizontal.setOnPreferenceChangeListener(new LauncherSetting$54(this, horizontal));
        ListPreference vertical = (ListPreference) findPreference("pref_desktop_vertical_margin");
        vertical.setSummary(margins[SettingData.getDesktopVerticalMargin(this)]);
        vertical.setOnPreferenceChangeListener(new LauncherSetting$55(this, vertical));
        findPreference("pref_sidebar_settings").setOnPreferenceClickListener(new LauncherSetting$112(this));

        pref_desktop_show_notification = (CheckBoxPreference) findPreference("pref_desktop_show_notification");
        pref_desktop_show_notification.setOnPreferenceClickListener(new LauncherSetting$63(this));
        pref_more_unread_whatsapp_count = (CheckBoxPreference) findPreference("pref_more_unread_whatsapp_count");
        pref_more_unread_whatsapp_count.setOnPreferenceClickListener(new LauncherSetting$31(this));

        pref_set_default_launcher = (CheckBoxPreference) findPreference("pref_set_default_launcher");
        // Shows the system's current HOME default, not a stored value.
        pref_set_default_launcher.setChecked(isDefaultLauncher(this));
        pref_set_default_launcher.setOnPreferenceChangeListener(new LauncherSetting$71(this));

        // Backup and restore use this activity's own onPreferenceClick; the other rows have their
        // own listeners.
        findPreference("pref_more_backup").setOnPreferenceClickListener(this);
        findPreference("pref_more_restore").setOnPreferenceClickListener(this);
        findPreference("pref_restore_default").setOnPreferenceClickListener(new LauncherSetting$13(this));

        mReceiver = new LauncherSetting$2(this);
        // One receiver handles two actions: sidebar changes and failed purchases.
        IntentFilter filter = new IntentFilter("com.s8.launcher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
        filter.addAction("com.tormedex.theme.slauncher.galaxy.s9.SEND_PURCHASE_FAIL_INTENT");
        registerReceiver(mReceiver, filter);
        mColorThemeReceiver = new LauncherSetting$68(this);
        registerReceiver(mColorThemeReceiver, new IntentFilter("com.s8.launcher.ACTION_COLOR_THEME_SETTING"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while the screen is visible, so a change made while it is paused does
        // not set isPrefChanged.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        if (mRecheckDefaultLauncher) {
            mRecheckDefaultLauncher = false;
            pref_set_default_launcher.setChecked(isDefaultLauncher(this));
        }
    }

    /** A changed setting makes the launcher rebuild from the settings when it resumes. */
    @Override
    protected void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        // A null grid means initDynamicGrid never ran in this process. The flag then stays set, so
        // a later pause tries again.
        if (isPrefChanged && LauncherAppState.getInstance().getDynamicGrid() != null) {
            isPrefChanged = false;
            Launcher.setDirty(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key counts, even a change back to the old value.
        isPrefChanged = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers come from onCreate, so onDestroy is their matching release.
        unregisterReceiver(mReceiver);
        unregisterReceiver(mColorThemeReceiver);
        if (mWhatsAppWidgetHost != null) {
            mWhatsAppWidgetHost.stopListening();
        }
    }

    /**
     * Request 1: the folder background picture, kept in the app's files. Request 2: the WhatsApp
     * widget whose unread count is read; a cancelled pick frees its id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_WHATSAPP_WIDGET) {
            // Only OK keeps the id; any other result, back included, frees it from the host.
            if (resultCode == RESULT_OK) {
                SettingData.setWhatsAppWidgetId(this, mPendingWhatsAppWidgetId);
                pref_more_unread_whatsapp_count.setChecked(true);
            } else {
                mWhatsAppWidgetHost.deleteAppWidgetId(mPendingWhatsAppWidgetId);
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Both streams close through try-with-resources, even when copying fails. Each pick
            // overwrites the one file folder_preview_background.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(new File(getFilesDir(), "folder_preview_background"))) {
                byte[] buffer = new byte[8192];
                // Copies 8192 bytes at a time until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The launcher is told to redraw previews only after the whole copy succeeds.
                setFolderPreviewChanged(this);
            } catch (Exception e) {
                // Any failure, from opening the stream to writing, ends here with the error toast.
                Toast.makeText(this, R.string.pref_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The backup and restore rows. */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Logged before the key is checked, so both rows are counted.
        GAOnPreferenceClick(preference);
        if ("pref_more_backup".equals(preference.getKey())) {
            EditText title = new EditText(this);
            title.setSingleLine();
            MaterialDialog dialog = new MaterialDialog(this);
            // LauncherSetting$73 gets the text field so it can read the name typed when OK is
            // pressed.
            dialog.setTitle(R.string.pref_more_backup_title).setContentView(title)
                    .setPositiveButton(R.string.ok, new LauncherSetting$73(title, this, dialog))
                    .setNegativeButton(R.string.cancel, null).show();
            return true;
        }
        // Every key other than backup is treated as restore.
        inFiles = BackupUtil.getBackupFiles();
        if (inFiles.length == 0) {
            Toast.makeText(this, R.string.pref_more_restore_none, Toast.LENGTH_SHORT).show();
            return true;
        }
        String[] names = new String[inFiles.length];
        for (int i = 0; i < names.length; i++) {
            // List position i shows inFiles[i], by file name only.
            names[i] = inFiles[i].getName();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new LauncherSetting$OnRestoreDialogListener(this));
        new MaterialDialog(this).setTitle(R.string.pref_more_restore_title).setContentView(list)
                .setNegativeButton(R.string.cancel, null).show();
        return true;
    }

    /** Whether this app answers the HOME intent by default. */
    static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // With no default chosen, Android resolves HOME to its chooser activity, whose package is
        // not this app's, so the result is false.
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    static void GAOnPreferenceClick(Preference preference) {
        EventTracker.logEvent(preference.getContext(), "click_preference", preference.getKey());
    }

    static void GAOnPreferenceChange(Preference preference, Object value) {
        // The value is joined to the key: for example, key pref_x and value true give
        // "pref_x=true".
        EventTracker.logEvent(preference.getContext(), "change_preference", preference.getKey() + "=" + value);
    }

    /** Logs that a prime feature was used. */
    static void GAOnPrimeFeatureEnable(String screen, String feature, Context context) {
        // Sent as "screen:feature".
        EventTracker.logEvent(context, "prime_feature", screen + ":" + feature);
    }

    /** Tells the launcher that the folder previews must be drawn again. */
    static void setFolderPreviewChanged(Context context) {
        // commit writes before returning, so the flag is stored once this method returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_folder_preview_changed", true).commit();
    }

    /** Opens the system's choice of home app, or the settings where it has none. */
    static void makeDefaultLauncherPre(Context context) {
        try {
            // Devices without the home-app settings screen throw ActivityNotFoundException and get
            // the main settings instead.
            context.startActivity(new Intent("android.settings.HOME_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent("android.settings.SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Puts a paid option behind the premium prompt: until the feature is unlocked, a tap or a
     * change shows the prompt instead.
     */
    static void setupPrimePreferenceClick(Context context, Preference preference) {
        // The prime layout is set first, before the listeners.
        preference.setLayoutResource(R.layout.pref_layout_prime);
        // Any earlier change listener is replaced by LauncherSetting$103.
        preference.setOnPreferenceChangeListener(new LauncherSetting$103(context));
        // The current click listener is read before it is replaced, so PrimeClickListener wraps it
        // instead of losing it; a second call would wrap the wrapper.
        preference.setOnPreferenceClickListener(new LauncherSetting$PrimeClickListener(context, preference.getOnPreferenceClickListener()));
    }
}

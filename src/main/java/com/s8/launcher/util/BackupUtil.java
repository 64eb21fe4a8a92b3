/*
 * Saves and restores the launcher's state. backupData serializes all default shared preferences as
 * one HashMap and copies the item database beside it. restoreData clears the preferences, writes
 * back each stored entry by its type and copies the database back. getBackupFiles and
 * deleteDirectory list and remove backup folders. Both directions close the provider's database
 * before copying.
 */
package com.s8.launcher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.s8.launcher.LauncherAppState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Backups of the launcher's settings: each backup is a folder named by the user under
 * FileUtil.getBaseBackupPath(), holding the settings as a serialized map and a copy of the
 * database of the home screen's items.
 */
public final class BackupUtil {
    private static final String SETTINGS_FILE = "settings";
    private static final String DATABASE = "launcher.db";

    private BackupUtil() {
    }

    public static void backupData(Context context, String name) throws Exception {
        File dir = new File(FileUtil.getBaseBackupPath(), name);
        // mkdirs returns false on failure, so the backup stops here. An existing folder of the
        // same name is reused, and its files are overwritten.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot make " + dir);
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, SETTINGS_FILE)))) {
            // getAll's map is copied into a HashMap because that type is Serializable; the values
            // are the types that restoreData checks for.
            out.writeObject(new HashMap<String, Object>(PreferenceManager.getDefaultSharedPreferences(context).getAll()));
        }
        File database = context.getDatabasePath(DATABASE);
        // A launcher with no database yet gives a backup of settings only, and restoring it then
        // keeps the current database.
        if (database.exists()) {
            closeDatabase();
            copy(database, new File(dir, DATABASE));
        }
    }

    /** Closing writes the database's journal into its file; the provider opens it again when asked. */
    private static void closeDatabase() {
        if (LauncherAppState.getLauncherProvider() != null) {
            LauncherAppState.getLauncherProvider().closeDatabase();
        }
    }

    private static void copy(File from, File to) throws java.io.IOException {
        try (FileInputStream in = new FileInputStream(from); FileOutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the file, which ends the loop; the fixed buffer keeps
            // memory flat for a database of any size.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** The backups, by name. */
    public static File[] getBackupFiles() {
        File[] backups = new File(FileUtil.getBaseBackupPath()).listFiles();
        if (backups == null) {
            return new File[0];
        }
        // listFiles returns no set order, so the array is sorted by path; a missing folder gives
        // null, which becomes an empty array.
        Arrays.sort(backups);
        return backups;
    }

    /** Replaces every setting, and the home screen's items where the backup holds them, by the backup's. */
    @SuppressWarnings("unchecked")
    public static void restoreData(Context context, File backup) throws Exception {
        Map<String, Object> values;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(backup, SETTINGS_FILE)))) {
            values = (Map<String, Object>) in.readObject();
        }
        // An editor applies clear before any put, so keys missing from the backup vanish and the
        // rest take the backup's values.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit().clear();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(entry.getKey(), (Set<String>) value);
            } else {
                editor.putString(entry.getKey(), (String) value);
            }
        }
        // commit writes synchronously, so the settings are stored before the database file is
        // replaced.
        editor.commit();
        File database = new File(backup, DATABASE);
        if (database.exists()) {
            closeDatabase();
            copy(database, context.getDatabasePath(DATABASE));
        }
    }

    public static void deleteDirectory(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go before their folder, since File.delete fails on a folder that is not
                // empty; failures are ignored.
                deleteDirectory(child.getPath());
            }
        }
        dir.delete();
    }
}

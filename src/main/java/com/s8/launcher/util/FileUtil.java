/*
 * Builds the launcher's folder paths: backups go in the app's private files folder, and working
 * files go in a folder named after the package in the shared storage.
 */
package com.s8.launcher.util;

import android.os.Environment;

import com.s8.launcher.LauncherApplication;

import java.io.File;

public final class FileUtil {
    /** The folder that holds one folder of icon files per downloaded theme, by its package. */
    public static final String THEME_FILE_PATH = getBasePath() + "/theme/";

    private FileUtil() {
    }

    /** The folder that holds one folder per backup, in the app's own storage. */
    public static String getBaseBackupPath() {
        return LauncherApplication.getContext().getFilesDir().getPath() + "/backup";
    }

    /**
     * The launcher's folder in the shared storage, named after its package: picked images are
     * cropped into it, so that the crop tool can write there.
     */
    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/" + LauncherApplication.getContext().getPackageName();
    }

    public static boolean isExistsFile(String path) {
        return new File(path).exists();
    }
}

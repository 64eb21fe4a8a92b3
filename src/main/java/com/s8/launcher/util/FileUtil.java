package com.s8.launcher.util;

import com.s8.launcher.LauncherApplication;

public final class FileUtil {

    private FileUtil() {
    }

    /** The folder that holds one folder per backup, in the app's own storage. */
    public static String getBaseBackupPath() {
        return LauncherApplication.getContext().getFilesDir().getPath() + "/backup";
    }
}

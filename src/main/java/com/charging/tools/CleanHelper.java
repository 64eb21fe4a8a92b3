/*
 * Deletes everything inside the two cache folders but keeps the folders themselves.
 */
package com.charging.tools;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache: every file under its internal and external cache folders.
 */
public final class CleanHelper {

    private CleanHelper() {
    }

    public static void clean(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File folder) {
        // A null folder or a plain file lists as null, which ends the recursion.
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            // Children are deleted first, because File.delete removes a folder only once it is
            // empty. Failed deletes are ignored.
            file.delete();
        }
    }
}

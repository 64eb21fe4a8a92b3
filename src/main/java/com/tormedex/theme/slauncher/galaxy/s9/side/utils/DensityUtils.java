/*
 * Static helpers for status bar colour and height, dp-to-pixel rounding, and a small file store
 * under the app's files directory, where the news feed text is written, read back and aged. Each
 * file lives at getFilesDir() plus a directory plus a name. readFile and needsRefresh always look
 * in NEWS_DIR, so text written to another directory is not found by them. needsRefresh judges age
 * by the file's modification time, which each rewrite updates.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.s8.launcher.LauncherApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screen measures and system bar colours for the sidebar's screens, and the sidebar's news file,
 * kept in the app's own files.
 */
public final class DensityUtils {
    /** Where the news feed is kept, under the app's files. */
    private static final String NEWS_DIR = "/KKSearch/";
    /** A kept feed older than this is fetched again. */
    private static final long NEWS_MAX_AGE = 60 * 60 * 1000L;

    private DensityUtils() {
    }

    /**
     * Colours the status bar from Lollipop on; older systems keep theirs.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // window.setStatusBarColor only shows when the window draws the bar backgrounds and the
        // bar is not translucent, hence the two flag changes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * The system's status bar height in pixels, or 0 where the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier answers 0 when the platform has no such dimension.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        // Rounds to the nearest pixel: 5 dp at density 2.625 is 13.125, which gives 13.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    private static File file(String dir, String name) {
        return new File(LauncherApplication.getContext().getFilesDir() + dir, name);
    }

    /** The kept news file's text, or null when there is none. */
    public static String readFile(String name) {
        File file = file(NEWS_DIR, name);
        // A missing file has length 0; the stream then fails to open, and the method returns null.
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            int n;
            // read may return fewer bytes than asked for, so the loop keeps reading until the
            // buffer is full or the stream ends with -1.
            while (read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0) {
                read += n;
            }
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed on every path, including the failed open, where it is still
            // null.
            IoUtils.closeQuietly(in);
        }
    }

    public static void writeToFile(String text, String dir, String name) throws IOException {
        File file = file(dir, name);
        // mkdirs creates the directory on the first write.
        file.getParentFile().mkdirs();
        // FileOutputStream truncates, so each write replaces the whole previous text and updates
        // the file's modification time.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /** Whether the kept news is missing or too old to show again. */
    public static boolean needsRefresh(Context context) {
        File file = file(NEWS_DIR, "News.txt");
        // The maximum age is one hour, 3,600,000 ms. A file written 61 minutes ago needs
        // refreshing; one written exactly 60 minutes ago does not.
        return !file.exists() || System.currentTimeMillis() - file.lastModified() > NEWS_MAX_AGE;
    }
}

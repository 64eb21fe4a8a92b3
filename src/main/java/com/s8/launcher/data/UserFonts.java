/*
 * Keeps the label typeface in static fields, loaded lazily from a stored "path;style" string. It
 * also scans installed packages for font files and copies them into the app's fonts directory. The
 * scan runs on its own thread and reports through a Handler: each message carries a step code in
 * arg1 and a WorkerArgs in obj. StopScan sets a volatile flag that the loop checks between
 * packages, and getFontFiles lists what earlier scans copied.
 */
package com.s8.launcher.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The font chosen for icon labels. The choice is stored as "path;style": a font file and a
 * Typeface style. An empty choice keeps the system font. The font scan copies the font files
 * that installed apps carry into the app's files, where the choice lists them.
 */
public final class UserFonts {
    private static final String KEY_FONT = "pref_theme_select_font";
    private static final UserFonts INSTANCE = new UserFonts();
    private static Typeface sTypeface;
    private static int sTypefaceStyle = Typeface.NORMAL;
    private volatile boolean mStopped;

    private UserFonts() {
    }

    public static UserFonts GetInstance() {
        return INSTANCE;
    }

    /** The fonts the scans have found. */
    public static File[] getFontFiles(Context context) {
        File[] fonts = new File(context.getFilesDir(), "fonts").listFiles();
        return fonts != null ? fonts : new File[0];
    }

    /**
     * Reads every installed app's package for .ttf and .otf files on a worker thread. The handler
     * gets arg1 1 with the package being read, 2 with the number of apps that carried fonts, and
     * 3 at the end, with isSave when any font was copied.
     */
    public void ScanAvailablePkg(Context context, Handler handler) {
        // Clearing the flag before starting lets a stopped scan be run again.
        mStopped = false;
        new UserFonts$1(this, context, handler).start();
    }

    /** The scan itself, on the worker thread. */
    void scan(Context context, Handler handler) {
        File dir = new File(context.getFilesDir(), "fonts");
        int count = 0;
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            // Stop is checked only between packages, so a package already being copied finishes
            // first, and the final step-3 message is still sent.
            if (mStopped) {
                break;
            }
            // Step 1 carries the count found so far, before the package is read.
            send(handler, 1, app.packageName, count, false);
            if (app.sourceDir != null && copyFonts(new File(app.sourceDir), app.packageName, dir)) {
                // The count rises once per package that has fonts, not once per font file.
                send(handler, 2, app.packageName, ++count, false);
            }
        }
        send(handler, 3, null, count, count > 0);
    }

    public void StopScan() {
        mStopped = true;
    }

    private static void send(Handler handler, int step, String pkg, int count, boolean saved) {
        UserFonts$WorkerArgs args = new UserFonts$WorkerArgs();
        args.PkgName = pkg;
        args.PkgCount = count;
        args.isSave = saved;
        // obtainMessage takes a pooled message already aimed at this handler, so sendMessage
        // delivers it on the handler's thread.
        Message message = handler.obtainMessage();
        message.arg1 = step;
        message.obj = args;
        handler.sendMessage(message);
    }

    /** Copies the package's font files into dir as "package_name"; true when there were any. */
    private static boolean copyFonts(File apk, String pkg, File dir) {
        boolean found = false;
        try (ZipFile zip = new ZipFile(apk)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                // Lowercasing lets .TTF and .OTF entries match too.
                String name = entry.getName().toLowerCase();
                if (entry.isDirectory() || !(name.endsWith(".ttf") || name.endsWith(".otf"))) {
                    continue;
                }
                dir.mkdirs();
                // The package prefix keeps same-named fonts from different apps apart: an entry
                // assets/x.ttf in package a.b becomes a.b_x.ttf.
                File font = new File(dir, pkg + "_" + new File(entry.getName()).getName());
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(font)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                found = true;
            }
        } catch (Exception e) {
            // not a readable package
        }
        return found;
    }

    /** Loads the stored choice; a missing file falls back to the system font. */
    public static void setTypefaceFromSelectFromAllIconFontString(Context context) {
        String[] choice = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_FONT, "").split(";");
        // Resetting first means a failed reload leaves the system font, not the previous choice.
        sTypeface = null;
        sTypefaceStyle = Typeface.NORMAL;
        if (choice.length == 2 && new File(choice[0]).isFile()) {
            sTypeface = Typeface.createFromFile(choice[0]);
            sTypefaceStyle = Integer.parseInt(choice[1]);
        }
    }

    public static Typeface getTypefaceFromPref(Context context) {
        // Null means either not yet loaded or system font chosen, so with the system font the
        // preference is read again on every call.
        if (sTypeface == null) {
            setTypefaceFromSelectFromAllIconFontString(context);
        }
        return sTypeface;
    }

    public static int getTypefaceStyleFromPref(Context context) {
        // Called for its side effect of loading the choice, so the style is never returned before
        // a load.
        getTypefaceFromPref(context);
        return sTypefaceStyle;
    }
}

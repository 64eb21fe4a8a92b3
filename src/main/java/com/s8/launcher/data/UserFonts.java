package com.s8.launcher.data;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * The font chosen for icon labels. The choice is stored as "path;style": a font file and a
 * Typeface style. An empty choice keeps the system font.
 */
public final class UserFonts {
    private static final String KEY_FONT = "pref_theme_select_font";
    private static Typeface sTypeface;
    private static int sTypefaceStyle = Typeface.NORMAL;

    private UserFonts() {
    }

    /** Loads the stored choice; a missing file falls back to the system font. */
    public static void setTypefaceFromSelectFromAllIconFontString(Context context) {
        String[] choice = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_FONT, "").split(";");
        sTypeface = null;
        sTypefaceStyle = Typeface.NORMAL;
        if (choice.length == 2 && new File(choice[0]).isFile()) {
            sTypeface = Typeface.createFromFile(choice[0]);
            sTypefaceStyle = Integer.parseInt(choice[1]);
        }
    }

    public static Typeface getTypefaceFromPref(Context context) {
        if (sTypeface == null) {
            setTypefaceFromSelectFromAllIconFontString(context);
        }
        return sTypeface;
    }

    public static int getTypefaceStyleFromPref(Context context) {
        getTypefaceFromPref(context);
        return sTypefaceStyle;
    }
}

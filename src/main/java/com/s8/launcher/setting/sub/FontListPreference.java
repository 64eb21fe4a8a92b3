/*
 * Fills a list preference with the system font followed by every font file that UserFonts reports.
 * resetArrayList rebuilds both arrays each time it is called. The constructor runs it once, so the
 * list always holds at least the system font.
 */
package com.s8.launcher.setting.sub;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.s8.launcher.data.UserFonts;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The label font: the system font or one of the fonts the font scan found. A value is stored as
 * "path;style", the system font as "".
 */
public class FontListPreference extends ListPreference {

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetArrayList();
    }

    /** Lists the fonts found so far again. */
    public void resetArrayList() {
        ArrayList<String> entries = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        // Entries and values are kept at the same indexes, so the first entry, the system font,
        // pairs with the empty value.
        entries.add(getContext().getString(R.string.pref_theme_font_default));
        values.add("");
        for (File font : UserFonts.getFontFiles(getContext())) {
            entries.add(font.getName());
            // The style part is always Typeface.NORMAL here, so a file at /x/a.ttf is stored as
            // "/x/a.ttf;0".
            values.add(font.getPath() + ";" + Typeface.NORMAL);
        }
        setEntries(entries.toArray(new CharSequence[0]));
        setEntryValues(values.toArray(new CharSequence[0]));
    }
}

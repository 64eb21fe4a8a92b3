package com.s8.launcher;

import android.content.AsyncTaskLoader;

import java.util.ArrayList;

/** Finds, off the main thread, the drawer's apps whose names match the typed keypad digits. */
final class TNineAppSearch$T9SearchLoader extends AsyncTaskLoader<ArrayList<AppInfo>> {
    /** The keypad digit of each letter a to z. */
    private static final String KEYPAD = "22233344455566677778889999";

    String mQuery = "";
    private final ArrayList<AppInfo> mApps;

    TNineAppSearch$T9SearchLoader(Launcher launcher) {
        super(launcher);
        mApps = new ArrayList<AppInfo>(launcher.mDrawerShowApps);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public ArrayList<AppInfo> loadInBackground() {
        ArrayList<AppInfo> result = new ArrayList<AppInfo>();
        for (AppInfo app : mApps) {
            if (matches(String.valueOf(app.title), mQuery)) {
                result.add(app);
            }
        }
        return result;
    }

    /**
     * Whether the digits are typed from the start of the name or of one of its words, a letter
     * standing for its keypad digit and a digit for itself. No digits match every name.
     */
    static boolean matches(String name, String digits) {
        StringBuilder keys = new StringBuilder();
        for (char c : name.toLowerCase().toCharArray()) {
            keys.append(c >= 'a' && c <= 'z' ? KEYPAD.charAt(c - 'a') : Character.isDigit(c) ? c : ' ');
        }
        String typed = keys.toString();
        for (int i = 0; i < Math.max(1, typed.length()); i++) {
            if ((i == 0 || typed.charAt(i - 1) == ' ') && typed.startsWith(digits, i)) {
                return true;
            }
        }
        return false;
    }
}

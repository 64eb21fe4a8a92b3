/*
 * Singleton over a private preferences file that maps flattened component names to launch counts.
 * addLaunch raises one count by one and writes it at once. getSortFavoriteList reads every entry
 * and sorts the names with the count comparator.
 */
package com.s8.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Counts how often each app is started from the drawer, for the "most used" order. */
public final class DrawerSortByFavoriteManager {
    private static DrawerSortByFavoriteManager sInstance;

    private final SharedPreferences mCounts;

    private DrawerSortByFavoriteManager(Context context) {
        mCounts = context.getSharedPreferences("drawer_sort_by_favorite", Context.MODE_PRIVATE);
    }

    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the singleton never holds on to an activity.
            sInstance = new DrawerSortByFavoriteManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public void addLaunch(ComponentName component) {
        String key = component.flattenToString();
        // commit writes synchronously, so each launch waits for the write; a first launch stores
        // 1.
        mCounts.edit().putInt(key, mCounts.getInt(key, 0) + 1).commit();
    }

    /** The started apps as flattened components, the most started first. */
    public List<String> getSortFavoriteList() {
        Map<String, ?> counts = mCounts.getAll();
        // Apps that were never started have no key and are left out.
        ArrayList<String> list = new ArrayList<String>(counts.keySet());
        Collections.sort(list, new DrawerSortByFavoriteManager$1(counts));
        return list;
    }
}

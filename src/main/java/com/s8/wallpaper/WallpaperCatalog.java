/*
 * Builds a fresh list of the four wallpaper choices on each call. Titles are read through the
 * application context at that moment, so they follow the current language.
 */
package com.s8.wallpaper;

import android.content.Context;

import com.s8.launcher.LauncherApplication;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;

/** The wallpaper choices edit mode offers, in order. */
public final class WallpaperCatalog {

    /**
     * The class is for static use only and is never instantiated.
     */
    private WallpaperCatalog() {
    }

    public static ArrayList<WallpaperItem> getWallpaperItems() {
        Context context = LauncherApplication.getContext();
        ArrayList<WallpaperItem> items = new ArrayList<WallpaperItem>();
        // The list order is the offered order: transparent, colour, picker, system.
        items.add(new WallpaperItem(54, R.drawable.wallpaper_preview_transparent, context.getString(R.string.wallpaper_transparent)));
        items.add(new WallpaperItem(50, R.drawable.wallpaper_preview_color, context.getString(R.string.wallpaper_color)));
        items.add(new WallpaperItem(49, R.drawable.wallpaper_preview_chooser, context.getString(R.string.wallpaper_chooser)));
        items.add(new WallpaperItem(48, R.drawable.wallpaper_preview_system, context.getString(R.string.wallpaper_system)));
        return items;
    }
}

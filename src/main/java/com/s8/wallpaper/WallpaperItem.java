/*
 * Immutable description of one wallpaper choice; its constructor is package-private, so the
 * catalog in this package makes them.
 */
package com.s8.wallpaper;

/** A wallpaper choice of edit mode: its preview, its name and what kind of choice it is. */
public class WallpaperItem {
    /** 54 the transparent live wallpaper, 50 a colour, 49 a picture from an app, 48 the system's screen. */
    public final int type;
    public final int previewResId;
    public final String title;

    WallpaperItem(int type, int previewResId, String title) {
        this.type = type;
        this.previewResId = previewResId;
        this.title = title;
    }
}

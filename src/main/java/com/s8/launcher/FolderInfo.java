/*
 * Holds a folder's own display settings and its ordered apps. The constructor presets item type 2,
 * so a private folder needs its type set afterwards, as Launcher.addFolder does with -4.
 */
package com.s8.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A folder on the home screen (item type 2, or -4 for the private folder). Its apps are stored
 * as items whose container is the folder's id, in the order of contents.
 */
public class FolderInfo extends ItemInfo {
    /** Whether a picked picture stands for the folder instead of the preview of its apps. */
    public boolean customIcon;
    /** The picked picture, when customIcon is set. */
    public Bitmap bitmapIcon;
    /** Whether the folder's icon is drawn in its preview style over the background (the editor composes them). */
    public boolean isMakefolder;
    /**
     * Final, so the list is always filled and emptied in place, never replaced.
     */
    public final ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();

    public FolderInfo() {
        itemType = 2;
    }
}

package com.s8.launcher;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Reads the stored items of the home screen and dock.
 */
public class LauncherModel {
    static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<ItemInfo>();
    IconCache mIconCache;

    /** Loads the applications and shortcuts (item types 0 and 1); a row whose intent does not parse is skipped. */
    ArrayList<ItemInfo> loadWorkspace(Context context) {
        sBgWorkspaceItems.clear();
        Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, null, "itemType IN (?, ?)", new String[]{"0", "1"}, null);
        try {
            while (c.moveToNext()) {
                ShortcutInfo info = new ShortcutInfo();
                try {
                    info.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
                } catch (URISyntaxException e) {
                    continue;
                }
                info.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                info.itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
                info.title = c.getString(c.getColumnIndexOrThrow("title"));
                info.container = c.getLong(c.getColumnIndexOrThrow("container"));
                info.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
                info.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                info.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                info.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                info.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
                byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
                if (icon != null) {
                    info.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
                }
                sBgWorkspaceItems.add(info);
            }
        } finally {
            c.close();
        }
        return new ArrayList<ItemInfo>(sBgWorkspaceItems);
    }
}

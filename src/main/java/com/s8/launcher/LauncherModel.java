/*
 * Turns the rows of the favorites table into item objects and writes new items back, always
 * through the content resolver. loadWorkspace clears the static sBgWorkspaceItems and refills it
 * in a set order: folders first, then applications and shortcuts, then widgets, so every folder id
 * is known before its contents are sorted into it. It hands back a copy. addItemToDatabase appends
 * to the same list and the two folder checks scan it, so they see whatever was last loaded or
 * added.
 */
package com.s8.launcher;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.s8.launcher.desktop.ChangeIconPreference;

import com.s8.launcher.setting.data.SettingData;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the stored items of the home screen and dock.
 */
public class LauncherModel {
    /**
     * Shared by every model: the top-level items of the last load plus those added since. Items
     * whose container is a folder live only in that folder's contents.
     */
    static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<ItemInfo>();
    IconCache mIconCache;

    /**
     * Loads the folders, the applications and shortcuts (item types 0 and 1; a row whose intent
     * does not parse is skipped; those whose container is a folder go into it), then the widgets.
     */
    ArrayList<ItemInfo> loadWorkspace(Context context) {
        sBgWorkspaceItems.clear();
        // Read before the shortcuts so that the loop below can look up each row's container in
        // this map.
        HashMap<Long, FolderInfo> folders = loadFolders(context);
        Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, null, "itemType IN (?, ?)", new String[]{"0", "1"}, null);
        try {
            while (c.moveToNext()) {
                ShortcutInfo info = new ShortcutInfo();
                try {
                    // parseUri with flags 0 reads back what addItemToDatabase wrote with toUri(0).
                    // A bad row is dropped before readItem runs, so nothing of it is kept.
                    info.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
                } catch (URISyntaxException e) {
                    continue;
                }
                readItem(c, info);
                byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
                // iconType 0: the stored bitmap was reset, the item shows its own icon again.
                if (icon != null && c.getInt(c.getColumnIndexOrThrow("iconType")) != 0) {
                    // decodeByteArray returns null for bytes it cannot decode, and that null is
                    // what setIcon receives.
                    info.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
                }
                // A row with container 12, for example, joins the folder whose _id is 12 and stays
                // out of the top-level list. A container that matches no loaded folder keeps the
                // item top-level.
                if (folders.containsKey(info.container)) {
                    folders.get(info.container).contents.add(info);
                    continue;
                }
                sBgWorkspaceItems.add(info);
            }
        } finally {
            c.close();
        }
        loadAppWidgets(context);
        // A new list, so a caller can change it without touching the shared one; the item objects
        // inside are the same ones.
        return new ArrayList<ItemInfo>(sBgWorkspaceItems);
    }

    /** Loads the system (item type 4) and built-in widgets (5): the widget's id and the cells it covers. */
    private void loadAppWidgets(Context context) {
        Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, null, "itemType IN (?, ?)", new String[]{"4", "5"}, null);
        try {
            while (c.moveToNext()) {
                // appWidgetId is -1 for rows written without it, which is the column's default in
                // LauncherProvider$DatabaseHelper.
                LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow("appWidgetId")),
                        c.getInt(c.getColumnIndexOrThrow("itemType")));
                readItem(c, info);
                sBgWorkspaceItems.add(info);
            }
        } finally {
            c.close();
        }
    }

    /** The row's id, type, title and place. */
    private static void readItem(Cursor c, ItemInfo info) {
        // Columns are read by name, so the query must return all nine; getColumnIndexOrThrow
        // throws IllegalArgumentException for a missing one.
        info.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        info.itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
        info.title = c.getString(c.getColumnIndexOrThrow("title"));
        info.container = c.getLong(c.getColumnIndexOrThrow("container"));
        info.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
        info.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
        info.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
        info.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
        info.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
    }

    /** The activities that the package manager lists as launchable, as drawer apps. */
    ArrayList<AppInfo> loadAllApps(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ChangeIconPreference changed = ChangeIconPreference.getInstance(context);
        // One AppInfo per matching activity, so an app with two launcher activities gives two
        // entries.
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            AppInfo app = new AppInfo(pm, info, LauncherAppState.getInstance().getIconCache());
            // The title and icon given to the app in EditInfoActivity for the drawer.
            String title = changed.getValue(info.activityInfo.packageName, info.activityInfo.name);
            // The icon is replaced only when a custom title exists; a stored icon without a title
            // is not used.
            if (title != null) {
                app.title = title;
                Bitmap icon = changed.getIcon(info.activityInfo.packageName, info.activityInfo.name);
                if (icon != null) {
                    app.iconBitmap = icon;
                }
            }
            apps.add(app);
        }
        return apps;
    }

    /** Writes the values into the item's row. */
    static void updateItemInDatabaseHelper(Context context, ContentValues values, long id) {
        context.getContentResolver().update(LauncherProvider.CONTENT_URI, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** The item's icon resource ("package:type/name"), or null. */
    static String queryMyWidgetIcon(Context context, long id) {
        return queryItem(context, id, "iconResource");
    }

    /** The item's intent as Intent.toUri(0) stored it, or null. */
    static String queryMyWidgetIconIntent(Context context, long id) {
        return queryItem(context, id, "intent");
    }

    private static String queryItem(Context context, long id, String column) {
        Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, new String[]{column}, "_id = ?", new String[]{String.valueOf(id)}, null);
        try {
            // Only the first row is read. The result is null both when no row has the id and when
            // the stored value is null.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** Loads the folders (item types 2 and -4) of the desktop and dock, by id. */
    private HashMap<Long, FolderInfo> loadFolders(Context context) {
        HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
        Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, null, "itemType IN (?, ?)", new String[]{"2", "-4"}, null);
        try {
            while (c.moveToNext()) {
                FolderInfo info = new FolderInfo();
                readItem(c, info);
                folders.put(info.id, info);
                // Every folder joins the top-level list, whatever its own container.
                sBgWorkspaceItems.add(info);
            }
        } finally {
            c.close();
        }
        return folders;
    }

    /**
     * Stores a new item at its place (container -100 the desktop, -101 the dock, else a folder's
     * id) and gives it the row's id; an item that has an id keeps it. Shortcuts (item type 1) keep
     * their own icon in the row; applications take theirs from the app. Items outside folders join
     * sBgWorkspaceItems.
     */
    static void addItemToDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        // An id of 0 or more becomes the row's key. A negative id leaves _id out, so
        // LauncherProvider.insert assigns the next free one.
        if (item.id >= 0) {
            values.put("_id", item.id);
        }
        values.put("title", item.title != null ? item.title.toString() : null);
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        values.put("itemType", item.itemType);
        // Stored with toUri(0), the form that loadWorkspace reads back with parseUri and flags 0.
        if (item.getIntent() != null) {
            values.put("intent", item.getIntent().toUri(0));
        }
        // Other items leave appWidgetId at the column's default of -1.
        if (item instanceof LauncherAppWidgetInfo) {
            values.put("appWidgetId", ((LauncherAppWidgetInfo) item).appWidgetId);
        }
        if (item instanceof ShortcutInfo && item.itemType == 1) {
            // PNG is lossless, so the quality value of 100 has no effect.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((ShortcutInfo) item).getIcon(LauncherAppState.getInstance().getIconCache()).compress(Bitmap.CompressFormat.PNG, 100, out);
            values.put("icon", out.toByteArray());
        }
        Uri uri = context.getContentResolver().insert(LauncherProvider.CONTENT_URI, values);
        // parseId reads the last path segment, which LauncherProvider.insert fills with the new
        // row id. For example, with MAX(_id) at 41 and no id given, the URI ends in 42 and item.id
        // becomes 42.
        item.id = ContentUris.parseId(uri);
        if (container < 0) {
            sBgWorkspaceItems.add(item);
        }
    }

    /** Whether the most-used folder that edit mode made is still on the home screen. */
    static boolean isHaveMostUseFolder() {
        long id = SettingData.getFolderMostUseId(LauncherApplication.getContext());
        for (ItemInfo item : sBgWorkspaceItems) {
            if (item instanceof FolderInfo && item.id == id) {
                return true;
            }
        }
        return false;
    }

    static boolean isHavePrivateFolder() {
        for (ItemInfo item : sBgWorkspaceItems) {
            // -4 is the second folder type that loadFolders reads; any such folder in the shared
            // list counts.
            if (item instanceof FolderInfo && item.itemType == -4) {
                return true;
            }
        }
        return false;
    }
}

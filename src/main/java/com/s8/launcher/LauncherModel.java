package com.s8.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.s8.launcher.desktop.ChangeIconPreference;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Reads the stored items of the home screen and dock.
 */
public class LauncherModel {
    static final ArrayList<ItemInfo> sBgWorkspaceItems = new ArrayList<ItemInfo>();
    IconCache mIconCache;

    /** Loads the applications and shortcuts (item types 0 and 1; a row whose intent does not parse is skipped), then the built-in widgets. */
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
                // iconType 0: the stored bitmap was reset, the item shows its own icon again.
                if (icon != null && c.getInt(c.getColumnIndexOrThrow("iconType")) != 0) {
                    info.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
                }
                sBgWorkspaceItems.add(info);
            }
        } finally {
            c.close();
        }
        loadAppWidgets(context);
        return new ArrayList<ItemInfo>(sBgWorkspaceItems);
    }

    /** Loads the built-in widgets (item type 5): the widget's id and the cells it covers. */
    private void loadAppWidgets(Context context) {
        Cursor c = context.getContentResolver().query(LauncherProvider.CONTENT_URI, null, "itemType = ?", new String[]{"5"}, null);
        try {
            while (c.moveToNext()) {
                LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow("appWidgetId")), 5);
                info.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                info.container = c.getLong(c.getColumnIndexOrThrow("container"));
                info.screenId = c.getLong(c.getColumnIndexOrThrow("screen"));
                info.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                info.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                info.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
                info.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
                sBgWorkspaceItems.add(info);
            }
        } finally {
            c.close();
        }
    }

    /** The activities that the package manager lists as launchable, as drawer apps. */
    ArrayList<AppInfo> loadAllApps(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ChangeIconPreference changed = ChangeIconPreference.getInstance(context);
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            AppInfo app = new AppInfo(pm, info, LauncherAppState.getInstance().getIconCache());
            // The title and icon given to the app in EditInfoActivity for the drawer.
            String title = changed.getValue(info.activityInfo.packageName, info.activityInfo.name);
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
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}

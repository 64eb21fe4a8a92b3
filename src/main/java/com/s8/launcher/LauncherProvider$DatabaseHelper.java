/*
 * Creates the favorites table the first time the database file "launcher.db" is opened, at schema
 * version 1.
 */
package com.s8.launcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class LauncherProvider$DatabaseHelper extends SQLiteOpenHelper {

    LauncherProvider$DatabaseHelper(Context context) {
        super(context, "launcher.db", null, 1);
    }

    /**
     * Runs only when the file does not exist yet. The defaults give spans of 1, an appWidgetId of
     * -1 and an iconType of 1 to rows that leave them out.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // iconType 1: the icon BLOB where there is one; 0: the item's own icon (iconResource, or
        // its activity's).
        db.execSQL("CREATE TABLE " + LauncherProvider.TABLE_FAVORITES + " ("
                + "_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER, screen INTEGER,"
                + " cellX INTEGER, cellY INTEGER, spanX INTEGER NOT NULL DEFAULT 1, spanY INTEGER NOT NULL DEFAULT 1,"
                + " itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1, icon BLOB,"
                + " iconType INTEGER NOT NULL DEFAULT 1, iconResource TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

package com.s8.launcher;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class LauncherProvider$DatabaseHelper extends SQLiteOpenHelper {

    LauncherProvider$DatabaseHelper(Context context) {
        super(context, "launcher.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + LauncherProvider.TABLE_FAVORITES + " ("
                + "_id INTEGER PRIMARY KEY, title TEXT, intent TEXT, container INTEGER, screen INTEGER,"
                + " cellX INTEGER, cellY INTEGER, spanX INTEGER NOT NULL DEFAULT 1, spanY INTEGER NOT NULL DEFAULT 1,"
                + " itemType INTEGER, appWidgetId INTEGER NOT NULL DEFAULT -1, icon BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

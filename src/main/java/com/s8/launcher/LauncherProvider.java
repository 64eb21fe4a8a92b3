/*
 * Serves the favorites table through a content provider: queries, inserts, updates and deletes go
 * straight to SQLite and notify observers of the URI given. It also hands out item ids, caching
 * the highest known id in mMaxItemId. That cache starts unloaded, grows with inserts once it is
 * loaded, and is dropped again when the database is closed.
 */
package com.s8.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stores the items of the home screen and dock in the table "favorites".
 */
public class LauncherProvider extends ContentProvider {
    public static final String AUTHORITY = "com.tormedex.theme.slauncher.galaxy.s9.settings";
    static final String TABLE_FAVORITES = "favorites";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITES);

    private LauncherProvider$DatabaseHelper mOpenHelper;
    /**
     * -1 means not read yet; otherwise it holds the highest _id stored or handed out.
     */
    private long mMaxItemId = -1;

    @Override
    public boolean onCreate() {
        mOpenHelper = new LauncherProvider$DatabaseHelper(getContext());
        LauncherAppState.setLauncherProvider(this);
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + TABLE_FAVORITES;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI only serves notifications; every call acts on the whole table with the caller's
        // selection.
        Cursor cursor = mOpenHelper.getReadableDatabase().query(TABLE_FAVORITES, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /** Rows without an "_id" get the next free item id. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!values.containsKey("_id")) {
            values.put("_id", getNextNewItemId());
        }
        long rowId = mOpenHelper.getWritableDatabase().insert(TABLE_FAVORITES, null, values);
        // SQLiteDatabase.insert returns -1 on failure, such as a duplicate _id, and nothing is
        // notified then.
        if (rowId < 0) {
            return null;
        }
        // A given id above the cache raises it, so later ids skip past it: with the cache at 10,
        // an insert with _id 25 sets the cache to 25 and the next id is 26. While the cache is
        // unloaded, the next getNextNewItemId reads MAX(_id) instead.
        if (mMaxItemId >= 0) {
            mMaxItemId = Math.max(mMaxItemId, rowId);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(CONTENT_URI, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().update(TABLE_FAVORITES, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mOpenHelper.getWritableDatabase().delete(TABLE_FAVORITES, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /** Closes the database (a backup copies its file); the next query opens it again. */
    public synchronized void closeDatabase() {
        mOpenHelper.close();
        // Forces the next id to be read from the file again.
        mMaxItemId = -1;
    }

    /** An id that no stored item has and that was not handed out before. */
    public synchronized long getNextNewItemId() {
        if (mMaxItemId < 0) {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            Cursor cursor = db.query(TABLE_FAVORITES, new String[]{"MAX(_id)"}, null, null, null, null, null);
            try {
                // MAX(_id) of an empty table is NULL, which getLong reads as 0, so the first id is
                // 1.
                mMaxItemId = cursor.moveToFirst() ? cursor.getLong(0) : 0;
            } finally {
                cursor.close();
            }
        }
        return ++mMaxItemId;
    }
}

/*
 * Base record shared by shortcuts, folders and widgets. The -1 defaults mark fields not yet set,
 * and spans default to one cell.
 */
package com.s8.launcher;

import android.content.Intent;

/**
 * An item on the home screen or dock, as stored by the LauncherProvider. Containers: -100 the
 * desktop, -101 the dock. Item types: 0 an application, 1 a shortcut.
 */
public class ItemInfo {
    public long id = -1;
    public int itemType;
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;

    public Intent getIntent() {
        // The base item has no intent.
        return null;
    }
}

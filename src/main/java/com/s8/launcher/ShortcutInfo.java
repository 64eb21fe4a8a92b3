package com.s8.launcher;

import android.content.Intent;
import android.graphics.Bitmap;

/** An application or shortcut item: a title, an icon and the intent a tap starts. */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    private Bitmap mIcon;

    public ShortcutInfo() {
        itemType = 1;
    }

    public void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    /** The stored icon, or else the icon of the activity that the intent starts. */
    public Bitmap getIcon(IconCache iconCache) {
        if (mIcon == null) {
            mIcon = iconCache.getIcon(intent);
        }
        return mIcon;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}

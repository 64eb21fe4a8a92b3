package com.s8.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

/** An application or shortcut item: a title, an icon and the intent a tap starts. */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    private Bitmap mIcon;

    public ShortcutInfo() {
        itemType = 1;
    }

    /** An application item (type 0) that starts the component, named by its label. */
    public ShortcutInfo(ComponentName componentName, IconCache iconCache) {
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PackageManager pm = LauncherApplication.getContext().getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        title = resolveInfo != null ? resolveInfo.loadLabel(pm) : componentName.getPackageName();
        mIcon = iconCache.getIcon(intent);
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

    /** The package of the app the item starts: its component's, else the intent's; null for none. */
    public String getPackageName() {
        return intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}

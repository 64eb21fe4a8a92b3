package com.s8.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

/** A launchable activity: its name, icon and the intent that starts it. */
public class AppInfo extends ItemInfo {
    public Intent intent;
    public ComponentName componentName;
    public Bitmap iconBitmap;

    public AppInfo() {
    }

    public AppInfo(AppInfo info) {
        itemType = info.itemType;
        title = info.title;
        intent = info.intent;
        componentName = info.componentName;
        iconBitmap = info.iconBitmap;
    }

    public AppInfo(ResolveInfo info, IconCache iconCache) {
        this(LauncherApplication.getContext().getPackageManager(), info, iconCache);
    }

    public AppInfo(PackageManager pm, ResolveInfo info, IconCache iconCache) {
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        title = info.loadLabel(pm);
        iconBitmap = iconCache.getIcon(intent);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}

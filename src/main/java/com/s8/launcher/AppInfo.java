/*
 * Fills an entry in one of three ways. It can start blank, for a hand-made edit-mode tool. It can
 * copy another entry. Or it can be resolved from a ResolveInfo, which fills in the component, a
 * launcher MAIN intent, the label and a cached icon.
 */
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
    /** Which edit-mode tool an entry stands for (256-261); 0 for an app. */
    public int specialTag;

    /** An entry made by hand is of item type 1 (a tool in edit mode) until told otherwise. */
    public AppInfo() {
        itemType = 1;
    }

    /**
     * Copies type, title, intent, component and icon by reference, so both entries share the same
     * Intent and Bitmap objects.
     */
    public AppInfo(AppInfo info) {
        itemType = info.itemType;
        title = info.title;
        intent = info.intent;
        componentName = info.componentName;
        iconBitmap = info.iconBitmap;
    }

    public AppInfo(ResolveInfo info, IconCache iconCache) {
        // Uses the PackageManager of the application-wide context.
        this(LauncherApplication.getContext().getPackageManager(), info, iconCache);
    }

    public AppInfo(PackageManager pm, ResolveInfo info, IconCache iconCache) {
        componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        // Built as a launcher start: a MAIN intent in the LAUNCHER category for this component, in
        // a new task that is reset if the app's task is already running.
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        title = info.loadLabel(pm);
        // The icon is looked up by this intent, so the intent must be set first.
        iconBitmap = iconCache.getIcon(intent);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }
}

package com.s8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

/** Activity icons as launcher-sized bitmaps, loaded once per component. */
public class IconCache {
    private final Context mContext;
    private final HashMap<ComponentName, Bitmap> mCache = new HashMap<ComponentName, Bitmap>();

    public IconCache(Context context) {
        mContext = context;
    }

    /** The icon cached for the component, or null while none was loaded. */
    public synchronized Bitmap getThemeIconFromIconCache(ComponentName component) {
        return mCache.get(component);
    }

    /** The drawable resource, or the default activity icon where the resource is missing. */
    public Drawable getFullResIcon(Resources resources, int iconId) {
        try {
            return resources.getDrawable(iconId);
        } catch (Resources.NotFoundException e) {
            return mContext.getPackageManager().getDefaultActivityIcon();
        }
    }

    /** The icon of the activity that the intent resolves to, or the default activity icon. */
    public synchronized Bitmap getIcon(Intent intent) {
        PackageManager pm = mContext.getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return Utilities.createIconBitmap(pm.getDefaultActivityIcon(), mContext);
        }
        ComponentName component = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        Bitmap icon = mCache.get(component);
        if (icon == null) {
            Drawable drawable = resolveInfo.activityInfo.loadIcon(pm);
            icon = Utilities.createIconBitmap(drawable, mContext);
            mCache.put(component, icon);
        }
        return icon;
    }

    /** The activity's own icon, at full size. */
    public Drawable getFullResIcon(ActivityInfo info) {
        return info.loadIcon(mContext.getPackageManager());
    }
}

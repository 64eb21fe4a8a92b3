/*
 * Turns activity icons into launcher bitmaps drawn in the current icon theme and caches them by
 * component. getIcon resolves the intent and looks in the cache. On a miss it loads the icon,
 * converts it with Utilities.createIconBitmap, themes it and stores it. The map is emptied
 * whenever the stored theme package or accent colour changes. Both cache readers are synchronized,
 * so the map is only touched under the instance lock.
 */
package com.s8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.s8.launcher.setting.data.SettingData;

import java.util.HashMap;

/** Activity icons as launcher-sized bitmaps, loaded once per component. */
public class IconCache {
    private final Context mContext;
    /**
     * Keyed by the resolved component, so intents that resolve to the same activity share one
     * bitmap.
     */
    private final HashMap<ComponentName, Bitmap> mCache = new HashMap<ComponentName, Bitmap>();
    /** The icon theme and accent colour that the cached icons are drawn in. */
    private String mTheme;

    public IconCache(Context context) {
        mContext = context;
    }

    /** The icon cached for the component, or null while none was loaded. */
    public synchronized Bitmap getThemeIconFromIconCache(ComponentName component) {
        // Skips the theme check that getIcon makes, so it returns whatever the last getIcon stored
        // for the component.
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
        // Package and colour are joined into one key, so changing either one drops every cached
        // bitmap.
        String theme = SettingData.getThemePackageName(mContext) + SettingData.getThemeColor(mContext);
        if (!theme.equals(mTheme)) {
            mCache.clear();
            mTheme = theme;
        }
        PackageManager pm = mContext.getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        // An unresolved intent gets the themed default icon. It is built again on each call and
        // never cached, since there is no component to key it by.
        if (resolveInfo == null) {
            return drawInTheme(Utilities.createIconBitmap(pm.getDefaultActivityIcon(), mContext));
        }
        ComponentName component = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        Bitmap icon = mCache.get(component);
        if (icon == null) {
            Drawable drawable = resolveInfo.activityInfo.loadIcon(pm);
            icon = drawInTheme(Utilities.createIconBitmap(drawable, mContext));
            mCache.put(component, icon);
        }
        return icon;
    }

    /**
     * The icon in the stored theme: the shape themes put it, a little smaller, on a white plate of
     * their shape, with a grey rim; the colour theme draws it in shades of the accent colour; the others keep it.
     */
    private Bitmap drawInTheme(Bitmap icon) {
        String theme = SettingData.getThemePackageName(mContext);
        int size = icon.getWidth();
        float r = size / 2f;
        float[] radii;
        // radii holds the x and y radii of the top-left, top-right, bottom-right and bottom-left
        // corners in turn. The teardrop's two zeros therefore make only the top-right corner
        // square.
        if ("com.s8.launcher.androidO_round".equals(theme)) {
            radii = new float[]{r, r, r, r, r, r, r, r};
        } else if ("com.s8.launcher.teardrop".equals(theme)) {
            radii = new float[]{r, r, 0, 0, r, r, r, r};
        } else if ("com.s8.launcher.androidO".equals(theme)) {
            // The rounded square uses a fifth of the width for its corners, for example 28.8 px on
            // a 144 px icon.
            r = size / 5f;
            radii = new float[]{r, r, r, r, r, r, r, r};
        } else if ("com.s8.launcher.square".equals(theme)) {
            radii = new float[8];
        } else {
            // Every other theme returns here, before any new bitmap is made.
            return "com.s8.launcher.colortheme".equals(theme) ? drawInAccentColor(icon) : icon;
        }
        Bitmap themed = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(themed);
        // The rim scales with the icon but is at least 1 px: a 144 px icon gets a 3 px rim.
        float edge = Math.max(1f, size / 48f);
        Path shape = new Path();
        // The shape is inset by half the rim, so the stroke centred on its outline stays inside
        // the bitmap.
        shape.addRoundRect(new RectF(edge / 2, edge / 2, size - edge / 2, size - edge / 2), radii, Path.Direction.CW);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawPath(shape, paint);
        // SRC_ATOP draws the icon only where the white plate already is, which clips it to the
        // shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        // An eighth comes off each side: a 144 px icon is drawn 108 px wide in the middle.
        int inset = size / 8;
        canvas.drawBitmap(icon, null, new Rect(inset, inset, size - inset, size - inset), paint);
        // A grey rim shows the shape on a white background too.
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(edge);
        paint.setColor(Color.LTGRAY);
        canvas.drawPath(shape, paint);
        return themed;
    }

    /** The icon in shades of the accent colour: from half of it where the icon is black to all of it where white. */
    private Bitmap drawInAccentColor(Bitmap icon) {
        int color = SettingData.getThemeColor(mContext);
        int[] channels = {Color.red(color), Color.green(color), Color.blue(color)};
        float[] m = new float[20];
        // Each output channel is c times the pixel's luma plus c times 255, with c the accent
        // channel divided by 510. Black therefore gives half the accent channel and white all of
        // it: an accent red of 200 yields 100 on black and 200 on white.
        for (int i = 0; i < 3; i++) {
            float c = channels[i] / 510f;
            m[i * 5] = 0.299f * c;
            m[i * 5 + 1] = 0.587f * c;
            m[i * 5 + 2] = 0.114f * c;
            m[i * 5 + 4] = c * 255f;
        }
        // The alpha row copies the source alpha unchanged, so transparent areas stay transparent.
        m[18] = 1f;
        Bitmap tinted = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(m)));
        new Canvas(tinted).drawBitmap(icon, 0, 0, paint);
        return tinted;
    }

    /** The activity's own icon, at full size. */
    public Drawable getFullResIcon(ActivityInfo info) {
        return info.loadIcon(mContext.getPackageManager());
    }
}

/*
 * Turns a widget provider's preview image, or its icon when it has none, into a bitmap whose width
 * is capped, and gives the width and height caps that the home grid sets. Both
 * generateWidgetPreview forms fetch a drawable and hand it to renderPreview. renderPreview records
 * the drawable's natural size, scales it, reuses or allocates the target bitmap and draws into it
 * through renderDrawableToBitmap. The caller passes in a bitmap it owns and must keep the returned
 * one, which may be a new object.
 */
package com.s8.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** Makes the bitmaps that preview widgets in edit mode, no wider than the widget would be. */
public class WidgetPreviewLoader {
    private final Launcher mLauncher;

    /** Icons are drawn from the providers themselves, so the icon cache goes unused. */
    public WidgetPreviewLoader(Launcher launcher, IconCache iconCache) {
        mLauncher = launcher;
    }

    /** The width of spanX cells of the home screen. */
    int maxWidthForWidgetPreview(int spanX) {
        // The device profile is read on every call, so a grid change shows at once; spanX 2 with
        // 80-pixel cells gives 160.
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        return spanX * grid.cellWidthPx;
    }

    /**
     * The height cap is always four cell heights, whatever the widget's span.
     */
    int maxHeightForWidgetPreview() {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        return 4 * grid.cellHeightPx;
    }

    /**
     * The drawable previewImage of the package, scaled down to maxWidth when wider; the size before
     * scaling goes to preScaledSizeOut. preview is reused when it has the size, else a new bitmap is
     * made. Null when the package or drawable is missing.
     */
    static Bitmap generateWidgetPreview(PackageManager pm, String packageName, int previewImage, int maxWidth,
            Bitmap preview, int[] preScaledSizeOut) {
        try {
            Resources res = pm.getResourcesForApplication(packageName);
            return renderPreview(res.getDrawable(previewImage), maxWidth, preview, preScaledSizeOut);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            // A missing package or resource id gives null instead of an exception, so callers must
            // check the result.
            return null;
        }
    }

    /** The provider's preview image, or else its icon, as the static form makes it. */
    Bitmap generateWidgetPreview(AppWidgetProviderInfo info, int maxWidth, Bitmap preview, int[] preScaledSizeOut) {
        int density = mLauncher.getResources().getDisplayMetrics().densityDpi;
        // loadPreviewImage yields null when the provider declares no preview, which is why the
        // icon is the fallback.
        Drawable drawable = info.loadPreviewImage(mLauncher, density);
        if (drawable == null) {
            drawable = info.loadIcon(mLauncher, density);
        }
        return renderPreview(drawable, maxWidth, preview, preScaledSizeOut);
    }

    private static Bitmap renderPreview(Drawable drawable, int maxWidth, Bitmap preview, int[] preScaledSizeOut) {
        // Drawables without an intrinsic size report -1; clamping to 1 keeps the bitmap size
        // positive.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        preScaledSizeOut[0] = width;
        // A one-element array receives only the width.
        if (preScaledSizeOut.length > 1) {
            preScaledSizeOut[1] = height;
        }
        // Only a too-wide drawable is scaled, and both sides keep the same ratio: 400 by 200 with
        // maxWidth 300 gives scale 0.75 and a 300 by 150 bitmap, while narrower drawables keep
        // scale 1.
        float scale = width > maxWidth ? maxWidth / (float) width : 1f;
        int w = Math.max(1, (int) (width * scale));
        int h = Math.max(1, (int) (height * scale));
        if (preview == null || preview.getWidth() != w || preview.getHeight() != h) {
            preview = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } else {
            // A reused bitmap is cleared to transparent first, since drawing alone would let the
            // old preview show through the new one's transparent pixels.
            preview.eraseColor(0);
        }
        renderDrawableToBitmap(drawable, preview, 0, 0, w, h);
        return preview;
    }

    static void renderDrawableToBitmap(Drawable d, Bitmap bitmap, int x, int y, int w, int h) {
        Canvas c = new Canvas(bitmap);
        d.setBounds(x, y, x + w, y + h);
        d.draw(c);
        c.setBitmap(null);
    }

    /** The provider's icon at size pixels. */
    Bitmap getAppIconFromCache(AppWidgetProviderInfo info, int size) {
        // Each call draws a fresh bitmap; nothing is kept between calls.
        Bitmap icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        renderDrawableToBitmap(info.loadIcon(mLauncher, mLauncher.getResources().getDisplayMetrics().densityDpi), icon, 0, 0, size, size);
        return icon;
    }
}

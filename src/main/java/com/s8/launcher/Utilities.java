package com.s8.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.tormedex.theme.slauncher.galaxy.s9.R;

public final class Utilities {
    /** This build is the S8 launcher, not the NN or iOS one. */
    public static final boolean IS_S8_LAUNCHER = true;
    public static final boolean IS_NN_LAUNCHER = false;
    public static final boolean IS_IOS_LAUNCHER = false;

    private Utilities() {
    }

    private static double screenInches(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        double w = dm.widthPixels / dm.xdpi;
        double h = dm.heightPixels / dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    /** Phones whose screen diagonal is under 5 inches. */
    public static boolean isSmallPhone(Context context) {
        return screenInches(context) < 5.0d;
    }

    /** Phones whose screen diagonal is 6 inches or more. */
    public static boolean isSixInChPhone(Context context) {
        return screenInches(context) >= 6.0d;
    }

    public static boolean hasNavBar(Resources resources) {
        return DeviceProfile.hasNavBar(resources);
    }

    /** Draws the icon into a square bitmap of the launcher's icon size. */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        Resources res = context.getResources();
        int size = DynamicGrid.pxFromDp(res.getInteger(R.integer.config_icon_size), res.getDisplayMetrics());
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    /** A picked image in the launcher's icon size; one that has it already is kept. */
    public static Bitmap resampleIconBitmap(Bitmap bitmap, Context context) {
        Resources res = context.getResources();
        int size = DynamicGrid.pxFromDp(res.getInteger(R.integer.config_icon_size), res.getDisplayMetrics());
        if (bitmap.getWidth() == size && bitmap.getHeight() == size) {
            return bitmap;
        }
        return createIconBitmap(new BitmapDrawable(res, bitmap), context);
    }

    /**
     * The share of the icon's width and height that its visible (not transparent) pixels span,
     * {1, 1} for an icon that fills its bitmap or shows nothing.
     */
    public static float[] getIconScaleXY(Bitmap icon) {
        int width = icon.getWidth();
        int height = icon.getHeight();
        int[] pixels = new int[width * height];
        icon.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (Color.alpha(pixels[y * width + x]) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            return new float[]{1f, 1f};
        }
        return new float[]{(right - left + 1) / (float) width, (bottom - top + 1) / (float) height};
    }

    /** Starts the activity for a result; one that no app offers, or that is refused, gets a note. */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Turns a point in root's coordinates into one in the descendant's, through the offsets,
     * scrolls and translations of the views between them.
     */
    public static void mapCoordInSelfToDescendent(View descendant, View root, int[] coord) {
        float x = coord[0];
        float y = coord[1];
        for (View v = descendant; v != root && v.getParent() instanceof View; v = (View) v.getParent()) {
            View parent = (View) v.getParent();
            x -= v.getLeft() + v.getTranslationX() - parent.getScrollX();
            y -= v.getTop() + v.getTranslationY() - parent.getScrollY();
        }
        coord[0] = Math.round(x);
        coord[1] = Math.round(y);
    }
}

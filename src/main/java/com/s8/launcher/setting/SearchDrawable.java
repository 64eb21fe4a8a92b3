/*
 * Draws the search bar background as one rounded rectangle. The shape number decides the corner
 * radius, fill or stroke, and whether the logo is centred in the box. The colour comes from the
 * constructor, upDate or setColor, and logos come from the R.array.pref_search_logo typed array
 * through getLogoId. Every setter calls invalidateSelf so the holding view redraws. All sizes are
 * in dp, converted with the display density on each draw.
 */
package com.s8.launcher.setting;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.HashMap;

/**
 * The search bar's background in the style chosen in SearchStyleActivity. Shapes: 0 a
 * rectangle, 1 round ends, 2 an outlined box, 3 and 4 the rectangle and the round box that also
 * hold the logo (0-6, R.array.pref_search_logo) in their middle, 5 nothing.
 */
public class SearchDrawable extends Drawable {
    /**
     * SettingData.getSearchBarColor falls back to this, so the bar is white until a colour is
     * stored.
     */
    public static final int DEFAULT_COLOR = Color.WHITE;
    /** Bar colours with a logo of their own: the coloured G on white, the plain G on dark bars. */
    public static final HashMap<Integer, Integer> LOGO_INDEX = new HashMap<Integer, Integer>();

    static {
        LOGO_INDEX.put(Color.WHITE, 0);
        LOGO_INDEX.put(Color.BLACK, 1);
        LOGO_INDEX.put(Color.GRAY, 1);
    }

    private final Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mShape;
    private int mColor;
    private Drawable mLogo;
    private boolean mScaleLogo;

    public SearchDrawable(Context context, int shape, int color, int logo) {
        mContext = context;
        mShape = shape;
        mColor = color;
        setLogo(logo);
    }

    /** The drawable of logo 0-6. */
    public static int getLogoId(Resources res, int logo) {
        TypedArray logos = res.obtainTypedArray(R.array.pref_search_logo);
        // A logo index whose entry holds no resource yields 0; the typed array is recycled right
        // after this single read.
        int id = logos.getResourceId(logo, 0);
        logos.recycle();
        return id;
    }

    public void upDate(int shape, int color) {
        mShape = shape;
        mColor = color;
        invalidateSelf();
    }

    public void setColor(int color) {
        mColor = color;
        invalidateSelf();
    }

    /** The logo at its own size. */
    public void setLogo(int logo) {
        mLogo = ContextCompat.getDrawable(mContext, getLogoId(mContext.getResources(), logo));
        mScaleLogo = false;
        invalidateSelf();
    }

    /** The logo made smaller where it is wider than the box leaves room for. */
    public void setScaleLogo(int logo) {
        setLogo(logo);
        // The flag is set after setLogo because setLogo resets it to false; in the reverse order
        // the logo would never be scaled.
        mScaleLogo = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mShape == 5) {
            return;
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        RectF box = new RectF(getBounds());
        // Shapes 1 and 4 get a radius of half the height, giving semicircular ends; the rest get
        // 2dp corners. For example, a 48px-high bar at density 3 gets radius 24 for shapes 1 and 4
        // and 6 for the others.
        float radius = mShape == 1 || mShape == 4 ? box.height() / 2 : 2 * density;
        mPaint.setColor(mColor);
        mPaint.setStyle(mShape == 2 ? Paint.Style.STROKE : Paint.Style.FILL);
        mPaint.setStrokeWidth(2 * density);
        if (mShape == 2) {
            // Insets by half of the 2dp stroke, because a stroke is centred on the edge and would
            // otherwise be clipped at the bounds.
            box.inset(density, density);
        }
        canvas.drawRoundRect(box, radius, radius, mPaint);
        if ((mShape == 3 || mShape == 4) && mLogo != null) {
            float width = mLogo.getIntrinsicWidth();
            float height = mLogo.getIntrinsicHeight();
            if (mScaleLogo) {
                // Leaves 8dp on each side and is capped at 1, so a small logo is never enlarged.
                // For example, a 300px box at density 2 leaves 268px, so a 400px-wide logo scales
                // by 0.67, and its height scales with it.
                float scale = Math.min(1f, (box.width() - 16 * density) / width);
                width *= scale;
                height *= scale;
            }
            // Centres the logo on the box; the int casts truncate, which can shift it by up to a
            // pixel.
            mLogo.setBounds((int) (box.centerX() - width / 2), (int) (box.centerY() - height / 2),
                    (int) (box.centerX() + width / 2), (int) (box.centerY() + height / 2));
            mLogo.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

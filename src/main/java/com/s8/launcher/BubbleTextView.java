package com.s8.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** An item's icon with its label below. */
public class BubbleTextView extends TextView {
    private ColorStateList mTextColors;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the item's icon and title in the grid's sizes and font, the title on at most labelLines lines. */
    public void applyFromShortcutInfo(ShortcutInfo info, int labelLines) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        Drawable icon = new BitmapDrawable(getResources(), info.getIcon(LauncherAppState.getInstance().getIconCache()));
        icon.setBounds(0, 0, grid.iconSizePx, grid.iconSizePx);
        setCompoundDrawables(null, icon, null, null);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.desktopTextSize);
        if (grid.typeface != null) {
            setTypeface(grid.typeface, grid.typefaceStyle);
        }
        setMaxLines(labelLines);
        setText(info.title);
        setTag(info);
    }

    /** Hides the label or shows it again in its colour; the icon keeps its place either way. */
    public void setTextVisibility(boolean visible) {
        if (mTextColors == null) {
            mTextColors = getTextColors();
        }
        setTextColor(visible ? mTextColors : ColorStateList.valueOf(Color.TRANSPARENT));
    }

    /** Shows an app of the drawer: its icon in the grid's icon size and its title on one line. */
    public void applyFromAppInfo(AppInfo info) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        Drawable icon = new BitmapDrawable(getResources(), info.iconBitmap);
        icon.setBounds(0, 0, grid.iconSizePx, grid.iconSizePx);
        setCompoundDrawables(null, icon, null, null);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.drawerTextSize);
        setMaxLines(1);
        setText(info.title);
        setTag(info);
    }
}

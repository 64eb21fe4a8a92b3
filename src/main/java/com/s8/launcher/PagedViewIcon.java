/*
 * Draws the app's bitmap, or the system's default activity icon when it has none, at the drawer
 * icon size times the drawer scale setting, and keeps the AppInfo as its tag. Presses are reported
 * to the PressedCallback given with the app.
 */
package com.s8.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.s8.launcher.setting.data.SettingData;

/** An app in a paged list: its icon in the drawer's icon size with its title below. */
public class PagedViewIcon extends TextView {
    private PressedCallback mPressedCallback;

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the app and keeps it as the tag. A suggested app is bound to this view, so that its
     * icon, once loaded, is drawn here; one that this view showed before is let go.
     */
    public void applyFromApplicationInfo(AppInfo info, PressedCallback callback) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // For example, iconSizePx 48 with a scale of 1.25 gives a 60 px square.
        int size = (int) (grid.iconSizePx * SettingData.getDrawerIconScale(getContext()));
        Drawable icon = info.iconBitmap != null ? new FastBitmapDrawable(info.iconBitmap)
                : getContext().getPackageManager().getDefaultActivityIcon();
        icon.setBounds(0, 0, size, size);
        // Set as the top drawable, so the title sits below the icon.
        setCompoundDrawables(null, icon, null, null);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.drawerTextSize);
        setText(info.title);
        // Checked before setTag replaces the tag; binding the same app again keeps its link.
        if (getTag() instanceof SuggestAppInfo && getTag() != info) {
            ((SuggestAppInfo) getTag()).setTag(null);
        }
        if (info instanceof SuggestAppInfo) {
            ((SuggestAppInfo) info).setTag(this);
        }
        setTag(info);
        mPressedCallback = callback;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Only a press is reported, so resetDrawableState's setPressed(false) never calls back.
        if (pressed && mPressedCallback != null) {
            mPressedCallback.iconPressed(this);
        }
    }

    /** Shows the icon unpressed again, once another one is pressed. */
    void resetDrawableState() {
        setPressed(false);
    }

    public interface PressedCallback {
        void iconPressed(PagedViewIcon icon);
    }
}

/*
 * Fills a TextView with an item's icon above its title, sized from the current device profile, and
 * draws a count badge over the icon. The counts live in the preferences that
 * MyAccessibilityService.getBadgeCounts returns. The view listens to them while attached and
 * redraws on any change, and getBadgeCount reads them afresh on every draw. A badge can only show
 * after an apply method has set the ShortcutInfo tag, which is where the count lookup finds the
 * app and its container.
 */
package com.s8.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.battery.battery.MyAccessibilityService;
import com.s8.launcher.setting.data.SettingData;

/** An item's icon with its label below; an app's icon on the home screen or dock shows its badge. */
public class BubbleTextView extends TextView implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The label's own colours, saved on the first call so that showing the label again restores
     * them instead of the transparent colour.
     */
    private ColorStateList mTextColors;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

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
        // Home-screen icons take the desktop icon scale of the settings and the wizard, dock icons the dock icon size.
        int size = info.container == -100L ? (int) (grid.iconSizePx * SettingData.getDesktopIconScale(getContext()))
                : info.container == -101L ? grid.hotseatIconSizePx : grid.iconSizePx;
        // The bounds must be set because setCompoundDrawables uses them as given; onDraw later
        // reads this width to size the badge.
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.desktopTextSize);
        // A null typeface leaves the view's current one in place.
        if (grid.typeface != null) {
            setTypeface(grid.typeface, grid.typefaceStyle);
        }
        setMaxLines(labelLines);
        setText(info.title);
        // getBadgeCount reads this tag to find the app's component and its container.
        setTag(info);
    }

    /** Hides the label or shows it again in its colour; the icon keeps its place either way. */
    public void setTextVisibility(boolean visible) {
        if (mTextColors == null) {
            // Read once, while the label still shows its own colours.
            mTextColors = getTextColors();
        }
        // A transparent colour is used instead of empty text, so the layout and the icon's
        // position do not change.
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

    /**
     * The badge of an app on the home screen or dock: the unread count of the chosen WhatsApp
     * widget where it shows one, else, while badges are on, the notifications counted for it.
     */
    int getBadgeCount() {
        ShortcutInfo info = getTag() instanceof ShortcutInfo ? (ShortcutInfo) getTag() : null;
        ComponentName component = info != null && info.intent != null ? info.intent.getComponent() : null;
        // Only home-screen (-100) and dock (-101) shortcuts that have a component get a badge;
        // everything else gets 0.
        if (component == null || info.container != -100L && info.container != -101L) {
            return 0;
        }
        SharedPreferences counts = MyAccessibilityService.getBadgeCounts(getContext());
        // In the same preferences, unread counts are keyed by the UNREAD prefix plus the package,
        // and notification counts by the bare package.
        String unread = WhatsAppWidgetHost.UNREAD + component.getPackageName();
        // A widget id of -1 means no widget is chosen. Otherwise a stored unread count wins, even
        // when the notification setting is off.
        if (SettingData.getWhatsAppWidgetId(getContext()) != -1 && counts.contains(unread)) {
            return counts.getInt(unread, 0);
        }
        return SettingData.getDesktopShowNotification(getContext()) ? counts.getInt(component.getPackageName(), 0) : 0;
    }

    /** A red disc with the count at the icon's top right corner. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getBadgeCount();
        // Index 1 is the top drawable, where both apply methods put the icon.
        Drawable icon = getCompoundDrawables()[1];
        if (count <= 0 || icon == null) {
            return;
        }
        // The radius is a fifth of the icon width but at least 8 dp. A 60 px icon at density 2
        // gives max(12, 16) = 16 px.
        float radius = Math.max(icon.getBounds().width() / 5f, 8 * getResources().getDisplayMetrics().density);
        // The centre sits half a radius in from the icon's right edge, but never closer than one
        // radius to the view's right edge. The scroll offsets keep the badge on the visible area.
        float x = getScrollX() + Math.min((getWidth() + icon.getBounds().width()) / 2f - radius / 2, getWidth() - radius);
        // The centre is also at least one radius down, so the disc is not cut off at the top.
        float y = getScrollY() + Math.max(getPaddingTop() + radius / 2, radius);
        mBadgePaint.setColor(Color.RED);
        canvas.drawCircle(x, y, radius, mBadgePaint);
        mBadgePaint.setColor(Color.WHITE);
        mBadgePaint.setTextAlign(Paint.Align.CENTER);
        mBadgePaint.setTextSize(radius * 1.2f);
        // Subtracting half of descent plus ascent centres the text vertically on y; counts above
        // 99 show as 99+.
        canvas.drawText(count > 99 ? "99+" : String.valueOf(count), x, y - (mBadgePaint.descent() + mBadgePaint.ascent()) / 2, mBadgePaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is held only while attached and is removed on detach, so a detached view
        // stops getting changes.
        MyAccessibilityService.getBadgeCounts(getContext()).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MyAccessibilityService.getBadgeCounts(getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    /** A count changed: the badge is drawn again. */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences counts, String key) {
        // Any key redraws, whether or not it belongs to this app, since getBadgeCount reads its
        // count again on each draw.
        invalidate();
    }
}

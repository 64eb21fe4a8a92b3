/*
 * Computes the launcher's pixel geometry from display metrics, resources and user settings read
 * through SettingData, then applies it to the launcher's views. This covers icon, cell, hotseat,
 * folder, search bar and all-apps grid sizes. The full constructor interpolates the icon text size
 * over preset profiles built with the nine-argument constructor, and calls updateFromConfiguration
 * for the orientation-dependent values. It then fills in cell, hotseat, folder and text sizes, and
 * writes some derived values back to settings. layout pushes these sizes into the search bar,
 * workspace, hotseat, page indicator and overview panels through getWorkspacePadding and
 * secondSetWorkspacePadding. The latter also zeroes shared height fields, so the order of calls
 * decides which values later readers see.
 */
package com.s8.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.s8.launcher.data.UserFonts;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.GestureActionUtil;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Preset instances made by the nine-argument constructor carry only a name, grid, icon and hotseat
 * sizes, and serve as interpolation inputs. Instances made by the full constructor also hold every
 * derived pixel size and are mutated again by updateFromConfiguration, layout and
 * secondSetWorkspacePadding.
 */
public final class DeviceProfile {
    public boolean isLandscape;
    int widthPx;
    public int heightPx;
    int availableWidthPx;
    public int availableHeightPx;
    boolean isTablet;
    boolean isLargeTablet;
    public int iconSizePx;
    int fillResIconDpi;
    float iconTextSize;
    int iconTextSizePx;
    float minWidthDps;
    float minHeightDps;
    Rect defaultWidgetPadding;
    public int edgeMarginPx;
    /**
     * Listener registry; addLauncherLayoutChangedListener and removeLauncherLayoutChangedListener
     * keep each listener in it at most once.
     */
    private ArrayList mListeners = new ArrayList();
    float numHotseatIcons;
    /**
     * The desktop grid is kept as floats read from settings, so grid arithmetic such as numRows *
     * cellHeightPx stays in float until it is cast.
     */
    public float numRows;
    public float numColumns;
    float hotseatIconSize;
    int hotseatIconSizePx;
    /**
     * Half the column count, truncated: 5 columns give rank 2 and 4 columns give 2.
     */
    int hotseatAllAppsRank;
    boolean transposeLayoutWithOrientation;
    int desiredWorkspaceLeftRightMarginPx;
    int searchBarSpaceMaxWidthPx;
    int searchBarHeightPx;
    int searchBarSpaceWidthPx;
    int searchBarSpaceHeightPx;
    int pageIndicatorHeightPx;
    public int cellWidthPx;
    public int cellHeightPx;
    int hotseatBarHeightPx;
    int hotseatPageIndicatorHeightPx;
    int hotseatCellWidthPx;
    int hotseatCellHeightPx;
    int folderCellWidthPx;
    int folderCellHeightPx;
    /**
     * Holds the negative edge margin, so subtracting twice its value adds one edge margin to each
     * side of the folder icon.
     */
    int folderBackgroundOffset;
    int folderIconSizePx;
    public Typeface typeface;
    public int typefaceStyle;
    float desktopTextSize;
    int allAppsNumRows;
    int allAppsNumCols;
    int allAppsLandscapeGridNumRows;
    int allAppsLandscapeGridNumCols;
    int allAppsPortraitGridNumRows;
    int allAppsPortraitGridNumCols;
    public float drawerTextSize;
    float drawerTextSmall;
    float drawerTextDefault;
    float folderTextSize;
    float hotseatWidthMarginScale;
    /**
     * Extra top inset added to the search bar and workspace when the status bar is hidden but a
     * transparent clone of it is shown; 0 otherwise.
     */
    int showTransparentStatusBarH;
    /**
     * Reset by layout on every call, then possibly replaced with the full status bar height inside
     * secondSetWorkspacePadding.
     */
    int statusBarHeightDifference;
    int folderNumRows;
    int folderNumColumns;
    String name;
    float iconSize;

    /**
     * profiles must hold presets whose minWidthDps, minHeightDps and iconTextSize are set, because
     * only those three are read from them to build the interpolation queries.
     */
    DeviceProfile(Context context, ArrayList profiles, float minWidthDps, float minHeightDps, int widthPx, int heightPx, int availableWidthPx, int availableHeightPx, Resources resources) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        ArrayList queries = new ArrayList();
        this.transposeLayoutWithOrientation = resources.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        this.minWidthDps = minWidthDps;
        this.minHeightDps = minHeightDps;
        try {
            // Resolving padding for this class's own component yields the platform default widget
            // insets. On runtimes that lack the method, the padding falls back to zero on every
            // side.
            this.defaultWidgetPadding = AppWidgetHostView.getDefaultPaddingForWidget(context, new ComponentName(context.getPackageName(), getClass().getName()), null);
        } catch (NoSuchMethodError e) {
            this.defaultWidgetPadding = new Rect(0, 0, 0, 0);
        }
        this.edgeMarginPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
        // Phones use twice the edge margin as the workspace side margin, e.g. an edge margin of 16
        // px gives 32 px.
        this.desiredWorkspaceLeftRightMarginPx = this.edgeMarginPx * 2;
        this.pageIndicatorHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_page_indicator_height);
        this.hotseatPageIndicatorHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_hotseat_page_indicator_height);
        this.numRows = SettingData.getDesktopGridRow(context);
        this.numColumns = SettingData.getDesktopGridColumn(context);
        this.iconSize = resources.getInteger(R.integer.config_icon_size);
        // Only this exact board string gets 6 dp added; every other board keeps the resource
        // value.
        if (TextUtils.equals(Build.BOARD, "bullhead")) {
            this.iconSize += 6.0f;
        }
        // Read here already, since the phone-only scaling below depends on it.
        this.isTablet = resources.getBoolean(R.bool.is_tablet);
        if (!this.isTablet) {
            // Screens with a diagonal above 5.5 inches get slightly larger icons
            if ((float) (Math.sqrt(displayMetrics.heightPixels * displayMetrics.heightPixels + displayMetrics.widthPixels * displayMetrics.widthPixels) / displayMetrics.xdpi) > 5.5d) {
                // For example, a 60 dp icon becomes 63 dp on a large phone, before the landscape
                // reduction below.
                this.iconSize = (float) (this.iconSize * 1.05d);
            }
            // Landscape phones take 5 dp off after the diagonal scaling, so a 60 dp icon on a
            // large screen ends at 58 dp.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.iconSize -= 5.0f;
            }
        }
        this.iconSizePx = DynamicGrid.pxFromDp(this.iconSize, displayMetrics);
        // The icon density bucket is chosen from the final pixel size before any shrinking below,
        // so a later shrink does not change it.
        this.fillResIconDpi = getLauncherIconDensity(this.iconSizePx);
        queries.clear();
        Iterator it = profiles.iterator();
        while (it.hasNext()) {
            DeviceProfile deviceProfile = (DeviceProfile) it.next();
            // Each preset contributes one query: its dp point plus the text size it carries as the
            // value to interpolate.
            queries.add(new DeviceProfileQuery(deviceProfile.minWidthDps, deviceProfile.minHeightDps, deviceProfile.iconTextSize));
        }
        // One sp is taken off the interpolated result. With an empty preset list the interpolation
        // returns 0, so the size becomes -1.
        this.iconTextSize = invDistWeightedInterpolate(minWidthDps, minHeightDps, queries) - 1.0f;
        this.iconTextSizePx = DynamicGrid.pxFromSp(this.iconTextSize, displayMetrics);
        this.numHotseatIcons = SettingData.getDockIconNum(context);
        // While the stored default reads -1, both the default and the current dock width margin
        // are seeded once. Seven or more dock icons get "0", which scales to no side margin. Fewer
        // icons get "2", which getHotseatWidthMarginScale maps to its 1.0 default.
        if (SettingData.getDockWidthMarginDefault(context) == -1) {
            if (this.numHotseatIcons >= 7.0f) {
                SettingData.setDockWidthMarginDefault(context, "0");
                SettingData.setDockWidthMargin(context, "0");
            } else {
                SettingData.setDockWidthMarginDefault(context, "2");
                SettingData.setDockWidthMargin(context, "2");
            }
        }
        // The dock icon size is the resource size multiplied by the user's dock size setting, then
        // adjusted by the same board and diagonal rules as desktop icons.
        this.hotseatIconSize = ((float) resources.getInteger(R.integer.config_dock_size)) * SettingData.getDockIconSize(context);
        if (TextUtils.equals(Build.BOARD, "bullhead")) {
            this.hotseatIconSize += 6.0f;
        }
        if (!this.isTablet && (float) (Math.sqrt(displayMetrics.heightPixels * displayMetrics.heightPixels + displayMetrics.widthPixels * displayMetrics.widthPixels) / displayMetrics.xdpi) > 5.5d) {
            this.hotseatIconSize = (float) (this.hotseatIconSize * 1.05d);
        }
        this.hotseatIconSizePx = DynamicGrid.pxFromDp(this.hotseatIconSize, displayMetrics);
        this.hotseatAllAppsRank = (int) (this.numColumns / 2.0f);
        // Runs before the search bar, cell and hotseat sizes are set below. The
        // getWorkspacePadding call inside it therefore sees whatever those fields hold at this
        // point, and the folder sizes it sets are recomputed further down.
        updateFromConfiguration(resources, widthPx, heightPx, availableWidthPx, availableHeightPx, context, false);
        this.searchBarSpaceMaxWidthPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
        this.searchBarHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
        // The search bar is never wider than the screen, nor wider than its dimension cap.
        this.searchBarSpaceWidthPx = Math.min(this.searchBarSpaceMaxWidthPx, this.widthPx);
        this.searchBarSpaceHeightPx = this.searchBarHeightPx + (this.edgeMarginPx * 2);
        Paint paint = new Paint();
        paint.setTextSize((float) this.iconTextSizePx);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // A cell is as wide as its icon and as tall as the icon plus one text line, e.g. a 144 px
        // icon with 40 px of font height gives 184 px.
        this.cellWidthPx = this.iconSizePx;
        this.cellHeightPx = ((int) Math.ceil(fontMetrics.bottom - fontMetrics.top)) + this.iconSizePx;
        // getWorkspacePadding treats 0 as landscape and any other value as portrait.
        Rect workspacePadding = getWorkspacePadding(this.isLandscape ? 0 : 1);
        int gridHeight = workspacePadding.top + ((int) (this.numRows * ((float) this.cellHeightPx)));
        int requiredHeight = workspacePadding.bottom + gridHeight;
        // Shrink the icons when the grid does not fit into the available height
        if (requiredHeight > this.availableHeightPx) {
            // The overflow is spread across the rows and rounded up: a 1900 px need against 1840
            // px available with 5 rows takes ceil(60 / 5) = 12 px off every icon.
            int shrink = (int) Math.ceil((double) ((((float) (requiredHeight - this.availableHeightPx)) / this.numRows) / 1.0f));
            this.iconSizePx -= shrink;
            // The dp icon size is re-derived so it stays consistent with the shrunken pixel size.
            this.iconSize = DynamicGrid.dpiFromPx(this.iconSizePx, displayMetrics);
            this.cellWidthPx = this.iconSizePx;
            this.cellHeightPx = ((int) Math.ceil(fontMetrics.bottom - fontMetrics.top)) + this.iconSizePx;
        }
        float hotseatBarHeightScale = getHotseatBarHeightScale(SettingData.getDockHeight(context));
        if (!SettingData.getShowDockAppLabel(context) || this.isLandscape) {
            // Without labels, the bar is the icon plus two edge margins times the dock height
            // scale, e.g. 144 + 32 × 2 = 208 px when the dock height setting is 2.
            this.hotseatBarHeightPx = (int) (((float) this.iconSizePx) + (((float) (this.edgeMarginPx * 2)) * hotseatBarHeightScale));
            this.hotseatCellWidthPx = this.iconSizePx;
            this.hotseatCellHeightPx = this.iconSizePx;
        } else {
            // With labels, the bar adds the text size and doubles the margin term to four edge
            // margins, e.g. 144 + 40 + 64 × 1 = 248 px at the default scale.
            this.hotseatBarHeightPx = (int) (((float) (this.iconSizePx + this.iconTextSizePx)) + (((float) (this.edgeMarginPx * 4)) * hotseatBarHeightScale));
            this.hotseatCellWidthPx = this.iconSizePx;
            this.hotseatCellHeightPx = ((int) Math.ceil(fontMetrics.bottom - fontMetrics.top)) + this.iconSizePx;
        }
        // Stores the full bottom strip height: the bar, both page indicators and two edge margins.
        SettingData.setSideBarHotseatHeight(context, ((this.hotseatBarHeightPx + this.pageIndicatorHeightPx) + this.hotseatPageIndicatorHeightPx) + (this.edgeMarginPx * 2));
        // A folder cell is the desktop cell plus three edge margins of width and one and a half
        // edge margins of height.
        this.folderCellWidthPx = this.cellWidthPx + (this.edgeMarginPx * 3);
        this.folderCellHeightPx = ((int) (((float) this.edgeMarginPx) * 1.5f)) + this.cellHeightPx;
        this.folderBackgroundOffset = -this.edgeMarginPx;
        this.folderIconSizePx = this.iconSizePx + (this.folderBackgroundOffset * -2);
        // In portrait, resetFolderSize scales the folder icon size just computed above, so that
        // value must be set before the call.
        if (!isLandscape) {
            resetFolderSize(context);
        }
        // The desktop, drawer and folder text sizes are user multipliers applied to the
        // interpolated icon text size, in sp.
        this.desktopTextSize = SettingData.getDesktopTextSize(context) * this.iconTextSize;
        this.drawerTextSize = SettingData.getDrawerTextSize(context) * this.iconTextSize;
        this.drawerTextSmall = 0.9f * this.drawerTextSize;
        this.drawerTextDefault = this.drawerTextSize;
        this.folderTextSize = SettingData.getFolderTextSize(context) * this.iconTextSize;
        float folderIconScale = SettingData.getFolderIconScale(context);
        // The folder scale only enlarges cells: values at or below 1 leave them as they are, while
        // 1.2 turns a 180 px cell into 216 px.
        if (folderIconScale > 1.0f) {
            this.folderCellWidthPx = (int) (((float) this.folderCellWidthPx) * folderIconScale);
            this.folderCellHeightPx = (int) (((float) this.folderCellHeightPx) * folderIconScale);
        }
        // The stored font selection is applied first, so the typeface and style read next reflect
        // it.
        UserFonts.setTypefaceFromSelectFromAllIconFontString(context);
        this.typeface = UserFonts.getTypefaceFromPref(context);
        this.typefaceStyle = UserFonts.getTypefaceStyleFromPref(context);
        this.showTransparentStatusBarH = 0;
        // Both settings must be on; the inset is the status bar height less one edge margin.
        if (SettingData.getDesktopHideNotificationBar(context) && SettingData.getDesktopTransparentStatusBarClone(context)) {
            this.showTransparentStatusBarH = GestureActionUtil.getStatusBarHeight(context) - this.edgeMarginPx;
        }
    }

    DeviceProfile(String name, float minWidthDps, float minHeightDps, float numRows, float numColumns, float iconSize, float iconTextSize, float numHotseatIcons, float hotseatIconSize) {
        // The check passes when DISABLE_ALL_APPS is set or numHotseatIcons is not a multiple of
        // two. So 5 passes, 4 throws unless the flag is set, and a fractional count such as 4.5
        // also passes.
        if (AppsCustomizePagedView.DISABLE_ALL_APPS || numHotseatIcons % 2.0f != 0.0f) {
            this.name = name;
            this.minWidthDps = minWidthDps;
            this.minHeightDps = minHeightDps;
            this.numRows = numRows;
            this.numColumns = numColumns;
            // The folder grid copies the desktop grid, truncated to whole cells.
            this.folderNumRows = (int) this.numRows;
            this.folderNumColumns = (int) this.numColumns;
            this.iconSize = iconSize;
            this.iconTextSize = iconTextSize;
            this.numHotseatIcons = numHotseatIcons;
            this.hotseatIconSize = hotseatIconSize;
            return;
        }
        throw new RuntimeException("All Device Profiles must have an odd number of hotseat spaces");
    }

    public static int calculateCellHeight(int height, int count) {
        // A zero count returns the whole height instead of dividing by zero; otherwise integer
        // division floors, e.g. 1000 over 3 gives 333.
        return count != 0 ? height / count : height;
    }

    public static int calculateCellWidth(int width, int count) {
        return count != 0 ? width / count : width;
    }

    static float dist(PointF from, PointF to) {
        // Plain Euclidean distance between two (width, height) points in dp, used both to sort
        // presets and to weight them.
        return (float) Math.sqrt(((to.x - from.x) * (to.x - from.x)) + ((to.y - from.y) * (to.y - from.y)));
    }

    private static float getHotseatBarHeightScale(int dockHeight) {
        // Dock height settings 2 and 3 map to themselves as scales; any other value, including 1,
        // gives 1.
        switch (dockHeight) {
            case 2:
                return 2.0f;
            case 3:
                return 3.0f;
            default:
                return 1.0f;
        }
    }

    private static float getHotseatWidthMarginScale(int widthMargin) {
        // Only settings 0, 1 and 3 are explicit. The "2" the constructor stores as a default, and
        // any unknown value, fall through to 1.0.
        switch (widthMargin) {
            case 0:
                return 0.0f;
            case 1:
                return 0.5f;
            case 3:
                return 1.5f;
            default:
                return 1.0f;
        }
    }

    // Lowest density bucket whose 48dp icon is larger than the required size
    public static int getLauncherIconDensity(int requiredSize) {
        int[] densityBuckets = new int[]{DisplayMetrics.DENSITY_LOW,
                DisplayMetrics.DENSITY_MEDIUM,
                DisplayMetrics.DENSITY_TV, DisplayMetrics.DENSITY_HIGH,
                DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH,
                DisplayMetrics.DENSITY_XXXHIGH};

        // This stays the result when no bucket's 48 dp size exceeds the requirement, i.e. when
        // requiredSize is 192 px or more.
        int density = DisplayMetrics.DENSITY_XXXHIGH;

        // Scanning from highest to lowest, each qualifying bucket overwrites the result, so the
        // last write is the lowest one that qualifies. For 100 px, 640 and 480 qualify (192 and
        // 144 px) but 320 gives 96 px, so 480 is returned.
        for (int i = densityBuckets.length - 1; i >= 0; --i) {
            if (48.0f * densityBuckets[i] / 160.0f > requiredSize) {
                density = densityBuckets[i];
            }
        }
        return density;
    }

    private static int getNavBarHeight(Resources resources) {
        // Returns 0 when the platform dimension is missing or hasNavBar says there is no bar, so
        // callers can subtract the result unconditionally.
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int dimensionPixelSize = 0;
        if (identifier > 0 && hasNavBar(resources)) {
            dimensionPixelSize = resources.getDimensionPixelSize(identifier);
        }
        return dimensionPixelSize;
    }

    static boolean hasNavBar(Resources resources) {
        // Starts from the platform's config_showNavigationBar flag, or false when that resource is
        // missing.
        boolean hasNavBar;
        int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (identifier > 0) {
            hasNavBar = resources.getBoolean(identifier);
        } else {
            hasNavBar = false;
        }
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            // Reads the qemu.hw.mainkeys system property through reflection. "1" forces no nav bar
            // and "0" forces one; any other value, or any reflection failure, keeps the resource
            // flag.
            String mainKeys = (String) cls.getMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{"qemu.hw.mainkeys"});
            if ("1".equals(mainKeys)) {
                return false;
            }
            if ("0".equals(mainKeys)) {
                return true;
            }
            return hasNavBar;
        } catch (Exception e) {
            return hasNavBar;
        }
    }

    // Inverse distance weighted interpolation over the three nearest profiles
    private float invDistWeightedInterpolate(float width, float height, ArrayList arrayList) {
        float result = 0.0f;
        int i = 0;
        float totalWeight = 0.0f;
        final PointF pointF = new PointF(width, height);
        // Sorts the caller's list in place, nearest preset first, so the first three entries are
        // the three closest.
        Collections.sort(arrayList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return Float.compare(dist(pointF, ((DeviceProfileQuery) lhs).dimens), dist(pointF, ((DeviceProfileQuery) rhs).dimens));
            }
        });
        int j = 0;
        while (j < arrayList.size()) {
            DeviceProfileQuery deviceProfileQuery = (DeviceProfileQuery) arrayList.get(j);
            // Only the first three entries contribute. An exact match has infinite weight and
            // returns its value at once, before the weights are normalised.
            if (((float) j) < 3.0f) {
                float weight = weight(pointF, deviceProfileQuery.dimens);
                if (weight == Float.POSITIVE_INFINITY) {
                    return deviceProfileQuery.value;
                }
                totalWeight += weight;
            }
            j++;
        }
        // Second pass: each of the three values is weighted by its share of the total. With
        // distances 1 and 2 and values 13 and 14, the weights are 1 and 1/32, giving about 13.03.
        while (i < arrayList.size()) {
            DeviceProfileQuery deviceProfileQuery = (DeviceProfileQuery) arrayList.get(i);
            if (((float) i) < 3.0f) {
                result += (deviceProfileQuery.value * weight(pointF, deviceProfileQuery.dimens)) / totalWeight;
            }
            i++;
        }
        // An empty list leaves the sum at 0, so 0 is returned.
        return result;
    }

    /**
     * Multiplies the current folderIconSizePx rather than a base value, so both callers recompute
     * that field first; calling it twice in a row would compound the scaling.
     */
    private void resetFolderSize(Context context) {
        float scale = 0.95f;
        boolean isSmallPhone = Utilities.isSmallPhone(context);
        float folderScale;
        // Background code 5 picks 1.08 on small phones and 0.97 otherwise. Combined with style 6,
        // both drop to 0.88, since 1.08 − 0.2 and 0.97 − 0.09 agree. Other backgrounds use 0.86
        // for style 6 and 0.95 otherwise.
        if (SettingData.getFolderPreviewBackground(context) == 5) {
            if (isSmallPhone) {
                scale = 1.08f;
            } else {
                scale = 0.97f;
            }
            if (SettingData.getFolderPreviewStyle(context) == 6) {
                folderScale = (float) (scale - (isSmallPhone ? 0.2f : 0.09d));
            } else {
                folderScale = scale;
            }
        } else {
            if (SettingData.getFolderPreviewStyle(context) == 6) {
                scale = 0.86f;
            }
            folderScale = scale;
        }
        this.folderIconSizePx = (int) (folderScale * ((float) this.folderIconSizePx));
    }

    private static float switchMargin(int margin) {
        // Margin settings 0 and 2 map to themselves and anything else maps to 1. Callers square
        // the result, so the effective factors are 0, 4 and 1.
        switch (margin) {
            case 0:
                return 0.0f;
            case 2:
                return 2.0f;
            default:
                return 1.0f;
        }
    }

    private static float weight(PointF from, PointF to) {
        // Inverse fifth power of the distance, so nearer presets dominate sharply: distance 2
        // weighs 1/32 of distance 1. Zero distance yields infinity, which the interpolation treats
        // as an exact match.
        float dist = dist(from, to);
        if (dist == 0.0f) {
            return Float.POSITIVE_INFINITY;
        }
        return (float) (1.0d / Math.pow(dist, 5.0d));
    }

    public final void addLauncherLayoutChangedListener(DeviceProfile$LauncherLayoutChangeListener listener) {
        // Adding a listener that is already registered does nothing.
        if (!this.mListeners.contains(listener)) {
            this.mListeners.add(listener);
        }
    }

    final Rect getWorkspacePadding(int orientation) {
        Rect rect = new Rect();
        // Landscape with a transposed layout puts the search bar on the left and the hotseat on
        // the right, with an edge margin at top and bottom.
        if (orientation == 0 && this.transposeLayoutWithOrientation) {
            rect.set(this.searchBarSpaceHeightPx, this.edgeMarginPx, this.hotseatBarHeightPx, this.edgeMarginPx);
        } else if (this.isTablet) {
            int max;
            if (orientation == 0) {
                max = Math.max(this.widthPx, this.heightPx);
            } else {
                max = Math.min(this.widthPx, this.heightPx);
            }
            // The leftover width is split into equal gaps around each column: 1600 px wide, a 16
            // px edge, 5 columns of 200 px gives (1568 − 1000) / 12 = 47 px.
            int gap = (int) ((((float) (max - this.edgeMarginPx * 2)) - (this.numColumns * ((float) this.cellWidthPx))) / (2.0f * (this.numColumns + 1.0f)));
            rect.set(this.edgeMarginPx + gap, this.searchBarSpaceHeightPx, gap + this.edgeMarginPx, (this.hotseatBarHeightPx + this.pageIndicatorHeightPx) + this.hotseatPageIndicatorHeightPx);
        } else {
            // On phones, the side padding is the desired margin less the platform widget padding
            // on that side. The bottom reserves the hotseat plus both page indicators.
            rect.set(this.desiredWorkspaceLeftRightMarginPx - this.defaultWidgetPadding.left, this.searchBarSpaceHeightPx, this.desiredWorkspaceLeftRightMarginPx - this.defaultWidgetPadding.right, (this.hotseatBarHeightPx + this.pageIndicatorHeightPx) + this.hotseatPageIndicatorHeightPx);
        }
        return rect;
    }

    final boolean isPhone() {
        return !this.isTablet && !this.isLargeTablet;
    }

    public final boolean isVerticalBarLayout() {
        return this.isLandscape && this.transposeLayoutWithOrientation;
    }

    /**
     * Applies the computed sizes to the launcher's views. The workspace step runs
     * secondSetWorkspacePadding, which can zero hotseatBarHeightPx and the indicator heights, and
     * the hotseat and page indicator steps after it read those updated fields.
     */
    public final void layout(Launcher launcher) {
        boolean isVerticalBarLayout = isVerticalBarLayout();
        this.statusBarHeightDifference = 0;
        // The condition amounts to API 16 or newer with the notification bar hidden; only then is
        // two edge margins' worth of status bar difference applied.
        if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || !SettingData.getDesktopHideNotificationBar(launcher))) {
            this.statusBarHeightDifference = this.edgeMarginPx * 2;
        }
        boolean wideSearchBarBg = false;
        // Search bar background codes 3 and 4 are treated as wide; they drop the side padding
        // around the search bar and the workspace.
        if (SettingData.getSearchBarBg(launcher) == 3 || SettingData.getSearchBarBg(launcher) == 4) {
            wideSearchBarBg = true;
        }
        View searchDropTargetBar = launcher.mSearchDropTargetBar;
        FrameLayout.LayoutParams searchBarParams = (FrameLayout.LayoutParams) searchDropTargetBar.getLayoutParams();
        if (isVerticalBarLayout) {
            searchBarParams.gravity = Gravity.TOP | Gravity.LEFT;
            searchBarParams.width = this.searchBarSpaceHeightPx;
            searchBarParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // In a vertical bar layout, the search bar is a full-height left column; its top
            // padding adds the transparent status bar inset and subtracts the status bar
            // difference.
            searchDropTargetBar.setPadding(0, (this.edgeMarginPx * 2) - this.statusBarHeightDifference + this.showTransparentStatusBarH, 0, this.edgeMarginPx * 2);
        } else {
            searchBarParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            searchBarParams.width = this.searchBarSpaceWidthPx;
            searchBarParams.height = this.searchBarSpaceHeightPx + this.showTransparentStatusBarH;
            Rect searchBarPadding = getWorkspacePadding(this.isLandscape ? 0 : 1);
            if (wideSearchBarBg) {
                searchDropTargetBar.setPadding(0, 0, searchBarPadding.right, 0);
            } else {
                // Top padding is applied only when the search bar is shown; the bottom padding
                // equals the status bar difference.
                searchDropTargetBar.setPadding(searchBarPadding.left, SettingData.getShowSearchBar(launcher) ? (this.edgeMarginPx * 2) - this.statusBarHeightDifference + this.showTransparentStatusBarH : 0, searchBarPadding.right, this.statusBarHeightDifference);
            }
        }
        searchDropTargetBar.setLayoutParams(searchBarParams);
        View qsbBar = launcher.getQsbBar();
        ViewGroup.LayoutParams layoutParams = qsbBar.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        qsbBar.setLayoutParams(layoutParams);
        View voiceButtonProxy = launcher.findViewById(R.id.voice_button_proxy);
        if (!(voiceButtonProxy == null || isVerticalBarLayout)) {
            FrameLayout.LayoutParams voiceParams = (FrameLayout.LayoutParams) voiceButtonProxy.getLayoutParams();
            voiceParams.gravity = Gravity.TOP | Gravity.END;
            // The voice button spans half the space beside the search bar plus two icon widths,
            // e.g. (1080 − 1000) / 2 + 288 = 328 px.
            voiceParams.width = ((this.widthPx - this.searchBarSpaceWidthPx) / 2) + (this.iconSizePx * 2);
            voiceParams.height = this.searchBarSpaceHeightPx;
        }
        View workspace = launcher.findViewById(R.id.workspace);
        FrameLayout.LayoutParams workspaceParams = (FrameLayout.LayoutParams) workspace.getLayoutParams();
        workspaceParams.gravity = Gravity.CENTER;
        Rect workspacePadding = getWorkspacePadding(this.isLandscape ? 0 : 1);
        // Replaces all four values of the rect just computed. It can also shift the workspace
        // margins and zero the shared hotseat, indicator and status bar fields.
        Rect secondSetWorkspacePadding = secondSetWorkspacePadding(this.isLandscape ? 0 : 1, workspacePadding, launcher, workspaceParams);
        workspace.setPadding(secondSetWorkspacePadding.left, secondSetWorkspacePadding.top, secondSetWorkspacePadding.right, secondSetWorkspacePadding.bottom);
        // In portrait with a wide search bar background, the workspace loses its side padding but
        // keeps the top and bottom values.
        if (!(this.isLandscape || !wideSearchBarBg)) {
            workspace.setPadding(0, secondSetWorkspacePadding.top, 0, secondSetWorkspacePadding.bottom);
        }
        workspace.setLayoutParams(workspaceParams);
        ViewGroup hotseat = (Hotseat) launcher.findViewById(R.id.hotseat);
        // A disabled dock is only hidden; its layout params are still sized below.
        if (!SettingData.getDockEnableDock(launcher)) {
            hotseat.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams hotseatParams = (FrameLayout.LayoutParams) hotseat.getLayoutParams();
        this.hotseatWidthMarginScale = getHotseatWidthMarginScale(SettingData.getDockWidthMargin(launcher));
        if (isVerticalBarLayout) {
            hotseatParams.width = this.hotseatBarHeightPx;
            hotseatParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            hotseatParams.gravity = Gravity.RIGHT;
        } else if (this.isTablet) {
            int gap = (int) ((((float) (this.widthPx - (this.edgeMarginPx * 2))) - (this.numColumns * ((float) this.cellWidthPx))) / (2.0f * (this.numColumns + 1.0f)));
            // The spacing between dock icons matches the workspace grid width, clamped at 0 when
            // the icons are wider than the grid.
            int hotseatGap = (int) Math.max(0.0f, ((((float) ((int) ((this.numColumns * ((float) this.cellWidthPx)) + ((this.numColumns - 1.0f) * ((float) gap))))) - (this.numHotseatIcons * ((float) this.hotseatCellWidthPx))) / (this.numHotseatIcons - 1.0f)));
            hotseatParams.gravity = Gravity.BOTTOM;
            hotseatParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            hotseatParams.height = this.hotseatBarHeightPx;
            // The side padding is scaled by the dock width margin setting, so setting 0 removes it
            // entirely.
            hotseat.setPadding((int) (((float) ((this.edgeMarginPx * 2) + gap + hotseatGap)) * this.hotseatWidthMarginScale), 0, (int) (((float) (gap + (this.edgeMarginPx * 2) + hotseatGap)) * this.hotseatWidthMarginScale), this.edgeMarginPx * 2);
        } else {
            hotseatParams.gravity = Gravity.BOTTOM;
            hotseatParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            hotseatParams.height = this.hotseatBarHeightPx;
        }
        hotseat.setLayoutParams(hotseatParams);
        View pageIndicator = launcher.findViewById(R.id.page_indicator);
        if (pageIndicator != null) {
            FrameLayout.LayoutParams indicatorParams = (FrameLayout.LayoutParams) pageIndicator.getLayoutParams();
            if (SettingData.getDesktopHideDesktopIndicator(launcher)) {
                indicatorParams.width = 0;
                indicatorParams.height = 0;
            } else {
                indicatorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                indicatorParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                indicatorParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (!isVerticalBarLayout) {
                    Launcher.isGalaxySTheme();
                    // The indicator sits above the hotseat: bar height minus a fixed dimension,
                    // which becomes negative when the dock was zeroed.
                    indicatorParams.bottomMargin = (int) (((float) this.hotseatBarHeightPx) - launcher.getResources().getDimension(R.dimen.page_indicator_bottom_margin));
                }
            }
            pageIndicator.setLayoutParams(indicatorParams);
        }
        // The portrait branch sizes the overview panel and returns; the landscape code below runs
        // only when the first condition is false.
        if (!this.isLandscape) {
            boolean showDockAppLabel = SettingData.getShowDockAppLabel(launcher);
            View overviewPanel = launcher.findViewById(R.id.overview_panel);
            int hotseatHeight = this.hotseatBarHeightPx;
            if (showDockAppLabel) {
                float hotseatBarHeightScale = getHotseatBarHeightScale(SettingData.getDockHeight(launcher));
                // Strips the label and the extra margin from the labelled bar height, bringing it
                // back to roughly the label-free height computed in the constructor.
                hotseatHeight = (int) (((float) (this.hotseatBarHeightPx - this.iconTextSizePx)) - (hotseatBarHeightScale * ((float) (this.edgeMarginPx * 2))));
            }
            Resources resources = launcher.getResources();
            int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
            // Free height is the screen minus the hotseat, status bar, nav bar and page indicator,
            // e.g. 2000 − 200 − 60 − 120 − 30 = 1590 px. At a 70 percent shrink, the shrunk height
            // is 1113 px, and the spare height on each side is 238 px.
            int freeHeight = this.heightPx - hotseatHeight - statusBarHeight - getNavBarHeight(resources) - this.pageIndicatorHeightPx;
            int shrunkHeight = (int) (((float) freeHeight) * (((float) resources.getInteger(R.integer.config_workspaceOverviewEditModeShrinkPercentage)) / 100.0f));
            int spareHeight = (freeHeight - shrunkHeight) / 2;
            int offset = statusBarHeight + (resources.getDimensionPixelSize(R.dimen.workspace_overview_offset) - ((this.heightPx - shrunkHeight) / 2));
            if (!SettingData.getDockEnableDock(launcher)) {
                // Without a dock, the offset grows by half its own value under integer division,
                // e.g. 100 becomes 150.
                offset += offset / 2;
            }
            // The vertical padding is applied equally above and below the panel, so the panel
            // stays centered in its height.
            int verticalPadding = (hotseatHeight + spareHeight - this.iconSizePx - (offset / 2)) / 2;
            overviewPanel.setPadding(0, verticalPadding, 0, verticalPadding);
            return;
        }
        Resources resources = launcher.getResources();
        int navBarHeight = getNavBarHeight(resources);
        boolean isSmallPhone = Utilities.isSmallPhone(launcher);
        if (SettingData.getShowSearchBar(launcher)) {
            View overviewPanel = launcher.mOverviewPanel;
            int paddingLeft;
            if (isSmallPhone) {
                paddingLeft = 0;
            } else {
                paddingLeft = resources.getDimensionPixelOffset(R.dimen.overview_panel_padding_left);
            }
            // Without a navigation bar, the left padding is always 0, whatever the phone size.
            if (navBarHeight == 0) {
                paddingLeft = 0;
            }
            int paddingBottom = resources.getDimensionPixelOffset(R.dimen.overview_panel_padding_bottom);
            overviewPanel.setPadding(paddingLeft, overviewPanel.getPaddingTop(), overviewPanel.getPaddingRight(), paddingBottom);
            View overviewDelePanel = launcher.getOverviewDelePanel();
            // The second panel copies the first panel's right padding.
            overviewDelePanel.setPadding(paddingLeft, overviewDelePanel.getPaddingTop(), overviewPanel.getPaddingRight(), overviewDelePanel.getPaddingBottom());
            return;
        }
        View overviewPanel = launcher.mOverviewPanel;
        int paddingRight;
        if (isSmallPhone) {
            paddingRight = resources.getDimensionPixelOffset(R.dimen.overview_panel_padding_right);
        } else {
            paddingRight = 0;
        }
        // Without a navigation bar, the right padding dimension is always used, whatever the phone
        // size.
        if (navBarHeight == 0) {
            paddingRight = resources.getDimensionPixelOffset(R.dimen.overview_panel_padding_right);
        }
        int paddingBottom = resources.getDimensionPixelOffset(R.dimen.overview_panel_padding_bottom);
        overviewPanel.setPadding(overviewPanel.getPaddingLeft(), overviewPanel.getPaddingTop(), paddingRight, paddingBottom);
        View overviewDelePanel = launcher.getOverviewDelePanel();
        overviewDelePanel.setPadding(overviewDelePanel.getPaddingLeft(), overviewDelePanel.getPaddingTop(), paddingRight, overviewDelePanel.getPaddingBottom());
    }

    public final void removeLauncherLayoutChangedListener(DeviceProfile$LauncherLayoutChangeListener listener) {
        // Removing a listener that is not registered does nothing.
        if (this.mListeners.contains(listener)) {
            this.mListeners.remove(listener);
        }
    }

    /**
     * Overwrites every edge of rect and returns it. It also mutates shared fields: the indicator
     * heights are zeroed when the indicator is hidden, and hotseatBarHeightPx is zeroed when the
     * dock is off. These zeros persist for later layout steps and later calls.
     */
    public final Rect secondSetWorkspacePadding(int orientation, Rect rect, Launcher launcher, FrameLayout.LayoutParams layoutParams) {
        int navBarHeight = 0;
        boolean verticalBar = orientation == 0 && this.transposeLayoutWithOrientation;
        boolean showSearchBar = SettingData.getShowSearchBar(launcher);
        float horizontalMargin = switchMargin(SettingData.getDesktopHorizontalMargin(launcher));
        float verticalMargin = switchMargin(SettingData.getDesktopVerticalMargin(launcher));
        if (SettingData.getDesktopHideDesktopIndicator(launcher)) {
            this.pageIndicatorHeightPx = 0;
            this.hotseatPageIndicatorHeightPx = 0;
        }
        float bottomScale = -1.0f;
        if (!SettingData.getDockEnableDock(launcher)) {
            if (verticalBar) {
                // The margins shift by a third of the hotseat height, read before the next line
                // zeroes that height.
                layoutParams.rightMargin -= this.hotseatBarHeightPx / 3;
                layoutParams.leftMargin += this.hotseatBarHeightPx / 3;
            }
            this.hotseatBarHeightPx = 0;
            if (SettingData.getDesktopHideDesktopIndicator(launcher)) {
                // With both the dock and the indicator gone, bottomScale 0 lets the phone bottom
                // margin scale by the vertical margin instead of by the vertical margin minus one.
                bottomScale = 0.0f;
            }
        }
        // API 16 or newer, with the notification bar hidden and no search bar, replaces the
        // difference set in layout with the full status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && SettingData.getDesktopHideNotificationBar(launcher) && !SettingData.getShowSearchBar(launcher)) {
            this.statusBarHeightDifference = GestureActionUtil.getStatusBarHeight(launcher);
        }
        if (verticalBar) {
            int navigationBarHeight = 0;
            try {
                navigationBarHeight = launcher.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
                // The app's own nav bar dimension is used only on phones running API 16 or newer.
                // If the lookup throws, the value stays at 0.
                if (!this.isTablet && !this.isLargeTablet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    navBarHeight = navigationBarHeight;
                }
            } catch (Exception e) {
                navBarHeight = navigationBarHeight;
            }
            if (showSearchBar) {
                // The left side is the search bar column plus edge × (h² − 1), so the default
                // horizontal factor of 1 gives exactly the column. The right side adds the nav bar
                // and the hotseat width.
                rect.set(this.searchBarSpaceHeightPx + (int) (((float) this.edgeMarginPx) * ((horizontalMargin * horizontalMargin) - 1.0f)), (int) (((float) this.edgeMarginPx) * verticalMargin * verticalMargin - ((float) this.statusBarHeightDifference) + ((float) this.showTransparentStatusBarH)), navBarHeight + (int) (((float) this.edgeMarginPx) * horizontalMargin * horizontalMargin + ((float) this.hotseatBarHeightPx)), ((int) (((float) this.edgeMarginPx) * verticalMargin * verticalMargin)) + (this.pageIndicatorHeightPx * 2));
            } else {
                // Without a search bar, the workspace shifts by a third of the search bar space
                // toward the left edge.
                layoutParams.rightMargin += this.searchBarSpaceHeightPx / 3;
                layoutParams.leftMargin -= this.searchBarSpaceHeightPx / 3;
                rect.set((int) (((float) this.edgeMarginPx) * horizontalMargin * horizontalMargin), (int) (((float) this.edgeMarginPx) * verticalMargin * verticalMargin - ((float) this.statusBarHeightDifference) + ((float) this.showTransparentStatusBarH)), navBarHeight + (int) (((float) this.edgeMarginPx) * horizontalMargin * horizontalMargin + ((float) this.hotseatBarHeightPx)), ((int) (((float) this.edgeMarginPx) * verticalMargin * verticalMargin)) + (this.pageIndicatorHeightPx * 2));
            }
        } else if (this.isTablet) {
            if (orientation == 0) {
                Math.max(this.widthPx, this.heightPx);
            } else {
                Math.min(this.widthPx, this.heightPx);
            }
            int margin = this.edgeMarginPx;
            if (showSearchBar) {
                // Tablets use the edge margin times the squared factors. With a search bar, the
                // top is the search space plus edge × (v² − 1), so the default adds nothing.
                rect.set((int) (((float) margin) * horizontalMargin * horizontalMargin), this.searchBarSpaceHeightPx + ((int) (((float) margin) * ((verticalMargin * verticalMargin) - 1.0f))) - this.statusBarHeightDifference + this.showTransparentStatusBarH, (int) (((float) margin) * horizontalMargin * horizontalMargin), (this.hotseatBarHeightPx + this.pageIndicatorHeightPx) + this.hotseatPageIndicatorHeightPx);
            } else {
                rect.set((int) (((float) margin) * horizontalMargin * horizontalMargin), ((int) (((float) margin) * verticalMargin * verticalMargin)) - this.statusBarHeightDifference + this.showTransparentStatusBarH, (int) (((float) margin) * horizontalMargin * horizontalMargin), (this.hotseatBarHeightPx + this.pageIndicatorHeightPx) + this.hotseatPageIndicatorHeightPx);
            }
        } else {
            // Phones base the margins on the widget-adjusted side margin, e.g. 32 − 8 = 24 px,
            // which becomes 96 px with the horizontal setting 2.
            int margin = this.desiredWorkspaceLeftRightMarginPx - this.defaultWidgetPadding.left;
            if (showSearchBar) {
                // The bottom margin is margin × (bottomScale + v): with bottomScale −1, factor 1
                // gives 0 and factor 2 gives one margin.
                rect.set((int) (((float) margin) * horizontalMargin * horizontalMargin), this.searchBarSpaceHeightPx + ((int) (((float) margin) * ((verticalMargin * verticalMargin) - 1.0f))) - this.statusBarHeightDifference + this.showTransparentStatusBarH, (int) (horizontalMargin * (((float) margin) * horizontalMargin)), ((int) (((float) margin) * (bottomScale + verticalMargin))) + ((this.hotseatBarHeightPx + this.pageIndicatorHeightPx) + this.hotseatPageIndicatorHeightPx));
            } else {
                rect.set((int) (((float) margin) * horizontalMargin * horizontalMargin), ((int) (((float) margin) * verticalMargin * verticalMargin)) - this.statusBarHeightDifference + this.showTransparentStatusBarH, (int) (horizontalMargin * (((float) margin) * horizontalMargin)), ((int) (((float) margin) * (bottomScale + verticalMargin))) + ((this.hotseatBarHeightPx + this.pageIndicatorHeightPx) + this.hotseatPageIndicatorHeightPx));
            }
        }
        return rect;
    }

    /**
     * Refreshes orientation, device class and screen sizes, then the all-apps counts and folder
     * sizes. Drawer default sizes are written only when updateDrawerDefaults is true, which the
     * constructor never passes.
     */
    final void updateFromConfiguration(Resources resources, int widthPx, int heightPx, int availableWidthPx, int availableHeightPx, Context context, boolean updateDrawerDefaults) {
        this.isLandscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.isTablet = resources.getBoolean(R.bool.is_tablet);
        this.isLargeTablet = resources.getBoolean(R.bool.is_large_tablet);
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.availableWidthPx = availableWidthPx;
        this.availableHeightPx = availableHeightPx;
        this.hotseatWidthMarginScale = getHotseatWidthMarginScale(SettingData.getDockWidthMargin(context));
        Rect workspacePadding = getWorkspacePadding(this.isLandscape ? 0 : 1);
        int pageIndicatorOffset = resources.getDimensionPixelSize(R.dimen.apps_customize_page_indicator_offset);
        int tabBarHeight = resources.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_margin_top) + resources.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_height);
        if (this.isLandscape) {
            // In landscape, the all-apps rows fit what remains of the height after the tab bar,
            // the indicator offset and four edge margins: 796 px over 216 px rows gives 3.
            this.allAppsNumRows = ((this.availableHeightPx - tabBarHeight) - pageIndicatorOffset) - (this.edgeMarginPx * 4);
            this.allAppsNumRows /= (this.iconSizePx + this.iconTextSizePx) + (this.edgeMarginPx * 2);
        } else {
            // Portrait shows one row more than the desktop grid and refreshes the search bar
            // sizes, which only the portrait branch does.
            this.allAppsNumRows = ((int) this.numRows) + 1;
            this.searchBarSpaceMaxWidthPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
            this.searchBarHeightPx = resources.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
            this.searchBarSpaceWidthPx = Math.min(this.searchBarSpaceMaxWidthPx, this.widthPx);
            this.searchBarSpaceHeightPx = this.searchBarHeightPx + (this.edgeMarginPx * 2);
        }
        // Columns are whatever fits between the workspace paddings, with two edge margins per
        // icon, using integer division.
        this.allAppsNumCols = ((this.availableWidthPx - workspacePadding.left) - workspacePadding.right) - (this.edgeMarginPx * 2);
        this.allAppsNumCols /= this.iconSizePx + (this.edgeMarginPx * 2);
        // Folder sizes are rebuilt from the current cell sizes before scaling, so repeated calls
        // do not compound.
        this.folderIconSizePx = this.iconSizePx + (this.folderBackgroundOffset * -2);
        this.folderCellWidthPx = this.cellWidthPx + (this.edgeMarginPx * 3);
        this.folderCellHeightPx = ((int) (((float) this.edgeMarginPx) * 1.5f)) + this.cellHeightPx;
        // Portrait and tablets use resetFolderSize. Landscape phones scale the folder icon by 1.05
        // (background 5), 1.0 on small phones or 0.98 otherwise, and shrink the folder cells to 90
        // percent.
        if (!this.isLandscape || this.isTablet) {
            resetFolderSize(context);
        } else {
            float phoneScale;
            float folderScale = 1.05f;
            boolean isSmallPhone = Utilities.isSmallPhone(context);
            if (isSmallPhone) {
                phoneScale = 1.0f;
            } else {
                phoneScale = 0.98f;
            }
            if (SettingData.getFolderPreviewBackground(context) != 5) {
                folderScale = phoneScale;
            }
            this.folderIconSizePx = (int) (folderScale * ((float) this.folderIconSizePx));
            this.folderCellWidthPx = (int) (((float) this.folderCellWidthPx) * 0.9f);
            this.folderCellHeightPx = (int) (((float) this.folderCellHeightPx) * 0.9f);
        }
        // Defaults are computed only when at least one of the four stored drawer default sizes
        // reads 0.
        if (updateDrawerDefaults && (SettingData.getDrawerDefaultSize(context, "pref_drawer_grid_row_sizepref_default_size") == 0 || SettingData.getDrawerDefaultSize(context, "pref_drawer_grid_cloumn_sizepref_default_size") == 0 || SettingData.getDrawerDefaultSize(context, "pref_drawer_landscape_grid_row_sizepref_default_size") == 0 || SettingData.getDrawerDefaultSize(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size") == 0)) {
            if (isPhone()) {
                this.allAppsPortraitGridNumRows = 5;
                this.allAppsPortraitGridNumCols = 4;
                // Six-inch phones get one more portrait drawer row, i.e. 6 × 4.
                if (Utilities.isSixInChPhone(context)) {
                    this.allAppsPortraitGridNumRows++;
                }
                // Landscape grid uses the swapped screen dimensions
                this.allAppsLandscapeGridNumRows = ((this.availableWidthPx - tabBarHeight) - pageIndicatorOffset - (this.edgeMarginPx * 4)) / ((this.iconSizePx + this.iconTextSizePx) + (this.edgeMarginPx * 2));
                this.allAppsLandscapeGridNumCols = ((this.availableHeightPx - workspacePadding.top) - workspacePadding.bottom - (this.edgeMarginPx * 2)) / (this.iconSizePx + (this.edgeMarginPx * 2));
            } else if (this.isLargeTablet) {
                this.allAppsPortraitGridNumRows = 6;
                this.allAppsPortraitGridNumCols = 5;
                this.allAppsLandscapeGridNumRows = 5;
                this.allAppsLandscapeGridNumCols = 6;
            } else {
                // Other tablets take the desktop rows and one column fewer, then swap for
                // landscape with one row fewer and one column more: a 5 × 6 grid gives 5 × 5
                // portrait and 4 × 6 landscape.
                this.allAppsPortraitGridNumRows = (int) this.numRows;
                this.allAppsPortraitGridNumCols = ((int) this.numColumns) - 1;
                this.allAppsLandscapeGridNumRows = this.allAppsPortraitGridNumCols;
                this.allAppsLandscapeGridNumCols = this.allAppsPortraitGridNumRows;
                this.allAppsLandscapeGridNumRows--;
                this.allAppsLandscapeGridNumCols++;
            }
            // A zero count is never stored, so that key keeps reading 0 and stays eligible for the
            // next update. Portrait rows below 5 are raised to 5.
            if (this.allAppsPortraitGridNumRows != 0) {
                if (this.allAppsPortraitGridNumRows < 5) {
                    this.allAppsPortraitGridNumRows = 5;
                }
                SettingData.setDrawerDefaultSize(context, "pref_drawer_grid_row_sizepref_default_size", this.allAppsPortraitGridNumRows);
            }
            if (this.allAppsPortraitGridNumCols != 0) {
                SettingData.setDrawerDefaultSize(context, "pref_drawer_grid_cloumn_sizepref_default_size", this.allAppsPortraitGridNumCols);
            }
            if (this.allAppsLandscapeGridNumRows != 0) {
                SettingData.setDrawerDefaultSize(context, "pref_drawer_landscape_grid_row_sizepref_default_size", this.allAppsLandscapeGridNumRows);
            }
            if (this.allAppsLandscapeGridNumCols != 0) {
                SettingData.setDrawerDefaultSize(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size", this.allAppsLandscapeGridNumCols);
            }
        }
    }
}

/*
 * Adds the widget's id and its minimum spans to the base item; both minimums start at one cell,
 * and the constructor also sets the item type.
 */
package com.s8.launcher;

/**
 * A widget item. The built-in widgets are of item type 5, their appWidgetId a fixed id such as
 * 8080 (see LauncherKKWidgetHost).
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;
    public int minSpanX = 1;
    public int minSpanY = 1;

    public LauncherAppWidgetInfo(int appWidgetId, int itemType) {
        this.appWidgetId = appWidgetId;
        this.itemType = itemType;
    }
}

/*
 * Exposes four public static int constants, primaryColor, itemWidth, maxValue and minValue, each
 * assigned a fixed number in a static initializer.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

public final class ThemeAttrs {
    public static final int primaryColor;
    public static final int itemWidth;
    public static final int maxValue;
    public static final int minValue;

    public ThemeAttrs() {
    }

    static {
        primaryColor = 2130772473;
        itemWidth = 2130772162;
        maxValue = 2130772163;
        minValue = 2130772164;
    }
}

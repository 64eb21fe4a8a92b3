/*
 * Holds one public static int constant, assigned in a static initializer.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

public final class StyleIds {
    public static final int themeStyle;

    static {
        themeStyle = 2131886084;
    }

    public StyleIds() {
    }
}

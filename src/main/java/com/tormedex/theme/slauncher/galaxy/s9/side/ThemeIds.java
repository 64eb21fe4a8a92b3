/*
 * Exposes one int, nightTheme, set once when the class loads and shared statically.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

/**
 * Holds a single fixed int constant, assigned in the static initializer.
 */
public final class ThemeIds {
    public static final int nightTheme;

    static {
        nightTheme = 2131624204;
    }

    public ThemeIds() {
    }
}

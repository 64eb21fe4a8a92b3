package com.tormedex.theme.slauncher.galaxy.s9.side;

/**
 * Holds a single fixed int constant, assigned in the static initializer.
 */
public final class LayoutIds {
    public static final int contentLayout;

    static {
        contentLayout = 2131624204;
    }

    public LayoutIds() {
    }
}

package com.tormedex.theme.slauncher.galaxy.s9.side;

/**
 * Holds fixed int constants, each assigned once in the static initializer.
 */
public final class ThemeAttrs {
    public static final int primaryColor;
    public static final int recyclerColor;
    public static final int dialogColor;
    public static final int radioButtonColor;

    public ThemeAttrs() {
    }

    static {
        primaryColor = 2130772473;
        recyclerColor = 2130772162;
        dialogColor = 2130772163;
        radioButtonColor = 2130772164;
    }
}

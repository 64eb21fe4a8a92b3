/*
 * Gives a view a flat translucent black background.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * The sidebar's see-through background: a dark veil over whatever lies beneath the panel.
 */
public final class PanelBackgroundUtils {
    /**
     * The alpha 0xb3 is 179 of 255, about 70% opaque black.
     */
    private static final int VEIL = 0xb3000000;

    private PanelBackgroundUtils() {
    }

    public static void applyBackground(Context context, View view) {
        view.setBackground(new ColorDrawable(VEIL));
    }
}

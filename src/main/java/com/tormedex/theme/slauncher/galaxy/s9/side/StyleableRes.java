package com.tormedex.theme.slauncher.galaxy.s9.side;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * Indices into the slider's attribute array (torch.HorizontalScrollView.styleAttrs).
 */
public final class StyleableRes {
    public static final int HorizontalScrollView_itemWidth = R.styleable.HorizontalScrollView_itemWidth;
    public static final int HorizontalScrollView_maxValue = R.styleable.HorizontalScrollView_maxValue;
    public static final int HorizontalScrollView_minValue = R.styleable.HorizontalScrollView_minValue;

    private StyleableRes() {
    }
}

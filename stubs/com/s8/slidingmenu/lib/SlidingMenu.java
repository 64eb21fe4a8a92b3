/*
 * Stand-in for the sliding-menu library that the launcher bundles under this package, which no
 * registry serves: it keeps where a touch on the content may start opening the menu. This
 * launcher puts no menu behind its content yet.
 */
package com.s8.slidingmenu.lib;

import android.content.Context;

public class SlidingMenu {
    /** A drag from the content's edge opens the menu. */
    public static final int TOUCHMODE_MARGIN = 0;
    /** The content cannot be dragged open. */
    public static final int TOUCHMODE_NONE = 2;

    private int mTouchModeAbove = TOUCHMODE_MARGIN;

    public SlidingMenu(Context context) {
    }

    public void setTouchModeAbove(int mode) {
        // Stores any int, unlike the library, which throws IllegalStateException for other modes.
        mTouchModeAbove = mode;
    }
}

/*
 * Frame for a built-in widget that hands touch interception to CheckLongPressHelper before any
 * child sees the gesture. The three constructors let it be created in code or inflated from layout
 * XML, with or without a default style.
 */
package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** The view of a built-in widget (item type 5) on the home screen: a frame that the widget fills. */
public class LauncherKKWidgetHostView extends FrameLayout {
    private final CheckLongPressHelper mLongPressHelper = new CheckLongPressHelper(this);

    public LauncherKKWidgetHostView(Context context) {
        super(context);
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherKKWidgetHostView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** A long press on the widget is the launcher's, whichever of its views it falls on. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mLongPressHelper.onInterceptTouchEvent(ev);
    }
}

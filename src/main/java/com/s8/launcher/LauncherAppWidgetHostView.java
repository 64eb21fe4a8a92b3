/*
 * Widget frame whose touch interception is decided entirely by CheckLongPressHelper: whatever the
 * helper returns decides whether the gesture is taken away from the widget's own views.
 */
package com.s8.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

/** The frame of a system widget (item type 4) on the home screen; a long press on it is the launcher's. */
public class LauncherAppWidgetHostView extends AppWidgetHostView {
    private final CheckLongPressHelper mLongPressHelper = new CheckLongPressHelper(this);

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mLongPressHelper.onInterceptTouchEvent(ev);
    }
}

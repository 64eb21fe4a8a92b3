/*
 * Puts a view made in code into a preference row. On each bind the listener runs first, so it can
 * update that view, and then the view moves out of any earlier parent into the row's widget frame
 * at 40 dp square. Nothing is placed until setWidgetLayout has been called.
 */
package com.s8.launcher.setting.sub;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.preference.Preference;

/** A preference whose row shows a view given in code, refreshed each time the row is shown. */
public class CustomPreference extends Preference {
    private CustomPreference$OnPreferenceVisibleListener mVisibleListener;
    private View mWidget;

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreferenceVisibleListener(CustomPreference$OnPreferenceVisibleListener listener) {
        mVisibleListener = listener;
    }

    /** The view shown at the row's end. */
    public void setWidgetLayout(View widget) {
        mWidget = widget;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        if (mVisibleListener != null) {
            mVisibleListener.onPreferenceVisible();
        }
        ViewGroup frame = view.findViewById(android.R.id.widget_frame);
        if (frame != null && mWidget != null) {
            // A view has only one parent, and rows are rebound and recycled. The widget may still
            // sit in an older row's frame, and addView would throw IllegalStateException if it
            // were not taken out first.
            if (mWidget.getParent() != null) {
                ((ViewGroup) mWidget.getParent()).removeView(mWidget);
            }
            frame.removeAllViews();
            // 40 dp in pixels: at density 2.0 this is 80, and the cast drops any fraction.
            int size = (int) (40 * view.getResources().getDisplayMetrics().density);
            frame.addView(mWidget, new ViewGroup.LayoutParams(size, size));
            frame.setVisibility(View.VISIBLE);
        }
    }
}

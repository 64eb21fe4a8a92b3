package com.s8.launcher;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** A hidden app on the hidden-apps screen: its icon above its name. */
public class HideAppItemLayout extends TextView {

    public HideAppItemLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setMaxLines(1);
    }
}

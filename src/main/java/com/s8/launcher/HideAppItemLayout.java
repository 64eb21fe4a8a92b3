/*
 * Sets its text layout once, in the constructor: centred horizontally, one line, with an ellipsis
 * at the end.
 */
package com.s8.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/** A hidden app on the hidden-apps screen: its icon above its name, cut with an ellipsis where it is too long. */
public class HideAppItemLayout extends TextView {

    public HideAppItemLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // With one line allowed, the end ellipsis cuts that single line.
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}

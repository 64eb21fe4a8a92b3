/*
 * Wraps a platform Dialog with its title bar removed and passes content, background, show and
 * dismiss through to it.
 */
package com.charging.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;

/**
 * A dialog without a title that shows a given view on a given background.
 */
public class CustomDialog {
    private final Dialog dialog;

    public CustomDialog(Context context) {
        dialog = new Dialog(context);
        // The window feature has to be requested before any content is set, which is why this
        // happens in the constructor.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setBackground(Drawable background) {
        dialog.getWindow().setBackgroundDrawable(background);
    }

    public CustomDialog setContentView(View view) {
        dialog.setContentView(view);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}

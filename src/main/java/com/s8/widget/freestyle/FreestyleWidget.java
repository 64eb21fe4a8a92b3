/*
 * Draws one teal shape centred in the view, reading this item's stored style on every draw, and
 * opens the settings screen for its item id on a tap.
 */
package com.s8.widget.freestyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.s8.launcher.LauncherKKWidgetHostView;

/**
 * The free style widget: a shape in the style chosen for this item (circle, rounded square or
 * square). A tap opens FreeStyleSettingActivity to choose another.
 */
public final class FreestyleWidget extends LauncherKKWidgetHostView implements View.OnClickListener {
    private final int itemId;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FreestyleWidget(Context context, int itemId) {
        super(context);
        this.itemId = itemId;
        paint.setColor(Color.rgb(0, 150, 136));
        // Needed so that onDraw runs for this view.
        setWillNotDraw(false);
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A square with sides 90% of the shorter side: a 300x200 view gives side 180, at left 60
        // and top 10.
        float side = Math.min(getWidth(), getHeight()) * 0.9f;
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        int style = FreeStyleSelectStyleActivity.getStyle(getContext(), itemId);
        // The corner radius picks the shape: side/2 makes a circle, side/5 rounds the corners (36
        // for side 180), and 0 gives a square. Any other stored value also gets 0.
        float radius = style == 0 ? side / 2 : style == 1 ? side / 5 : 0;
        canvas.drawRoundRect(left, top, left + side, top + side, radius, radius, paint);
    }

    /** Draws the stored style again whenever the home screen shows, so a new choice appears. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Redraws on every visibility change, shown or hidden, because onDraw reads the style
        // again.
        invalidate();
    }

    @Override
    public void onClick(View v) {
        FreeStyleSettingActivity.start(getContext(), itemId);
    }
}

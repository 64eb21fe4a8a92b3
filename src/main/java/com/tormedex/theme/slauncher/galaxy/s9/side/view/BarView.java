/*
 * The base for the sidebar's percentage bars. Subclasses set fraction and text in refresh and call
 * invalidate, and onDraw paints a rounded track, the filled part and centred white text. resume
 * just calls refresh, and pause does nothing unless a subclass overrides it.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * A card's bar: the filled share on an empty track, with a line of text over it.
 */
abstract class BarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    float fraction;
    String text = "";

    BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is 13 sp, scaled by the user's font size setting.
        paint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
    }

    public abstract void refresh();

    public void pause() {
    }

    public void resume() {
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(getResources().getColor(R.color.sidebarBarEmpty));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // fraction is clamped to 0..1, so 1.3 draws a full bar and -0.2 draws none.
        rect.right = getWidth() * Math.max(0, Math.min(1, fraction));
        paint.setColor(getResources().getColor(R.color.sidebarBarFull));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // This baseline centres the text vertically: height 40, ascent -12 and descent 3 give 20 +
        // 4.5 = 24.5.
        canvas.drawText(text, getWidth() / 2f, radius - (paint.ascent() + paint.descent()) / 2, paint);
    }
}

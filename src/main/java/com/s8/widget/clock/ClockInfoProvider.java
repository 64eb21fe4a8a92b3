/*
 * Draws an analog face as a filled circle with hour and minute hands, in the two colours of the
 * stored dial style. The view is its own Runnable: attaching posts it, each run invalidates and
 * reposts itself for the next minute boundary, and detaching removes it. It is also its own click
 * listener, and starts the alarms intent from getClockIntent.
 */
package com.s8.widget.clock;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.AlarmClock;
import android.text.format.Time;
import android.view.View;
import android.widget.Toast;

import com.s8.launcher.LauncherKKWidgetHostView;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The analog clock widget, in the dial chosen in ClockSettingActivity: redrawn every minute; a
 * tap opens the clock app.
 */
public final class ClockInfoProvider extends LauncherKKWidgetHostView implements Runnable, View.OnClickListener {
    /** Dial and hand colours of each dial style: light, dark. */
    private static final int[][] DIALS = {{Color.WHITE, Color.DKGRAY}, {Color.DKGRAY, Color.WHITE}};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClockInfoProvider(Context context) {
        super(context);
        // Views that draw nothing themselves skip onDraw by default; clearing the flag lets the
        // dial be drawn.
        setWillNotDraw(false);
        setOnClickListener(this);
    }

    /** What a tap on a clock widget opens: the clock app's alarms. */
    public static Intent getClockIntent(Context context) {
        return new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stored dial style is the index into DIALS; with nothing stored it is 0, the light
        // dial.
        int[] dial = DIALS[ClockSettingActivity.getDialStyle(getContext())];
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses 90% of half the shorter side: a 200x100 view gives radius 45, centred at (100, 50).
        float radius = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dial[0]);
        canvas.drawCircle(cx, cy, radius, paint);
        Time now = new Time();
        now.setToNow();
        paint.setColor(dial[1]);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 30 degrees per hour plus the minutes' share: 3:30 gives (3 + 0.5) * 30 = 105 degrees.
        // Hours past 12 wrap naturally, since 15:00 gives 450, the same as 90.
        drawHand(canvas, cx, cy, radius * 0.5f, radius / 8, (now.hour + now.minute / 60f) * 30f);
        // 6 degrees per whole minute, so the hand moves in steps, once a minute.
        drawHand(canvas, cx, cy, radius * 0.8f, radius / 14, now.minute * 6f);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float length, float width, float degrees) {
        // Angles are clockwise from 12 o'clock: the sine gives x, and the cosine is subtracted
        // from y because screen y grows downward; 90 degrees points right.
        double angle = Math.toRadians(degrees);
        paint.setStrokeWidth(width);
        canvas.drawLine(cx, cy, cx + (float) (length * Math.sin(angle)), cy - (float) (length * Math.cos(angle)), paint);
    }

    /** Redraws now and again at the start of the next minute. */
    @Override
    public void run() {
        invalidate();
        Time now = new Time();
        now.setToNow();
        // At 10:15:42 the next run comes (60 - 42) * 1000 = 18000 ms later, close to the minute
        // change.
        postDelayed(this, (60 - now.second) * 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the redraw loop; the removeCallbacks on detach ends it, so a detached view does
        // not keep rescheduling itself.
        post(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        try {
            getContext().startActivity(getClockIntent(getContext()));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}

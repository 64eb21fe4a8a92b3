/*
 * Draws a growing translucent circle over its children after a tap and then calls the
 * ActionCallback. onTouchEvent feeds the GestureDetector and, on the up event of a tap, records
 * the touch point and start time. draw then grows the circle on each frame until DURATION has
 * passed.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * A frame that answers a tap or a long press with a ripple spreading from the touch point, and
 * runs its ActionCallback.
 */
public class RippleView extends FrameLayout {
    private static final int DURATION = 300;
    private static final int FRAME_DELAY = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final Runnable invalidateRunnable = new RippleInvalidateRunnable(this);
    private ActionCallback actionCallback;
    private float rippleX;
    private float rippleY;
    /**
     * -1 means no ripple is running, and draw checks it before anything else.
     */
    private long rippleStart = -1;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips its own draw by default; clearing that flag lets the overridden draw
        // paint the ripple.
        setWillNotDraw(false);
        paint.setColor(0x40ffffff);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
    }

    /** The gap under each row of the sidebar's tools grid, in pixels. */
    public static int getRowSpacing(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.sidebar_tool_row_spacing);
    }

    public void setActionCallback(ActionCallback callback) {
        actionCallback = callback;
    }

    /**
     * Starts a ripple at the event's point.
     */
    public void createRipple(MotionEvent event) {
        rippleX = event.getX();
        rippleY = event.getY();
        rippleStart = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * The gesture listener's way to send the click; a tap and a long press both run the action.
     */
    static void runAction(RippleView view, boolean longPress) {
        if (view.actionCallback != null) {
            view.actionCallback.onAction();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onSingleTapUp answers true at the end of a tap
        if (gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            createRipple(event);
            runAction(this, false);
        }
        // Answering true keeps the rest of the gesture coming to this view, including the up event
        // that starts the ripple.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (rippleStart < 0) {
            return;
        }
        // With DURATION 300, 150 ms in gives 0.5, so a 400×200 view draws a circle of radius 200.
        float done = (SystemClock.uptimeMillis() - rippleStart) / (float) DURATION;
        if (done >= 1) {
            // Resetting here ends the frame loop, since no further redraw is posted.
            rippleStart = -1;
            return;
        }
        canvas.drawCircle(rippleX, rippleY, done * Math.max(getWidth(), getHeight()), paint);
        // A 16 ms delay gives about 60 frames a second while the ripple grows.
        postDelayed(invalidateRunnable, FRAME_DELAY);
    }
}

/*
 * Measures and paints an on/off switch itself, with no drawable: onMeasure fixes its size and
 * onDraw paints the track and thumb from isChecked. CompoundButton's own click handling flips the
 * state and redraws the view. The state survives a rebuild of its screen through
 * SwitchButton$SavedState, which onSaveInstanceState fills and onRestoreInstanceState reads back.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a track and a round thumb: on is green with the thumb at the right,
 * off grey with the thumb at the left. A tap flips it.
 */
public class SwitchButton extends CompoundButton {
    /**
     * Reused for every draw; onDraw sets its colour before each shape.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CompoundButton toggles on performClick, so being clickable is what lets a tap flip the
        // switch.
        setClickable(true);
    }

    /**
     * Sets the state without animation; this switch has none, so it is setChecked.
     */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Ignores the parent's measure specs and always asks for 48 by 28 dp; at xhdpi (density 2)
        // that is 96 by 56 pixels.
        setMeasuredDimension((int) (48 * density), (int) (28 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        // Half the height serves as the track's corner radius, so the ends are fully round, and as
        // the thumb centre's distance from the edge: at 96 by 56 pixels it is 28, so the thumb's
        // centre sits at x 28 when off and 68 when on.
        float radius = getHeight() / 2f;
        paint.setColor(isChecked() ? 0xff43a047 : 0xffbdbdbd);
        canvas.drawRoundRect(new RectF(0, 0, width, getHeight()), radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The thumb is 0.8 of that radius, 22.4 against 28 pixels, which leaves a ring of the
        // track's colour around it.
        canvas.drawCircle(isChecked() ? width - radius : radius, radius, radius * 0.8f, paint);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SwitchButton$SavedState state = new SwitchButton$SavedState(super.onSaveInstanceState());
        state.checked = isChecked();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the object made by onSaveInstanceState; any other Parcelable fails this cast.
        SwitchButton$SavedState saved = (SwitchButton$SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        setChecked(saved.checked);
    }
}

package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * A colour setting: its swatch shows the stored colour, and a tap offers a palette to choose
 * from.
 */
public class ColorPickerPreference extends Preference implements View.OnClickListener {
    private static final int[] PALETTE = {Color.WHITE, Color.BLACK, Color.GRAY, 0xffe53935, 0xffd81b60,
            0xff8e24aa, 0xff1e88e5, 0xff00acc1, 0xff43a047, 0xfffdd835, 0xfffb8c00, 0xff6d4c41};
    private int mColor = Color.BLACK;
    private AlertDialog mDialog;

    public ColorPickerPreference(Context context) {
        this(context, null);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.pref_color_swatch);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getColor(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setColor(restorePersistedValue ? getPersistedInt(mColor) : (Integer) defaultValue);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        view.findViewById(R.id.color_swatch).setBackgroundColor(mColor);
    }

    /** Stores the colour and shows it. */
    public void setColor(int color) {
        mColor = color;
        persistInt(color);
        notifyChanged();
    }

    @Override
    protected void onClick() {
        GridLayout palette = new GridLayout(getContext());
        palette.setColumnCount(4);
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.color_swatch_size);
        for (int color : PALETTE) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = lp.height = size;
            lp.setMargins(size / 6, size / 6, size / 6, size / 6);
            palette.addView(swatch, lp);
        }
        mDialog = new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(palette).show();
    }

    /** Offers the palette as a tap on the preference does. */
    public void showDialog() {
        onClick();
    }

    /** A swatch of the palette was chosen. */
    @Override
    public void onClick(View swatch) {
        int color = (Integer) swatch.getTag();
        if (callChangeListener(color)) {
            setColor(color);
        }
        mDialog.dismiss();
    }
}

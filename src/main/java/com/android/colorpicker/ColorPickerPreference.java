/*
 * Keeps one colour as an int in the preference store and shows it as a round swatch in the
 * preference row. A tap builds a dialog in code: a four-column grid of fixed palette swatches,
 * then an alpha slider and a hex field if their flags are set when it opens. A swatch tap and an
 * action in the hex field both lead to choose. choose asks the change listener, stores the colour
 * through setColor and closes the dialog. setColor persists the value and calls notifyChanged, so
 * the row is bound again and its swatch redrawn.
 */
package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * A colour setting: its swatch shows the stored colour, and a tap offers a palette to choose
 * from, with an alpha slider and a hex field where these are enabled.
 */
public class ColorPickerPreference extends Preference implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Fixed choices, all fully opaque. When the slider is shown, a swatch's own alpha is replaced
     * by the slider's.
     */
    private static final int[] PALETTE = {Color.WHITE, Color.BLACK, Color.GRAY, 0xffe53935, 0xffd81b60,
            0xff8e24aa, 0xff1e88e5, 0xff00acc1, 0xff43a047, 0xfffdd835, 0xfffb8c00, 0xff6d4c41};
    /**
     * The current colour, black until onSetInitialValue or setColor sets it. It is also the
     * starting value for the slider and the hex field.
     */
    private int mColor = Color.BLACK;
    /**
     * Set by showDialog and dismissed by choose, so choose relies on showDialog having run first.
     */
    private AlertDialog mDialog;
    private boolean mAlphaSliderEnabled;
    private boolean mHexValueEnabled;
    /**
     * Null when the open dialog has no slider. onClick tests it to decide whether to apply an
     * alpha.
     */
    private SeekBar mAlphaSlider;

    /** A picker made in code, not in a preference screen. */
    public ColorPickerPreference(Context context) {
        this(context, null);
    }

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.pref_color_swatch);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // A default from XML is read as a colour and boxed as an Integer, which onSetInitialValue
        // casts back.
        return a.getColor(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, mColor (still black here) is only the fallback for an empty store.
        // Otherwise the XML default is used, and setColor then persists it.
        setColor(restorePersistedValue ? getPersistedInt(mColor) : (Integer) defaultValue);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // A new drawable on every bind, so the swatch follows mColor after notifyChanged.
        view.findViewById(R.id.color_swatch).setBackground(new ColorSwatchDrawable(getContext().getResources(), mColor));
    }

    /** Stores the colour and shows it. */
    public void setColor(int color) {
        mColor = color;
        persistInt(color);
        notifyChanged();
    }

    /** The dialog offers a slider for the chosen colour's alpha, starting at the stored colour's. */
    public void setAlphaSliderEnabled(boolean enabled) {
        mAlphaSliderEnabled = enabled;
    }

    /** The dialog offers a field where a colour is typed as hex ("#AARRGGBB" or "#RRGGBB"). */
    public void setHexValueEnabled(boolean enabled) {
        mHexValueEnabled = enabled;
    }

    @Override
    protected void onClick() {
        showDialog();
    }

    public void showDialog() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        GridLayout palette = new GridLayout(getContext());
        palette.setColumnCount(4);
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.color_swatch_size);
        for (int color : PALETTE) {
            View swatch = new View(getContext());
            swatch.setBackground(new ColorSwatchDrawable(getContext().getResources(), color));
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = lp.height = size;
            // Margins of a sixth of the swatch size on every side: with a 48px size that is 8px,
            // so neighbours sit 16px apart.
            lp.setMargins(size / 6, size / 6, size / 6, size / 6);
            palette.addView(swatch, lp);
        }
        content.addView(palette);
        // Cleared first, so a slider from an earlier dialog is not read when this one has none.
        mAlphaSlider = null;
        if (mAlphaSliderEnabled) {
            mAlphaSlider = new SeekBar(getContext());
            // The range 0 to 255 maps straight onto the alpha byte.
            mAlphaSlider.setMax(255);
            mAlphaSlider.setProgress(Color.alpha(mColor));
            content.addView(mAlphaSlider);
        }
        if (mHexValueEnabled) {
            EditText hex = new EditText(getContext());
            hex.setSingleLine();
            hex.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            hex.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // Written with all eight hex digits, alpha included, so black shows as #FF000000.
            hex.setText(String.format("#%08X", mColor));
            hex.setOnEditorActionListener(this);
            content.addView(hex);
        }
        mDialog = new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(content).show();
    }

    /** A swatch of the palette was chosen, with the slider's alpha where there is one. */
    @Override
    public void onClick(View swatch) {
        int color = (Integer) swatch.getTag();
        if (mAlphaSlider != null) {
            // Keeps the swatch's RGB and puts the slider value in the top byte: 0xffe53935 with
            // the slider at 128 becomes 0x80e53935.
            color = (color & 0xffffff) | (mAlphaSlider.getProgress() << 24);
        }
        choose(color);
    }

    /** "Done" in the hex field chooses the typed colour; text that is no colour is marked. */
    @Override
    public boolean onEditorAction(TextView field, int actionId, KeyEvent event) {
        try {
            // Any editor action, whatever its actionId, tries the text. Color.parseColor takes
            // #RRGGBB (made opaque) or #AARRGGBB and throws IllegalArgumentException on other
            // text, which leaves the dialog open with an error on the field.
            choose(Color.parseColor(field.getText().toString().trim()));
        } catch (IllegalArgumentException e) {
            field.setError(getContext().getString(R.string.color_hex_invalid));
        }
        // Reports the action as handled whether or not the text parsed.
        return true;
    }

    private void choose(int color) {
        // A listener that returns false vetoes the colour, but the dialog closes anyway.
        if (callChangeListener(color)) {
            setColor(color);
        }
        mDialog.dismiss();
    }
}

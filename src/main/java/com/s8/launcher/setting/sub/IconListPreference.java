/*
 * Paints a colour onto a swatch view in the row's widget layout. setPreviewColor stores the colour
 * and switches the row to the swatch layout, and each bind paints it.
 */
package com.s8.launcher.setting.sub;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/** A list preference that can show a colour swatch of its choice beside its title. */
public class IconListPreference extends ListPreference {
    private int mPreviewColor;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewColor(int color) {
        mPreviewColor = color;
        setWidgetLayoutResource(R.layout.pref_color_swatch);
    }

    /**
     * notifyChanged has the row bound again, so onBindView repaints the swatch after a new colour
     * has been set.
     */
    public void refreshPreviewColor() {
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View swatch = view.findViewById(R.id.color_swatch);
        // Without the swatch layout the view is missing, and nothing is painted.
        if (swatch != null) {
            swatch.setBackgroundColor(mPreviewColor);
        }
    }
}

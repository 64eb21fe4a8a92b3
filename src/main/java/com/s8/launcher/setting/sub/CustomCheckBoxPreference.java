/*
 * A plain check box preference; only the access to shouldCommit changes, and its value and storage
 * behave as in CheckBoxPreference.
 */
package com.s8.launcher.setting.sub;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;

/** A check box whose shouldCommit the settings screen's receivers can ask. */
public class CustomCheckBoxPreference extends CheckBoxPreference {

    public CustomCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Widened to public so that classes outside the preference package can ask; the answer is the
     * base class's.
     */
    @Override
    public boolean shouldCommit() {
        return super.shouldCommit();
    }
}

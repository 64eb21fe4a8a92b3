/*
 * Saves the background style picked in the style dialog's radio group, shows that style's label on
 * the config screen and then closes the dialog.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.charging.util.CustomDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class BackgroundStyleChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final BackgroundStyleDialogOpener outer;
    private final SharedPreferences.Editor editor;
    private final CustomDialog dialog;

    BackgroundStyleChangeListener(BackgroundStyleDialogOpener outer,
                                  SharedPreferences.Editor editor, CustomDialog dialog) {
        this.outer = outer;
        this.editor = editor;
        this.dialog = dialog;
    }

    /**
     * Maps the four radio ids to stored values 1 to 4 under sidebar_background_style. These are
     * the numbers the opener compares getBackgroundStyle against when it preselects a radio. An id
     * outside the four stores nothing but still dismisses the dialog. commit writes synchronously,
     * so the value is in place before the dialog closes.
     */
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.backgroundStyleRadio1) {
            outer.activity.styleText.setText(R.string.backgroundStyleFirst);
            editor.putInt("sidebar_background_style", 1).commit();
        } else if (checkedId == R.id.backgroundStyleRadio2) {
            editor.putInt("sidebar_background_style", 2).commit();
            outer.activity.styleText.setText(R.string.backgroundStyleSecond);
        } else if (checkedId == R.id.backgroundStyleRadio3) {
            editor.putInt("sidebar_background_style", 3).commit();
            outer.activity.styleText.setText(R.string.backgroundStyleThird);
        } else if (checkedId == R.id.backgroundStyleRadio4) {
            editor.putInt("sidebar_background_style", 4).commit();
            outer.activity.styleText.setText(R.string.backgroundStyleFourth);
        }

        dialog.dismiss();
    }

}

/*
 * Opens the background style dialog. It inflates the layout, fills the dialog with a day or night
 * colour, preselects the stored style, and then hands later selections to
 * BackgroundStyleChangeListener along with a preference editor and the dialog to dismiss.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.charging.util.CustomDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class BackgroundStyleDialogOpener implements View.OnClickListener {
    /**
     * Read by BackgroundStyleChangeListener to reach the config screen's style label.
     */
    final SiderBarConfigActivity activity;

    BackgroundStyleDialogOpener(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        View contentView = LayoutInflater.from(activity.context)
                .inflate(R.layout.background_style_dialog, null, false);
        final CustomDialog dialog = new CustomDialog(activity);
        // nightMode picks the dialog fill: lightColor when it is off, darkColor when it is on.
        if (!activity.nightMode) {
            dialog.setBackground(new ColorDrawable(ContextCompat.getColor(activity, R.color.lightColor)));
        } else {
            dialog.setBackground(new ColorDrawable(ContextCompat.getColor(activity, R.color.darkColor)));
        }
        dialog.setContentView(contentView).show();

        final RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.backgroundStyleGroup);

        int backgroundStyle = SiderBarConfigActivity.getBackgroundStyle(activity);
        // The radio is checked before the listener is attached below, so restoring the stored
        // style does not save it again or dismiss the dialog. A stored value other than 1 to 4
        // leaves no radio checked.
        if (backgroundStyle == 1) {
            radioGroup.check(R.id.backgroundStyleRadio1);
        } else if (backgroundStyle == 2) {
            radioGroup.check(R.id.backgroundStyleRadio2);
        } else if (backgroundStyle == 3) {
            radioGroup.check(R.id.backgroundStyleRadio3);
        } else if (backgroundStyle == 4) {
            radioGroup.check(R.id.backgroundStyleRadio4);
        }
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(activity).edit();
        radioGroup.setOnCheckedChangeListener(new BackgroundStyleChangeListener(this,
                editor, dialog));
    }
}

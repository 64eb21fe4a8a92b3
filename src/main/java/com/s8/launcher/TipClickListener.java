/*
 * Shows the tip dialog for the hidden-apps screen. Choosing yes hands the dialog to
 * TipConfirmClickListener, which applies the gesture setting and dismisses it; cancel gets no
 * listener.
 */
package com.s8.launcher;

import android.view.View;

import com.s8.launcher.dialog.MaterialDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class TipClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;

    TipClickListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onClick(View view) {
        MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setTitle(R.string.hide_app_tip_title)
        	.setMessage(R.string.hide_app_tip_content)
        	.setPositiveButton(R.string.yes, new TipConfirmClickListener(this, dialog))
        	.setNegativeButton(R.string.cancel, null).show();
    }

}

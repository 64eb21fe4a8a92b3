/*
 * Closes the picker by finishing ChooseAppsActivity, without the preference write and broadcast
 * that SaveToolsListener performs.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final ChooseAppsActivity activity;

	FinishClickListener(ChooseAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

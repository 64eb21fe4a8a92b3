/*
 * On save, rewrites the preferences with selectedTools as saved_tool_0, saved_tool_1 and so on,
 * broadcasts the list with action_update_tools_view, and closes the picker.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.Intent;

import com.tormedex.theme.slauncher.galaxy.s9.side.view.ActionCallback;

final class SaveToolsListener implements ActionCallback {
	final ChooseAppsActivity activity;

	SaveToolsListener(ChooseAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		// Clearing first drops keys left from a longer earlier list, for example saved_tool_4
		// after five tools are cut to three.
		activity.editor.clear().commit();
		for (int i = 0; i < activity.selectedTools.size(); i++) {
			activity.editor.putString("saved_tool_" + String.valueOf(i), activity.selectedTools.get(i));
			activity.editor.commit();
		}
		Intent myIntent = new Intent();
		myIntent.setAction("action_update_tools_view");
		myIntent.putStringArrayListExtra("savedToolsList", activity.selectedTools);
		activity.sendBroadcast(myIntent);
		activity.finish();
	}
}

/*
 * Action callback for the sidebar's edit row: it opens the app chooser activity through the owning
 * adapter's context, then logs an analytics event for the tap.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Intent;

import com.tormedex.theme.slauncher.galaxy.s9.side.ChooseAppsActivity;
import com.tormedex.theme.slauncher.galaxy.s9.side.view.ActionCallback;
import com.umeng.analytics.MobclickAgent;

final class ChooseAppsClickListener implements ActionCallback{

		final SidebarAdapter owner;

		ChooseAppsClickListener(SidebarAdapter owner) {
			this.owner = owner;
		}

		@Override
		public final void onAction() {
			// An explicit intent naming the class, so no intent filter lookup is involved.
			Intent intent=new Intent();
			intent.setClass(owner.context, ChooseAppsActivity.class);
			owner.context.startActivity(intent);
			MobclickAgent.onEvent(owner.context, "sidebar_click_edit");
		}
}

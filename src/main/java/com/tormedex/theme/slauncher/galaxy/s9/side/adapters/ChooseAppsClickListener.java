package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Intent;

import com.tormedex.theme.slauncher.galaxy.s9.side.ChooseAppsActivity;
import com.tormedex.theme.slauncher.galaxy.s9.side.view.ActionCallback;
import com.umeng.analytics.MobclickAgent;

/**
 * Callback for the edit row. The activity is started before the event call, so if the launch
 * throws, the event call is skipped.
 */
final class ChooseAppsClickListener implements ActionCallback{

		final SidebarAdapter onEditClick;

		ChooseAppsClickListener(SidebarAdapter onEditClick) {
			this.onEditClick = onEditClick;
		}

		@Override
		public final void onAction() {
			Intent intent=new Intent();
			intent.setClass(onEditClick.context, ChooseAppsActivity.class);
			onEditClick.context.startActivity(intent);
			MobclickAgent.onEvent(onEditClick.context, "sidebar_click_edit");
		}
}

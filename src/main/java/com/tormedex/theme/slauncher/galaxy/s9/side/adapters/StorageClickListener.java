/*
 * Opens the storage management activity when the sidebar storage row is tapped, then logs two
 * analytics events for the tap. The adapter attaches it only while the storage row is shown.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Intent;
import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.side.StorageManageActivity;
import com.umeng.analytics.MobclickAgent;

final class StorageClickListener implements View.OnClickListener {

		final SidebarAdapter owner;

		StorageClickListener(SidebarAdapter owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View v) {
			Intent intent=new Intent(owner.context, StorageManageActivity.class);
			owner.context.startActivity(intent);
			MobclickAgent.onEvent(owner.context, "sidebar_click_storage");
			MobclickAgent.onEvent(owner.context, "new_click_sidebar_storage");
		}
}

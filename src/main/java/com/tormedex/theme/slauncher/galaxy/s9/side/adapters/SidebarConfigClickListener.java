/*
 * Opens the sidebar configuration screen when the settings row is tapped in news mode; the adapter
 * attaches it only while the settings entry is enabled.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Intent;
import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;

final class SidebarConfigClickListener implements View.OnClickListener {

		final SidebarAdapter owner;

		SidebarConfigClickListener(SidebarAdapter owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View v) {
			Intent intent=new Intent(owner.context, SiderBarConfigActivity.class);
			owner.context.startActivity(intent);
		}
	}

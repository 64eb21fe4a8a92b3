/*
 * Opens the sidebar configuration screen from the settings row shown when news is off. It behaves
 * the same as the news-mode settings listener and logs no analytics event.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Intent;
import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.side.SiderBarConfigActivity;

final class SidebarConfigFooterClickListener implements View.OnClickListener {

		final SidebarAdapter owner;

		SidebarConfigFooterClickListener(SidebarAdapter owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View v) {
			Intent intent=new Intent(owner.context, SiderBarConfigActivity.class);
			owner.context.startActivity(intent);
		}
	}

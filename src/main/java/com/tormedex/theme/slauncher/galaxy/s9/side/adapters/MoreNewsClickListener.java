/*
 * Starts a more-news screen by a custom action string, passing the device locale's lowercase
 * country inside a bundle and page 1, both under keys prefixed with the app's package name.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Intent;
import android.os.Bundle;

import com.tormedex.theme.slauncher.galaxy.s9.side.view.ActionCallback;

final class MoreNewsClickListener implements ActionCallback {

		final SidebarAdapter owner;

		MoreNewsClickListener(SidebarAdapter owner) {
			this.owner = owner;
		}

		@Override
		public final void onAction() {
			Intent intent = new Intent("com.lib.launcher.MORE_NEWS_ACTION");
			Bundle bundle = new Bundle();
			bundle.putString("country", owner.context.getResources().getConfiguration().locale.getCountry().toLowerCase());
			intent.putExtra(owner.context.getPackageName()+".country", bundle);
			intent.putExtra(owner.context.getPackageName()+".page", 1);
			// If no activity handles the action, startActivity throws and the tap does nothing.
			try {
				owner.context.startActivity(intent);
			} catch (Exception e) {
			}
		}
}

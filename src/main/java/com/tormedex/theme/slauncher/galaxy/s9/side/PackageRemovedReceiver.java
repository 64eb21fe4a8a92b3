/*
 * On a package broadcast, drops the matching AppItem from the cleaner list and redraws the list;
 * only the first match is removed.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.battery.model.AppItem;

import java.util.Iterator;

 final class PackageRemovedReceiver extends BroadcastReceiver {
	final CleanerActivity activity;

	PackageRemovedReceiver(CleanerActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		// For a data string like "package:com.example.app", cutting the first 8 characters leaves
		// "com.example.app".
		String packageName = intent.getDataString();
		// strip the "package:" scheme prefix
		packageName = packageName.substring(8, packageName.length());
		Iterator iterator = activity.mAppsListItem.iterator();
		while (iterator.hasNext()) {
			AppItem info = (AppItem) iterator.next();
			if (info.packageName.equals(packageName)) {
				// Returning right after remove means the iterator is not used again after the list
				// has changed under it.
				activity.mAppsListItem.remove(info);
				activity.mInstallAdapter.notifyDataSetChanged();
				return;
			}
		}
	}
}

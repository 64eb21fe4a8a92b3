package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.support.v7.widget.em;
import android.view.MenuItem;

final class SortMenuListener implements em {
	final CleanerActivity activity;

	SortMenuListener(CleanerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean a(MenuItem item) {
		if (item.getItemId() == R.id.sortByName) {
			activity.sortByName(activity.mAppsListItem);
		} else if (item.getItemId() == R.id.sortByCodeSize) {
			activity.sortByCodeSize(activity.mAppsListItem);
		} else if (item.getItemId() == R.id.sortByInstallDate) {
			activity.sortByInstallDate(activity.mAppsListItem);
		}
		activity.mInstallAdapter.notifyDataSetChanged();
		return true;
	}

}

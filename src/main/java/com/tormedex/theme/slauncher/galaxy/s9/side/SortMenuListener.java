/*
 * Toolbar menu handler for the cleaner list: it calls the activity's sort method for the chosen
 * item on mAppsListItem, by name, code size or install date, then redraws the list.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tormedex.theme.slauncher.galaxy.s9.R;

final class SortMenuListener implements Toolbar.OnMenuItemClickListener {
	final CleanerActivity activity;

	SortMenuListener(CleanerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.sortByName) {
			activity.sortByName(activity.mAppsListItem);
		} else if (item.getItemId() == R.id.sortByCodeSize) {
			activity.sortByCodeSize(activity.mAppsListItem);
		} else if (item.getItemId() == R.id.sortByInstallDate) {
			activity.sortByInstallDate(activity.mAppsListItem);
		}
		// Runs for any menu item, even one that matches none of the three ids, and returning true
		// marks every click as consumed.
		activity.mInstallAdapter.notifyDataSetChanged();
		return true;
	}

}

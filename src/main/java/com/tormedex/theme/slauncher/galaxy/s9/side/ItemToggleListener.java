/*
 * Handles taps on the cleaner list. A removable item has its checked flag flipped and the list
 * redrawn. Any other item only shows a toast that names it as not removable.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import com.battery.model.AppItem;

final class ItemToggleListener implements android.widget.AdapterView.OnItemClickListener {
	final CleanerActivity activity;

	ItemToggleListener(CleanerActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		boolean selected = true;
		AppItem item = (AppItem) activity.mAppsListItem.get(position);
		// Only removableFlag 1 allows toggling; the early return skips the toast.
		if (item.removableFlag == 1) {
			if (item.isChecked())
				selected = false;
			item.setChecked(selected);
			activity.mInstallAdapter.notifyDataSetChanged();
			return;
		}
		Toast.makeText(activity, item.appName + activity.getResources().getString(R.string.notRemovable), Toast.LENGTH_SHORT).show();
	}
}

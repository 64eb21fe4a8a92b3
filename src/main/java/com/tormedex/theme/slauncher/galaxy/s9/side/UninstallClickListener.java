/*
 * Starts an uninstall for each checked AppItem in the cleaner list, one uninstallAPK call per item
 * in list order; if none is checked it only shows a toast asking the user to select an app first.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.view.View;
import android.widget.Toast;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import com.battery.model.AppItem;

import java.util.Iterator;

final class UninstallClickListener implements android.view.View.OnClickListener {
	final CleanerActivity activity;

	UninstallClickListener(CleanerActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		boolean selected = false;
		Iterator iterator = activity.mAppsListItem.iterator();
		while (iterator.hasNext()) {
			AppItem info = (AppItem) iterator.next();
			if (info.isChecked()) {
				selected = true;
				activity.uninstallAPK(info.packageName);
			}
		}
		if (!selected) {
			Toast.makeText(activity, R.string.selectAppFirst, Toast.LENGTH_SHORT).show();
		}
	}
}

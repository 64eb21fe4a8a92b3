package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Message;

import com.battery.model.AppItem;

import java.util.List;

/**
 * Sizes arrive one callback at a time and are stored in the item at the static
 * CleanerActivity.index. Results must therefore come back in request order.
 */
final class StatsObserver extends IPackageStatsObserver.Stub {
	final CleanerActivity activity;
	final List items;

	StatsObserver(CleanerActivity activity, List list) {
		this.activity = activity;
		items = list;
	}

	public final void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
		// A failed query leaves its item without sizes but still takes its turn.
		if (succeeded) {
			((AppItem) activity.mAppsListItem.get(CleanerActivity.index)).dataSize = pStats.dataSize;
			((AppItem) activity.mAppsListItem.get(CleanerActivity.index)).codeSize = pStats.codeSize;
		}
		// The index wraps to 0 instead of stepping past items.size().
		if (CleanerActivity.index >= items.size()) {
			CleanerActivity.index = 0;
		} else {
			CleanerActivity.index = CleanerActivity.index + 1;
		}
		// count is updated under activity.lock. After items.size() callbacks, one what=1
		// message is sent and the index resets.
		activity.lock.lock();
		try {
			activity.count = activity.count + 1;
			// all sizes received: ask for a refresh
			if (activity.count >= items.size()) {
				Message m = activity.refreshHandler.obtainMessage();
				m.what = 1;
				activity.refreshHandler.sendMessage(m);
				CleanerActivity.index = 0;
			}
		} catch (Exception ignored) {
		}
		activity.lock.unlock();
	}
}

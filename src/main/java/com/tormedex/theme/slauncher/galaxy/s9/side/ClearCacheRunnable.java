/*
 * Wraps CleanHelper.clean with the application context in a Runnable that can be handed to a
 * thread or handler.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import com.charging.tools.CleanHelper;

final class ClearCacheRunnable implements Runnable {
	final CleanerActivity activity;

	ClearCacheRunnable(CleanerActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		CleanHelper.clean(this.activity.getApplicationContext());
	}
}

/*
 * Runnable that calls getAllAppsNoSystem with the activity's packages list, so the scan can be
 * handed to a thread or handler.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

 final class LoadAppsRunnable implements Runnable {
	final CleanerActivity activity;

	LoadAppsRunnable(CleanerActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.getAllAppsNoSystem(activity.packages);
	}
}

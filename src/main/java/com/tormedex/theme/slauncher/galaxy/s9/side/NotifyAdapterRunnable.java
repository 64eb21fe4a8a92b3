/*
 * Posted by RefreshHandler to redraw the cleaner list; the null check skips the redraw while
 * mInstallAdapter is unset.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

 final class NotifyAdapterRunnable implements Runnable {
	final RefreshHandler handler;

	NotifyAdapterRunnable(RefreshHandler handler) {
		this.handler = handler;
	}

	public final void run() {
		if (handler.activity.mInstallAdapter != null)
			handler.activity.mInstallAdapter.notifyDataSetChanged();
	}
}

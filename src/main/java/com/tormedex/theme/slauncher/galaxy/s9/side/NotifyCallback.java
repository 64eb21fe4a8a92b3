/*
 * Handler callback that redraws the cleaner list on any message and returns true to mark the
 * message handled.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.os.Message;

final class NotifyCallback implements android.os.Handler.Callback {
	final CleanerActivity activity;

	NotifyCallback(CleanerActivity activity) {
		this.activity = activity;
	}

	public final boolean handleMessage(Message msg) {
		activity.mInstallAdapter.notifyDataSetChanged();
		return true;
	}
}

/*
 * Handler on a given looper that, for any message, posts a NotifyAdapterRunnable to
 * activity.mHandler, so the adapter refresh runs on that handler's thread.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RefreshHandler extends Handler {
	final CleanerActivity activity;

	RefreshHandler(CleanerActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.mHandler.post(new NotifyAdapterRunnable(this));
	}
}

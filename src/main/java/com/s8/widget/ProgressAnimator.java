/*
 * Steps the MemoryCleanTask progress bar by one percent every 15 ms. It first counts down from the
 * saved progress to zero, then climbs to the new usage once targetProgress is set, and finally
 * shows a toast with the MiB released.
 */
package com.s8.widget;

import android.widget.Toast;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * 进度条的动画
 * @see MemoryCleanTask#onPreExecute()
 */
final class ProgressAnimator implements Runnable {
	final MemoryCleanTask task;

	ProgressAnimator(MemoryCleanTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		if (task.animCountdown > 0) {
			task.animCountdown--;
			task.widget.progressBar.setProgress(task.animCountdown);
			task.widget.progressBar.postDelayed(this, 15);
			return;
		} else if (task.targetProgress != -1.0f) {
			if (task.animProgress < Math.round(100 * task.targetProgress)) {
				task.animProgress++;
				task.widget.progressBar.setProgress(task.animProgress);
				task.widget.progressBar.postDelayed(this, 15);
				return;
			} else {
				// release notification
				float usedMb = task.usedMemory >> 20;
				// For example, 2048 MiB before and 1900 MiB now gives 148; a result of zero or
				// less shows the nothing-released toast.
				float releasedMb = (task.startUsedMemory >> 20) - usedMb;
				int rel = (int) releasedMb;
				if (rel <= 0) {
					Toast.makeText(task.widget.context, R.string.cleaner_widget_toast_have_nothing_to_release, Toast.LENGTH_SHORT).show();
				} else {
			        Toast.makeText(task.widget.context, task.widget.context.getString(R.string.cleaner_widget_toast_have_release, rel), Toast.LENGTH_SHORT).show();
				}
				task.widget.progressBar.removeCallbacks(this);
				return;
			}
		}
	}
}

/*
 * Runs one memory clean-up for MemoryCleanerWidget and animates its progress bar through
 * ProgressAnimator. onPreExecute loads the last saved progress and starts the countdown.
 * doInBackground cleans memory and measures it. onPostExecute shows the new figures, saves them,
 * and sets targetProgress for the animator to climb to.
 */
package com.s8.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.s8.cleanupwidget.MemoryFormatter;
import com.s8.cleanupwidget.MemoryManager;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * 清理，显示进度条的任务，含动画
 */
final class MemoryCleanTask extends AsyncTask {
	/**
	 * Used bytes saved by the previous run or attach; this is the baseline for the released-memory
	 * toast.
	 */
	long startUsedMemory;
	float startProgress;
	/**
	 * -1 means the clean-up has not finished yet; ProgressAnimator climbs only once it holds
	 * another value.
	 */
	float targetProgress;
	long totalMemory = 0;
    long usedMemory = 0;
    String usedText = "";
    String freeText = "";
    int animCountdown;
    int animProgress;
    Runnable animRunnable;
    final MemoryCleanerWidget widget;

	MemoryCleanTask(MemoryCleanerWidget widget) {
		super();
		this.widget = widget;
	}

    @Override
    protected final Object doInBackground(Object[] params) {
		// Cleaning comes first, so every figure below reflects memory after the clean-up.
		MemoryManager.cleanMemory(widget.context);
		totalMemory = MemoryManager.getTotalMemory();
		usedMemory = totalMemory - MemoryManager.getAvailMemory(widget.context);
		usedText = MemoryFormatter.formatSize(usedMemory);
		freeText = MemoryFormatter.formatSize(MemoryManager.getAvailMemory(widget.context));
		return 0;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (widget.usedMemView != null) {
			widget.usedMemView.setText(widget.context.getString(R.string.cleaner_widget_memory_used, usedText));
		}
		if (widget.freeMemView != null) {
			widget.freeMemView.setText(widget.context.getString(R.string.cleaner_widget_memory_free, freeText));
		}
		
		SharedPreferences pref = widget.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
		targetProgress = (float) usedMemory / totalMemory;
		pref.edit().putFloat("progress", targetProgress).commit();
		// Posts the animator again, because it stops posting itself when the countdown ends with
		// no target.
		if (widget.progressBar != null && animRunnable != null) {
			widget.progressBar.postDelayed(animRunnable, 15);
		}
		pref.edit().putLong("RemainMemorySize", usedMemory).commit();
		widget.cleaning = false;
	}

	@Override
	protected final void onPreExecute() {
		SharedPreferences pref = widget.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
		startProgress = pref.getFloat("progress", 0.0f);
		startUsedMemory = pref.getLong("RemainMemorySize", 0L);
		
		widget.cleaning = true;
		// For example, a saved progress of 0.62 gives 62 steps of 15 ms, from 62 down to 0.
		animCountdown = Math.round(100 * startProgress);
		animProgress = 0;
		targetProgress = -1.0f;

		if (widget.progressBar != null) {
			animRunnable = new ProgressAnimator(this);
			widget.progressBar.postDelayed(animRunnable, 300);
		}
		super.onPreExecute();
	}
}

/*
 * Frees memory in the background and prepares a launch of ClearAdDialogActivity with the outcome.
 * doInBackground measures available memory before and after MemoryManager.cleanMemory and fills
 * resultIntent, then onPostExecute starts it on the main thread.
 */
package com.s8.widget;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.s8.cleanupwidget.MemoryManager;
import com.s8.launcher.LauncherApplication;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * 准备清理结果的页面的异步任务
 */
final class ClearResultTask extends AsyncTask {
	private Intent resultIntent = new Intent();
	
	@Override
	protected final Object doInBackground(Object[] params) {
    	Context context = LauncherApplication.getContext();
    	long availBefore = MemoryManager.getAvailMemory(context);
        long total = MemoryManager.getTotalMemory();
        MemoryManager.cleanMemory(context);
        long availNow = MemoryManager.getAvailMemory(context);
        long delta = availNow - availBefore;
        // Used share of total memory, as degrees. For example, 4 GiB total with 1 GiB available
        // gives 0.75 × 360 = 270. This is float division, so a zero total does not throw.
        float sweepAngle = ((float)(total - availNow) / total) * 360.0f;
        this.resultIntent.putExtra("sweepAngle", sweepAngle);
        String message;
        // Bytes to whole MiB; a gain of 314,572,800 bytes gives 300.
        int releasedMb = (int) (Math.abs(delta) >> 20);
        if (delta > 0) {
        	message = context.getString(R.string.cleaner_widget_toast_have_release, releasedMb);
        } else {
        	message = context.getResources().getString(R.string.cleaner_widget_toast_have_nothing_to_release);
        }
        this.resultIntent.putExtra("message", message);
        this.resultIntent.setClass(context, ClearAdDialogActivity.class);
        this.resultIntent.putExtra("extra_charging_ad", true);
        // Needed because the activity is started from the application context, not from an
        // activity.
        this.resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
    	super.onPostExecute(result);
    	// Any failure to start the activity is swallowed.
    	try {
			LauncherApplication.getContext().startActivity(resultIntent);
		} catch (Exception e) {}
    }
}

/*
 * Animates the cleanup progress bar in two phases by reposting itself on the bar every 15 ms. It
 * first counts down from the task's startProgress to zero. Once the view's displayProgress is no
 * longer the -1 set before cleanup, it counts up to that fraction as a percentage. It then shows a
 * toast with the megabytes freed.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

import android.view.Gravity;
import android.widget.Toast;

import com.charging.util.ChargingHelper;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class CleanupProgressRunnable implements Runnable {
    final MemoryCleanupTask task;

    CleanupProgressRunnable(MemoryCleanupTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.task.startProgress > 0) {
            this.task.startProgress--;
            this.task.view.progressBar.setProgress(this.task.startProgress);
            this.task.view.progressBar.postDelayed(this, 15L);
        } else if (this.task.view.displayProgress != -1.0f) {
            if (this.task.displayedProgress < Math.round(this.task.view.displayProgress *
                            100)) {
                this.task.displayedProgress++;
                this.task.view.progressBar.setProgress(this.task.displayedProgress);
                this.task.view.progressBar.postDelayed(this, 15L);
            } else {
                // Shifting by 20 turns bytes into whole megabytes. For example, 3000 MB before and
                // 2500 MB now shows 500 MB freed, while zero or a rise shows the nothing-cleaned
                // message.
                float usedMemoryMb = task.usedMemory >> 20;
                int diffMemory = (int) (((task.previousUsedMemory) >> 20) - usedMemoryMb);
                if (diffMemory <= 0) {
                    Toast toast = Toast.makeText(this.task.view.context, R.string.memory_nothing_cleaned, Toast
                            .LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    Toast toast = Toast.makeText(this.task.view.context, this.task.view.context
                            .getString(R.string.memory_cleaned_mb, diffMemory), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                ChargingHelper.onMemoryCleaned(this.task.view.context);
                this.task.view.progressBar.removeCallbacks(this);
            }
        }
    }
}

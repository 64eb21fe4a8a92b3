/*
 * Reads total and available memory on a background thread, then shows the used and available
 * amounts on the owning CleanupToolView's text views and progress bar. doInBackground fills the
 * four private fields, and onPostExecute reads them afterwards on the UI thread, where it also
 * stores the used fraction and byte count back on the view.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

import android.os.AsyncTask;

import com.s8.cleanupwidget.MemoryManager;
import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.SizeFormatter;

final class CleanupInfoTask extends AsyncTask<Integer, Integer, Integer> {
    private long totalMemory;
    private long usedMemory;
    private String usedText;
    private String remainingText;
    final CleanupToolView view;

    CleanupInfoTask(CleanupToolView view) {
        this.view = view;
    }

    @Override
    protected Integer doInBackground(Integer[] params) {
        totalMemory = MemoryManager.getTotalMemory();
        // Used memory is total minus available; available is read a second time below, so the two
        // texts can come from separate readings.
        usedMemory = (totalMemory - MemoryManager.getAvailMemory(view.context));
        usedText = SizeFormatter.formatSize(usedMemory);
        remainingText = (SizeFormatter.formatSize(MemoryManager.getAvailMemory(view.context)));
        return null;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (view.usedTextView != null) {
            if (view.backgroundStyle == 4) {
                view.usedTextView.setText(view.context.getString(R.string.memory_used_boost, usedText));
            } else {
                view.usedTextView.setText(view.context.getString(R.string.memory_used, usedText));
            }
        }

        if (view.remainingTextView != null) {
            if (view.backgroundStyle == 4) {
                view.remainingTextView.setText(view.context.getString(R.string.memory_available_boost, remainingText));
            } else {
                view.remainingTextView.setText(view.context.getString(R.string.memory_available, remainingText));
            }
        }

        if (view.progressBar != null) {
            // For example, 2.5 GB used of 4 GB gives 0.625, which the rounding turns into a bar
            // value of 63.
            view.savedProgress = (float) usedMemory / (float) totalMemory;
            view.savedUsedMemory = usedMemory;
            view.progressBar.setProgress(Math.round(view.savedProgress * 100));
        }
    }
}

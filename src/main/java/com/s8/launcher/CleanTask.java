/*
 * Runs one memory clean-up off the main thread and reports the result in a dialog activity.
 * onPreExecute reads the used-memory figure saved by the previous run, doInBackground cleans and
 * measures memory, and onPostExecute compares the two figures, starts ClearAdDialogActivity with a
 * message, then saves the new figure for the next run. mContext is set in onPreExecute, so the
 * task must be started through execute, which runs that step before doInBackground.
 */
package com.s8.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.s8.cleanupwidget.MemoryFormatter;
import com.s8.cleanupwidget.MemoryManager;
import com.s8.widget.ClearAdDialogActivity;
import com.tormedex.theme.slauncher.galaxy.s9.R;

final class CleanTask extends AsyncTask {
    final LauncherService service;
    String freeText = "";
    String usedText = "";
    long totalMemory = 0L;
    long usedMemory = 0L;
    Context mContext;
    boolean isCleaning;
    long lastUsedMemory;

    CleanTask(LauncherService service) {
        this.service = service;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        MemoryManager.cleanMemory(this.service.getApplicationContext());
        this.totalMemory = MemoryManager.getTotalMemory();
        // usedMemory is total minus available, meaning the memory in use. totalMemory
        // holds the total.
        this.usedMemory = (this.totalMemory - MemoryManager.getAvailMemory(this.mContext));
        this.usedText = MemoryFormatter.formatSize(this.usedMemory);
        this.freeText = MemoryFormatter.formatSize(MemoryManager.getAvailMemory(this.mContext));
        return Integer.valueOf(0);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        SharedPreferences prefs = this.mContext.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        // Both figures are shifted right by 20 bits to whole megabytes before subtracting.
        // Example: 3,221,225,472 bytes last time gives 3072, 2,936,012,800 bytes now gives 2800,
        // so released is 272. On the first run the stored value defaults to 0, which gives a
        // negative result and the nothing-to-release message.
        float usedMb = this.usedMemory >> 20;
        int released = (int)((this.lastUsedMemory >> 20) - usedMb);
        if (released <= 0) {
            String message = this.service.getString(R.string.cleaner_widget_toast_have_nothing_to_release);
            Intent intent = new Intent(this.service.getBaseContext(), ClearAdDialogActivity.class);
            intent.putExtra("message", message);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.service.getApplication().startActivity(intent);
        }
        else {
            String message = this.service.getString(R.string.cleaner_widget_toast_have_release, new Object[] { Integer.valueOf(released) });
            Intent intent = new Intent(this.service.getBaseContext(), ClearAdDialogActivity.class);
            intent.putExtra("message", message);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.service.getApplication().startActivity(intent);
        }
        // Stored under RemainMemorySize, this used-memory figure becomes lastUsedMemory on the
        // next run; commit writes it synchronously.
        prefs
                .edit()
                .putLong("RemainMemorySize", this.usedMemory)
                .commit();
    }

    @Override
    protected final void onPreExecute() {
        // mContext must be set here because doInBackground passes it to getAvailMemory.
        this.mContext = this.service.getApplicationContext();
        SharedPreferences prefs = this.mContext.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        this.lastUsedMemory = prefs.getLong("RemainMemorySize", 0L);
        this.isCleaning = true;
        super.onPreExecute();
    }
}

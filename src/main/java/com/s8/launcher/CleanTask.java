package com.s8.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.s8.cleanupwidget.MemoryFormatter;
import com.s8.cleanupwidget.MemoryManager;
import com.s8.widget.ClearAdDialogActivity;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * Cleans memory off the main thread, then shows how many MB were freed since the previous clean.
 */
final class CleanTask extends AsyncTask {
    final LauncherService service;
    String AvailMemory = "";
    String RemainMemory = "";
    long AvailMemorySize = 0L;
    long RemainMemorySize = 0L;
    Context mContext;
    boolean isCleaning;
    long lastRemainMemory;

    CleanTask(LauncherService service) {
        this.service = service;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        int i = 0;
        MemoryManager.cleanMemory(this.service.getApplicationContext());
        this.AvailMemorySize = MemoryManager.getTotalMemory();
        // RemainMemorySize is total minus available, meaning the memory in use. AvailMemorySize
        // holds the total.
        this.RemainMemorySize = (this.AvailMemorySize - MemoryManager.getAvailMemory(this.mContext));
        this.RemainMemory = MemoryFormatter.formatSize(this.RemainMemorySize);
        this.AvailMemory = MemoryFormatter.formatSize(MemoryManager.getAvailMemory(this.mContext));
        return Integer.valueOf(i);
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        super.onPostExecute((Integer)paramObject);
        SharedPreferences localSharedPreferences = this.mContext.getSharedPreferences("cleanup_widget_pref", 0);
        // The shift by 20 converts bytes to MB.
        float remainMb = this.RemainMemorySize >> 20;
        // Released MB is the last stored in-use value minus the current one. For example, 1536 -
        // 1280 = 256.
        int released = (int)((this.lastRemainMemory >> 20) - remainMb);
        // On the first run the stored value is 0, so the difference is negative and the
        // nothing-released message is shown.
        if (released <= 0) {
            String str = this.service.getString(R.string.cleaner_widget_toast_have_nothing_to_release);
            Intent localIntent = new Intent(this.service.getBaseContext(), ClearAdDialogActivity.class);
            localIntent.putExtra("message", str);
            localIntent.addFlags(268435456);
            this.service.getApplication().startActivity(localIntent);
        }
        else {
            String str = this.service.getString(R.string.cleaner_widget_toast_have_release, new Object[] { Integer.valueOf(released) });
            Intent localIntent2= new Intent(this.service.getBaseContext(), ClearAdDialogActivity.class);
            localIntent2.putExtra("message", str);
            localIntent2.addFlags(268435456);
            this.service.getApplication().startActivity(localIntent2);
        }
        // The current in-use size is stored as the baseline for the next clean.
        localSharedPreferences
                .edit()
                .putLong("RemainMemorySize", this.RemainMemorySize)
                .commit();
    }

    @Override
    protected final void onPreExecute() {
        // onPreExecute runs before doInBackground, which reads mContext, so it must be set here.
        this.mContext = this.service.getApplicationContext();
        SharedPreferences localSharedPreferences = this.mContext.getSharedPreferences("cleanup_widget_pref", 0);
        this.lastRemainMemory = localSharedPreferences.getLong("RemainMemorySize", 0L);
        this.isCleaning = true;
        super.onPreExecute();
    }
}

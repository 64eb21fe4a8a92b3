/*
 * Gathers storage figures for the data partition and the launchable app count off the main thread
 * and keeps them in fields. Afterwards it writes them to the storage screen's free space text, app
 * count text and usage chart. The fields carry the results from doInBackground to onPostExecute;
 * the Integer result is always null.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import java.text.DecimalFormat;

final class StorageStatsTask extends AsyncTask<Void, Void, Integer> {
    private long totalBlocks;
    private long usedBlocks;
    private long freeBytes;
    private int appCount;

    private StorageManageActivity activity;

    StorageStatsTask(StorageManageActivity storageManageActivity) {
        activity = storageManageActivity;
    }

    protected final Integer doInBackground(Void... id) {
        String path = Environment.getDataDirectory().getAbsolutePath();
        StatFs stat = new StatFs(path);
        long blockCount;
        // The available count uses the int getter on every version; only the total count switches
        // to the long getter from API 18.
        long blockLeft = stat.getAvailableBlocks();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockCount = stat.getBlockCountLong();
        } else {
            blockCount = stat.getBlockCount();
        }

        // Only freeBytes is multiplied by the block size. The used ratio below is of two block
        // counts.
        totalBlocks = blockCount;
        usedBlocks = blockCount - blockLeft;
        freeBytes = (long) stat.getBlockSize() * blockLeft;
        appCount = activity.countLaunchableApps();

        return null;
    }

    protected final void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (activity.freeSpaceText != null) {
            DecimalFormat format = new DecimalFormat("###0.0");
            // Bytes are divided by 1024 three times to give GiB with one decimal; for example,
            // 5368709120 bytes shows as 5.0.
            activity.freeSpaceText.setText(format
                    .format((double) this.freeBytes / 1024.0D / 1024.0D / 1024.0D));
        }

        if (activity.appCountText != null) {
            activity.appCountText.setText(String.format(activity.getResources()
                    .getString(R.string.appCountFormat), Integer.valueOf(appCount)));
        }

        if (activity.storageDrawable != null && activity.chartView != null) {
            // Share of used blocks as an angle of the full circle
            int usedAngle = (int) ((float) usedBlocks / totalBlocks * 360.0F);
            activity.storageDrawable.setSweepAngle(usedAngle);
        }
    }
}

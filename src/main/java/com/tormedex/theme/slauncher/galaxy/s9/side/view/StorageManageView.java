/*
 * Measures the internal data partition on each refresh and shows its used share and its sizes.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.SizeFormatter;

/**
 * The storage card's bar: the share of the internal storage in use, with the free and total sizes.
 */
public class StorageManageView extends BarView {

    public StorageManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refresh() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long total = stat.getTotalBytes();
        long free = stat.getAvailableBytes();
        // A zero total gives an empty bar instead of dividing by zero. A 64 GB total with 16 GB
        // free gives 0.75.
        fraction = total == 0 ? 0 : (total - free) / (float) total;
        // Both sizes go through SizeFormatter, so sizes under 1 GB show as whole megabytes.
        text = getResources().getString(R.string.storageFreeFormat, SizeFormatter.formatSize(free),
                SizeFormatter.formatSize(total));
        invalidate();
    }
}

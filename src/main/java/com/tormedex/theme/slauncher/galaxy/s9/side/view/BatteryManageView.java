/*
 * Reads the battery level from the sticky battery broadcast on each refresh.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The battery card's bar: the charge level the system last announced.
 */
public class BatteryManageView extends BarView {

    public BatteryManageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refresh() {
        // A null receiver registers nothing and only returns the last ACTION_BATTERY_CHANGED
        // intent, which can be null.
        Intent battery = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            // Integer math: level 1 on scale 3 gives 33, so the bar and the label use whole
            // percents.
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            fraction = level / 100f;
            text = getResources().getString(R.string.batteryLevelFormat, level);
            invalidate();
        }
    }
}

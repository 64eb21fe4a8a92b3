/*
 * Reads the sticky battery broadcast once in onCreate and fills three texts from it, so nothing
 * updates while the screen stays open. Callers start the screen with the intent from
 * getStartIntent.
 */
package com.battery.battery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The battery screen that the sidebar's battery card opens: the charge level, whether it is
 * charging, and the battery's temperature, as the system last announced them.
 */
public class BatteryActivity extends Activity {

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BatteryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery);
        // With a null receiver nothing is registered. The call only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            // Level scaled to a percent in integer maths: level 45 of scale 50 gives 90.
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            ((TextView) findViewById(R.id.batteryLevel)).setText(getString(R.string.batteryLevelFormat, level));
            // Any nonzero plug type counts as charging. The temperature extra is in tenths of a
            // degree Celsius, so 312 shows as 31.2.
            boolean charging = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
            ((TextView) findViewById(R.id.batteryStatus)).setText(charging ? R.string.batteryCharging : R.string.batteryNotCharging);
            ((TextView) findViewById(R.id.batteryTemperature)).setText(getString(R.string.batteryTemperatureFormat,
                    battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f));
        }
    }
}

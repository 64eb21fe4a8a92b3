/*
 * A home-screen widget with three equal buttons, for Wi-Fi, Bluetooth and sound, whose positions
 * in switches match the cases in isOn and set. Each button's activated flag shows its setting. The
 * flag is read from the system whenever the widget's window visibility changes, and a tap flips it
 * and writes the new state. Between refreshes it is the flag, not the system, that decides what a
 * tap does.
 */
package com.s8.switchwidget;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s8.launcher.LauncherKKWidgetHostView;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * The switch widget: Wi-Fi, Bluetooth and sound (ring or vibrate). A tap turns a switch over; a
 * switch that is on is shown activated.
 */
public final class SwitchWidget extends LauncherKKWidgetHostView implements View.OnClickListener {
    private static final int[] LABELS = {R.string.switch_wifi, R.string.switch_bluetooth, R.string.switch_sound};
    private final TextView[] switches = new TextView[LABELS.length];

    public SwitchWidget(Context context, int itemId) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LABELS.length; i++) {
            switches[i] = new TextView(context);
            switches[i].setText(LABELS[i]);
            switches[i].setGravity(Gravity.CENTER);
            switches[i].setTextColor(0xffffffff);
            switches[i].setBackgroundResource(R.drawable.switch_widget_bg);
            switches[i].setOnClickListener(this);
            // Zero width with weight 1 splits the row into three equal parts.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // These margins are in raw pixels.
            lp.setMargins(4, 4, 4, 4);
            row.addView(switches[i], lp);
        }
        addView(row);
    }

    private boolean isOn(int i) {
        switch (i) {
            case 0:
                return ((WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
            case 1:
                BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
                // A device without Bluetooth reads as off.
                return bluetooth != null && bluetooth.isEnabled();
            default:
                // Only the normal ringer counts as on; silent and vibrate both read as off.
                return ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        }
    }

    private void set(int i, boolean on) {
        switch (i) {
            case 0:
                ((WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(on);
                break;
            case 1:
                BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
                // Without Bluetooth nothing is changed, though onClick still flips the button.
                if (bluetooth != null) {
                    if (on) {
                        bluetooth.enable();
                    } else {
                        bluetooth.disable();
                    }
                }
                break;
            // Off means vibrate, so turning on from silent goes to normal and turning off never
            // reaches silent.
            default:
                ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE))
                        .setRingerMode(on ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_VIBRATE);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        for (int i = 0; i < switches.length; i++) {
            // Picks up changes made elsewhere, for example in system settings, when the window
            // shows again.
            switches[i].setActivated(isOn(i));
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < switches.length; i++) {
            if (switches[i] == v) {
                // The new state is the opposite of what the button shows, not a fresh read from
                // the system.
                boolean on = !v.isActivated();
                set(i, on);
                v.setActivated(on);
            }
        }
    }
}

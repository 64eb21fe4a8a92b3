/*
 * Broadcast receiver that, for any intent it is registered for, reads again whether Wi-Fi is on
 * and whether mobile data is connected, stores both flags on the service and asks the service to
 * redraw.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Keeps the toolbar's Wi-Fi and data tiles in step with the connections: on a connectivity or
 * mobile-state change it reads both again and repaints the toolbar.
 */
final class WifiAndDataObserver extends BroadcastReceiver {
    private final LauncherService service;

    WifiAndDataObserver(LauncherService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // isWifiEnabled is used, so the flag follows the radio switch and not an actual
        // connection.
        service.mIsConnectWiFi = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
        service.mIsConnectMoblie = service.isConnectMobile();
        service.updataNotification();
    }
}

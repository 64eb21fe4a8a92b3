/*
 * Decides from the saved settings, each time keepAlive is called, whether LauncherService has
 * anything to do, and tells it so through a service intent addressed to this package. The toolbar
 * counts as on whenever its saved tool list is non-empty.
 */
package com.s8.sidebar.keepalive;

import android.app.Service;
import android.content.Intent;
import android.text.TextUtils;

import com.s8.launcher.setting.data.SettingData;

/**
 * Keeps LauncherService running while it has work: it sends the service its keep-alive command,
 * on (200) while the sidebar or the notification toolbar is switched on, off (201) once neither is.
 */
public class KeepAliveHandler {

    /** One per service. */
    public KeepAliveHandler(Service service) {
    }

    public void keepAlive(Service service) {
        boolean needed = SettingData.getDesktopEnableSideBar(service)
                || !TextUtils.isEmpty(SettingData.getNotificationToolbarMore(service));
        service.startService(new Intent("com.s8.launcher.LauncherService.ACTION_NOT_BE_KILL")
                .setPackage(service.getPackageName()).setFlags(needed ? 200 : 201));
    }
}

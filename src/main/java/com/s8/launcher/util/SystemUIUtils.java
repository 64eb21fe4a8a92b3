/*
 * Reads the system's secure setting of enabled accessibility services to tell whether one service
 * is switched on.
 */
package com.s8.launcher.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public final class SystemUIUtils {

    private SystemUIUtils() {
    }

    /** Whether the accessibility service "package/class" is switched on. */
    public static boolean isAccessibilityEnabled(Context context, String serviceId) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled != null) {
            // The setting lists services joined by ':'. The match ignores case, and an unset
            // setting (null) means none is on.
            for (String service : TextUtils.split(enabled, ":")) {
                if (service.equalsIgnoreCase(serviceId)) {
                    return true;
                }
            }
        }
        return false;
    }
}

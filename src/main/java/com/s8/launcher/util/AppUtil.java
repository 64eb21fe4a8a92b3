package com.s8.launcher.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.s8.launcher.dialog.MaterialDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;
import java.util.List;

public final class AppUtil {

    private AppUtil() {
    }

    /** Whether the paid key app is installed and holds the key permission. */
    public static boolean isInstallPaidApk(Context context, String keyPackage, String keyPermission) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(keyPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return pm.checkPermission(keyPermission, keyPackage) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPrimeUser(Context context) {
        return isInstallPaidApk(context, "com.launcher.primekey", "com.launcher.PREMIUN_KEY");
    }

    /**
     * Shows a user without prime that the feature is a prime one. True when the prompt was shown,
     * so the feature stays closed.
     */
    public static boolean showPremiumDialog(Context context, String feature) {
        if (isPrimeUser(context)) {
            return false;
        }
        new MaterialDialog(context).setTitle(R.string.prime_feature_title).setMessage(R.string.prime_feature_message)
                .setPositiveButton(R.string.ok, null).show();
        return true;
    }

    /** Reads components written as "package/class;" one after another; empty entries are skipped. */
    public static ArrayList<ComponentName> getComponentNameList(String components) {
        ArrayList<ComponentName> list = new ArrayList<ComponentName>();
        if (components != null) {
            for (String name : components.split(";")) {
                ComponentName component = ComponentName.unflattenFromString(name);
                if (component != null) {
                    list.add(component);
                }
            }
        }
        return list;
    }

    /** Writes components as getComponentNameList reads them. */
    public static String getComponentNameString(List<ComponentName> components) {
        StringBuilder sb = new StringBuilder();
        for (ComponentName component : components) {
            sb.append(component.flattenToString()).append(';');
        }
        return sb.toString();
    }

    /** Switches mobile data through ConnectivityManager's hidden setter; where it is refused, nothing changes. */
    public static void setMobileConnected(Context context, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            manager.getClass().getMethod("setMobileDataEnabled", boolean.class).invoke(manager, connected);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * A plain holder filled in for the app manager list. It carries a checked flag for selection and
 * builds a size text from the code and data sizes.
 */
package com.battery.model;

import android.graphics.drawable.Drawable;

import java.util.Locale;

/**
 * One app in the app manager's list.
 */
public class AppItem {
    public String appName;
    public String packageName;
    public Drawable icon;
    /**
     * 1 when the app may be checked for uninstalling.
     */
    public int removableFlag;
    public long codeSize;
    public long dataSize;
    /**
     * The install time.
     */
    public Long sortKey;
    /**
     * Selection state for the list, false until setChecked is called.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Code and data together in MB, or nothing while the platform has given no size.
     */
    public String getSizeText() {
        long size = codeSize + dataSize;
        // Bytes divided by 1048576, shown with one decimal in US format: 5,767,168 bytes shows as
        // 5.5 MB.
        return size == 0 ? "" : String.format(Locale.US, "%.1f MB", size / 1048576f);
    }
}

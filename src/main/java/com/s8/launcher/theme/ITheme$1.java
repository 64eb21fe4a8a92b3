/*
 * The click listener of the theme dialog. The tapped index picks a package from the array, whose
 * order matches the dialog's labels, and the listener receives that package.
 */
package com.s8.launcher.theme;

import android.content.DialogInterface;

/** The theme list's tap: the package in the tapped row goes to the listener. */
final class ITheme$1 implements DialogInterface.OnClickListener {
    private final String[] packages;
    private final ITheme.OnThemeSelectedListener listener;

    ITheme$1(String[] packages, ITheme.OnThemeSelectedListener listener) {
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onThemeSelected(packages[which]);
    }
}

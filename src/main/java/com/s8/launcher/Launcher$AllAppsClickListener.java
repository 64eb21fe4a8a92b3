/*
 * Opens the drawer with animation; Launcher.showAllApps ignores the tap while the drawer is
 * already open.
 */
package com.s8.launcher;

import android.view.View;

/** The dock's all-apps button opens the drawer. */
final class Launcher$AllAppsClickListener implements View.OnClickListener {
    final Launcher launcher;

    Launcher$AllAppsClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        launcher.showAllApps(true);
    }
}

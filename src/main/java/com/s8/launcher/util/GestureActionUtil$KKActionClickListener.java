/*
 * Turns a tapped row of showKKAction's list into a home-screen shortcut. The row's position
 * indexes GestureActionUtil's three arrays for the title, icon and tool name, and
 * AppUtil.getIntentURI builds the intent. The dialog closes once the workspace has been asked to
 * place the shortcut.
 */
package com.s8.launcher.util;

import android.view.View;
import android.widget.AdapterView;

import com.s8.launcher.Launcher;
import com.s8.launcher.ShortcutInfo;
import com.s8.launcher.Utilities;
import com.s8.launcher.Workspace;
import com.s8.launcher.dialog.MaterialDialog;

/** The launcher action picked in showKKAction goes on the home screen as a shortcut. */
final class GestureActionUtil$KKActionClickListener implements AdapterView.OnItemClickListener {
    private final Launcher mLauncher;
    private final Workspace mWorkspace;
    private final MaterialDialog mDialog;

    GestureActionUtil$KKActionClickListener(Launcher launcher, Workspace workspace, MaterialDialog dialog) {
        mLauncher = launcher;
        mWorkspace = workspace;
        mDialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShortcutInfo info = new ShortcutInfo();
        info.title = mLauncher.getString(GestureActionUtil.ACTION_TITLES[position]);
        info.setIcon(Utilities.createIconBitmap(mLauncher.getResources().getDrawable(GestureActionUtil.ACTION_ICONS[position]), mLauncher));
        // The intent carries the launcher's package and the tool name, such as "battery" for
        // position 0.
        info.intent = AppUtil.getIntentURI(mLauncher.getPackageName(), GestureActionUtil.ACTIONS[position]);
        mWorkspace.addShortcutInFirstFreeCell(info);
        mDialog.dismiss();
    }
}

/*
 * Handles a tap on the eye-protection tool row by starting an activity through an implicit intent
 * with a fixed action string, then logging the click.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Intent;
import android.view.View;

import com.charging.util.ClickLogger;

final class EyeProtectClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;

    EyeProtectClickListener(ToolsAdapter toolsAdapter) {
        this.adapter = toolsAdapter;
    }

    @Override
    public final void onClick(View view) {
        com.umeng.analytics.MobclickAgent.onEvent(this.adapter.context, "sidebar_click_tools");
        // If no activity handles the action, startActivity throws and the empty catch swallows it,
        // so nothing opens and the click is not logged.
        try {
            Intent launchIntent = new Intent("com.sidebar.launcher.setting.EyeProtectionActivity");
            this.adapter.context.startActivity(launchIntent);
            ClickLogger.log(adapter.context, "new_click_sidebar_tools_bar_para", "EyeProtect");

        } catch (Exception ignored) {

        }
    }
}

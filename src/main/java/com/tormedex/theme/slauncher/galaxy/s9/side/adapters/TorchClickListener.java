/*
 * Handles a tap on the torch tool row. It records an analytics event and refreshes
 * BubbleTextView.lightOn from the stored flag. It starts TorchActivity only when the device
 * reports a camera flash, and otherwise shows a flashNotSupported toast. Exceptions are printed
 * and end the handler.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.charging.util.ClickLogger;
import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.BubbleTextView;
import com.tormedex.theme.slauncher.galaxy.s9.side.torch.TorchActivity;

final class TorchClickListener implements View.OnClickListener {
    final ToolsAdapter adapter;
    final SharedPreferences preferences;

    TorchClickListener(ToolsAdapter toolsAdapter, SharedPreferences sharedPreferences) {
        this.adapter = toolsAdapter;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onClick(View view) {
        com.umeng.analytics.MobclickAgent.onEvent(this.adapter.context, "sidebar_click_tools");
        try {
            this.preferences.edit();
            // Reads false when "light_on_off" is unset, the same default CameraClickListener uses.
            BubbleTextView.lightOn = this.preferences.getBoolean("light_on_off", false);
            this.adapter.context.getPackageManager().getSystemAvailableFeatures();
            // Uses the platform's "android.hardware.camera.flash" feature name. The click is
            // logged only on this branch, so taps on devices without a flash go unrecorded.
            if (this.adapter.context.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                ClickLogger.log(adapter.context, "new_click_sidebar_tools_bar_para", "torch");
                TorchActivity.start(adapter.context);
            } else {
                Toast.makeText(this.adapter.context, this.adapter.context.getString(R.string.flashNotSupported), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Handles a tap on the camera tool row. It clears the stored light flag if set, releases the
 * adapter's Camera if one is held, then calls BubbleTextView.openCamera and logs the click. Any
 * exception is printed and skips the remaining steps, including the log.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.charging.util.ClickLogger;
import com.tormedex.theme.slauncher.galaxy.s9.side.BubbleTextView;

final class CameraClickListener implements View.OnClickListener {

    final ToolsAdapter adapter;

    CameraClickListener(ToolsAdapter toolsAdapter) {
        this.adapter = toolsAdapter;
    }

    @Override
    public final void onClick(View view) {
        com.umeng.analytics.MobclickAgent.onEvent(this.adapter.context, "sidebar_click_tools");
        try {
            SharedPreferences sharedPreferences = this.adapter.context.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE);
            // The static BubbleTextView.lightOn is refreshed from the "SharedPreTools" file before
            // the check, and reads false when the key is absent.
            BubbleTextView.lightOn = sharedPreferences.getBoolean("light_on_off", false);
            if (BubbleTextView.lightOn) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                BubbleTextView.lightOn = false;
                editor.putBoolean("light_on_off", BubbleTextView.lightOn);
                editor.commit();
                // Rebinds every tool row once the cleared flag has been committed.
                this.adapter.notifyDataSetChanged();
            }

            // The Camera is released and set to null before opening the camera, so the device is
            // freed and a later tap does not release it a second time.
            if (this.adapter.camera != null) {
                this.adapter.camera.setPreviewCallback(null);
                this.adapter.camera.stopPreview();
                this.adapter.camera.release();
                this.adapter.camera = null;
            }

            BubbleTextView.openCamera(this.adapter.context);
            ClickLogger.log(adapter.context, "new_click_sidebar_tools_bar_para", "camera");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

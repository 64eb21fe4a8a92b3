package com.tormedex.theme.slauncher.galaxy.s9.side.torch;

import android.view.View;
import com.tormedex.theme.slauncher.galaxy.s9.R;


/**
 * The mode button: switches between the camera torch and the screen light. A light that is on is
 * first turned off through the tools view, so the new mode starts dark.
 */
final class BrightnessClickListener implements View.OnClickListener {
    final TorchActivity activity;

    BrightnessClickListener(TorchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.onIcon.getVisibility() == View.VISIBLE) {
            activity.toolsView.performClick();
        }
        TorchActivity.cameraReady = !TorchActivity.cameraReady;
        TorchActivity.brightnessAdjusted = !TorchActivity.cameraReady;
        activity.modeIcon.setImageResource(TorchActivity.cameraReady ? R.drawable.ic_mode_torch : R.drawable.ic_mode_screen);
    }
}

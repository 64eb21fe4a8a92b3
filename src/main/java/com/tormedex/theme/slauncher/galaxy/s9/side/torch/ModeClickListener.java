/*
 * Flips the torch activity's shared static mode flags and sets the mode icon to match.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.torch;

import android.view.View;
import com.tormedex.theme.slauncher.galaxy.s9.R;


/**
 * The mode button: switches between the camera torch and the screen light. A light that is on is
 * first turned off through the tools view, so the new mode starts dark.
 */
final class ModeClickListener implements View.OnClickListener {
    final TorchActivity activity;

    ModeClickListener(TorchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The off click runs before the flags flip, so whatever handles it still sees the mode
        // that is lit.
        if (activity.onIcon.getVisibility() == View.VISIBLE) {
            activity.toolsView.performClick();
        }
        TorchActivity.torchMode = !TorchActivity.torchMode;
        // After every click the two flags are opposite.
        TorchActivity.screenLightMode = !TorchActivity.torchMode;
        activity.modeIcon.setImageResource(TorchActivity.torchMode ? R.drawable.ic_mode_torch : R.drawable.ic_mode_screen);
    }
}

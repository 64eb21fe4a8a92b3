/*
 * Performs one blink step on TorchActivity's static state and reposts itself on
 * TorchActivity.handler, so one post starts a loop that runs until frequency 0 or a cleared light
 * flag stops it. Torch blinking flips the camera flash; screen-light blinking swaps the background
 * between dim and bright drawables.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.torch;

import com.tormedex.theme.slauncher.galaxy.s9.R;

final class BlinkTask
        implements Runnable {
    @Override
    public final void run() {
        // The torch branch wins when both modes are flagged.
        if (TorchActivity.torchMode && TorchActivity.torchOn) {
            if (TorchActivity.flashlight.isOn())
                TorchActivity.flashlight.turnOff();
            else
                TorchActivity.flashlight.turnOn();
            if (TorchActivity.blinkFrequency > 0) {
                TorchActivity.handler.removeCallbacks(TorchActivity.blinkTask);
                // Frequency indexes a table of delays in milliseconds: 3 gives 800 ms per flip, a
                // 1600 ms on-off cycle; an index above 9 throws ArrayIndexOutOfBoundsException.
                TorchActivity.handler.postDelayed(TorchActivity.blinkTask, TorchActivity.flashDelays[TorchActivity.blinkFrequency]);
            } else if (TorchActivity.blinkFrequency == 0) {
                TorchActivity.handler.removeCallbacks(TorchActivity.blinkTask);
                if (!TorchActivity.flashlight.isOn())
                    TorchActivity.flashlight.turnOn();
            }
        } else if (TorchActivity.screenLightMode & TorchActivity.screenLightOn) {
            if (TorchActivity.blinkState) {
                TorchActivity.background.setBackgroundResource(R.drawable.screen_light_dim);
                TorchActivity.blinkState = false;
            } else {
                TorchActivity.background.setBackgroundResource(R.drawable.screen_light_bright);
                TorchActivity.blinkState = true;
            }
            if (TorchActivity.blinkFrequency > 0)
                TorchActivity.handler.postDelayed(TorchActivity.blinkTask, TorchActivity.blinkDelays[TorchActivity.blinkFrequency]);
            else if (TorchActivity.blinkFrequency == 0) {
                TorchActivity.handler.removeCallbacks(TorchActivity.blinkTask);
                // Frequency 0 ends the loop with the screen left bright.
                if (!TorchActivity.blinkState)
                    TorchActivity.background.setBackgroundResource(R.drawable.screen_light_bright);
            }
        }
    }
}

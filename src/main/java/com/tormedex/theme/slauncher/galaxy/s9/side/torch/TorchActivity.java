/*
 * Runs a torch screen that lights either the camera flash or the screen, steadily or blinking.
 * State sits in static fields shared with BlinkTask: click handlers set the mode and on flags and
 * post blinkTask on the main-thread handler, and the scale listener reposts it when the frequency
 * changes. onStop saves whether the torch is on and its frequency, and the next onCreate either
 * lights the torch or resumes blinking; onDestroy keeps the handler and flashlight while the torch
 * is on, so light and blinking outlive the screen. Brightness is captured at the end of onCreate
 * and written back on stop and when the screen light goes off.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.torch;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.charging.util.PromptDialog;
import com.umeng.analytics.MobclickAgent;
import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.utils.BrightnessUtils;

public class TorchActivity extends Activity {
    /**
     * Preferences file holding is_flashlight_on and flashlight_blink_frequency, written in onStop
     * and read in onCreate.
     */
    public static String prefsName = "torch_config";
    /**
     * Static so BlinkTask can swap its drawable; cleared in onDestroy.
     */
    static View background;
    static Handler handler;
    static Flashlight flashlight;
    /**
     * torchMode and screenLightMode choose the light source, torchOn and screenLightOn whether it
     * is lit, blinkState whether the screen light is currently bright.
     */
    static boolean torchMode, screenLightMode, torchOn, screenLightOn, blinkState;
    /**
     * Delays in ms for frequencies 1 to 9; slot 0 is never read because every lookup is guarded by
     * frequency above 0.
     */
    static int[] flashDelays;
    static int[] blinkDelays;
    static Runnable blinkTask;
    View toolsView, sliderView;
    /**
     * Scale index, with 0 meaning steady light; static so blinking survives onDestroy, which
     * resets it only when the torch is off.
     */
    static int blinkFrequency = 0;
    ImageView modeIcon, onIcon, offIcon;
    TextView frequencyText;
    /**
     * Brightness mode and level captured by saveBrightnessState and handed to setScreenBrightness
     * on restore.
     */
    boolean previousBrightnessMode;
    int previousBrightness;
    private SharedPreferences prefs;

    static {
        flashDelays = new int[]{0, 1500, 1000, 800, 600, 400, 200, 100, 50, 20};
        blinkDelays = new int[]{0, 1500, 1300, 1100, 900, 700, 500, 400, 300, 200};
        // One shared instance, because Handler.removeCallbacks removes pending posts of that same
        // Runnable object.
        blinkTask = new BlinkTask();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, TorchActivity.class));
    }

    /**
     * progress is a percentage scaled to 0 to 255 and truncated, so 90 gives 229. On API 23 and
     * later both writes need write-settings permission, and without it nothing is changed.
     */
    final void setScreenBrightness(boolean auto, int progress) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
            if (auto) {
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else {
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        }

        int brightness = (int) ((progress / 100f) * 255f);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
            Settings.System.putInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, brightness);
        }
    }

    /**
     * Returns true when the camera permission is held; otherwise shows a prompt whose button
     * requests it and returns false, so callers stay off and a later tap checks again.
     */
    final boolean checkCameraPermission() {
        if (PermissionChecker.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                != PermissionChecker.PERMISSION_GRANTED) {
            final PromptDialog dialog = new PromptDialog(this);
            dialog.setMessage(R.string.camera_permission_message).setTitle(R.string.permission_title)
                    .setPositiveButton(R.string.grant, new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            ActivityCompat.requestPermissions(TorchActivity.this, new String[]{Manifest.permission.CAMERA},
                                    1001);
                            dialog.dismiss();
                        }
                    }).show();
            return false;
        }
        return true;
    }

    final void showWriteSettingsDialog() {
        // The grant button is handled by SettingsClickListener, which is given this activity and
        // the dialog.
        PromptDialog dialog = new PromptDialog(this);
        dialog.setMessage(R.string.write_settings_message).setTitle(R.string.permission_title)
                .setPositiveButton(R.string.grant, new SettingsClickListener(this, dialog)).show();
    }

    /**
     * Runs last in onCreate, before any tap can switch to the screen light at 90 percent, so it
     * records the settings in effect when the screen opened.
     */
    final void saveBrightnessState() {
        if (BrightnessUtils.isAutoBrightness(this)) {
            previousBrightnessMode = true;
            previousBrightness = BrightnessUtils.getBrightness(this);
        } else {
            previousBrightnessMode = false;
            previousBrightness = BrightnessUtils.getBrightness(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torch);
        prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        // torchMode is true on both paths. torchOn is false only on API 23+ while the camera
        // permission is missing, and then the prompt has already been shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkCameraPermission()) {
            torchMode = true;
            torchOn = false;
        } else {
            torchMode = true;
            torchOn = true;
        }
        screenLightMode = false;
        screenLightOn = false;
        // A handler kept by onDestroy still holds the blinking's next run, so it is reused: its
        // removeCallbacks cancels that run before blinking starts again.
        if (handler == null) {
            handler = new Handler();
        }
        // Flashlight keeps its own instance, so this returns the same object, with any open
        // camera, even after onDestroy set this field to null.
        flashlight = Flashlight.getInstance();
        background = findViewById(R.id.torch_background);
        sliderView = findViewById(R.id.frequency_slider);
        frequencyText = (TextView) findViewById(R.id.frequency_text);
        onIcon = (ImageView) findViewById(R.id.torch_on);
        offIcon = (ImageView) findViewById(R.id.torch_off);
        modeIcon = (ImageView) findViewById(R.id.mode_icon);
        if (torchMode && torchOn) {
            offIcon.setVisibility(View.INVISIBLE);
            onIcon.setVisibility(View.VISIBLE);
            // A false flag means the last stop left the torch off, so it is lit steadily; setOn
            // marks it on even if turnOn failed and released the camera.
            if (!prefs.getBoolean("is_flashlight_on", false)) {
                flashlight.turnOn();
                flashlight.setOn();
            } else {
                // Otherwise the flash was left on; only a saved frequency above 0 needs action,
                // restarting the blink loop.
                blinkFrequency = prefs.getInt("flashlight_blink_frequency", 0);
                if (blinkFrequency > 0) {
                    // The scale is moved to the saved frequency before the listener is attached
                    // below; the index it first reports then equals blinkFrequency, so blinking is
                    // not restarted a second time.
                    frequencyText.setText(String.valueOf(blinkFrequency));
                    ((HorizontalScrollView) sliderView).scrollToIndex(blinkFrequency);
                    handler.removeCallbacks(blinkTask);
                    handler.postDelayed(blinkTask, flashDelays[blinkFrequency]);
                }
            }
        }
        toolsView = findViewById(R.id.tools_view);
        ((HorizontalScrollView) sliderView).setListener(new IndexListener() {
            @Override
            public final void onIndexChanged(int val) {
                // Draws report the index repeatedly, so only a change restarts blinkTask. post
                // runs one step at once, and BlinkTask does nothing while no light is on. The
                // scale must stay within 0 to 9 to fit the 10-entry tables.
                if (blinkFrequency != val) {
                    blinkFrequency = val;
                    frequencyText.setText(Integer.toString(val));
                    handler.removeCallbacks(blinkTask);
                    handler.post(blinkTask);
                }
            }
        });
        toolsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // The visible icon is the on/off state: the off icon showing means this tap turns
                // the light on.
                if (offIcon.getVisibility() == View.VISIBLE) {
                    if (torchMode) {
                        // Without camera permission the prompt is shown, the off icon stays, and
                        // the light flags are cleared.
                        if (!checkCameraPermission()) {
                            offIcon.setVisibility(View.VISIBLE);
                            onIcon.setVisibility(View.INVISIBLE);
                            screenLightOn = false;
                            screenLightMode = false;
                            torchOn = false;
                            return;
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && !Settings.System.canWrite(TorchActivity.this)) {
                        // Screen light on API 23 and later without write-settings permission:
                        // prompt, stay off, and clear torchMode and torchOn; screenLightMode keeps
                        // its value.
                        showWriteSettingsDialog();
                        offIcon.setVisibility(View.VISIBLE);
                        onIcon.setVisibility(View.INVISIBLE);
                        screenLightOn = false;
                        torchMode = false;
                        torchOn = false;
                        return;
                    }
                    offIcon.setVisibility(View.INVISIBLE);
                    onIcon.setVisibility(View.VISIBLE);
                    if (torchMode) {
                        onIcon.setImageResource(R.drawable.ic_torch_on);
                        torchOn = true;
                        // A steady torch lights at once; blinking starts after one delay, with the
                        // first step flipping the flash.
                        if (blinkFrequency == 0) {
                            flashlight.turnOn();
                        } else if (blinkFrequency > 0) {
                            handler.removeCallbacks(blinkTask);
                            handler.postDelayed(blinkTask, flashDelays[blinkFrequency]);
                        }
                    } else {
                        screenLightOn = true;
                        blinkState = true;
                        background.setBackgroundResource(R.drawable.screen_light_bright);
                        onIcon.setImageResource(R.drawable.ic_screen_light_on);
                        sliderView.setVisibility(View.INVISIBLE);
                        frequencyText.setVisibility(View.INVISIBLE);
                        toolsView.setBackgroundResource(R.drawable.tools_background_active);
                        modeIcon.setImageResource(R.drawable.ic_mode_screen);
                        // Forces manual brightness at 90 percent; the saved values are restored
                        // when the light goes off and in onStop.
                        setScreenBrightness(false, 90);
                        if (blinkFrequency > 0) {
                            handler.removeCallbacks(blinkTask);
                            handler.postDelayed(blinkTask, blinkDelays[blinkFrequency]);
                        }
                    }
                    if (BrightnessUtils.shouldRefresh(TorchActivity.this)) {
                        BrightnessUtils.refresh(TorchActivity.this);
                    }
                } else if (onIcon.getVisibility() == View.VISIBLE) {
                    sliderView.setVisibility(View.VISIBLE);
                    frequencyText.setVisibility(View.VISIBLE);
                    toolsView.setBackgroundResource(R.drawable.tools_background);
                    offIcon.setVisibility(View.VISIBLE);
                    onIcon.setVisibility(View.INVISIBLE);
                    // Cancelling before the mode branch stops blinking of either light.
                    handler.removeCallbacks(blinkTask);
                    // screenLightMode picks screen-light mode: restore the background and the
                    // saved brightness. Otherwise the camera torch is turned off.
                    if (screenLightMode) {
                        screenLightOn = false;
                        blinkState = false;
                        background.setBackgroundResource(R.drawable.torch_background);
                        modeIcon.setImageResource(R.drawable.ic_mode_torch);
                        setScreenBrightness(previousBrightnessMode, previousBrightness);
                    } else {
                        torchOn = false;
                        flashlight.turnOff();
                    }
                    if (BrightnessUtils.shouldRefresh(TorchActivity.this)) {
                        BrightnessUtils.refresh(TorchActivity.this);
                    }
                }
            }
        });
        // Repeats the turn-on half of the tools view handler, so tapping the off icon lights
        // directly; a change to one must be mirrored in the other.
        offIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                if (torchMode) {
                    if (!checkCameraPermission()) {
                        offIcon.setVisibility(View.VISIBLE);
                        onIcon.setVisibility(View.INVISIBLE);
                        screenLightOn = false;
                        screenLightMode = false;
                        torchOn = false;
                        return;
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !Settings.System.canWrite(TorchActivity.this)) {
                    showWriteSettingsDialog();
                    offIcon.setVisibility(View.VISIBLE);
                    onIcon.setVisibility(View.INVISIBLE);
                    screenLightOn = false;
                    torchMode = false;
                    torchOn = false;
                    return;
                }
                offIcon.setVisibility(View.INVISIBLE);
                onIcon.setVisibility(View.VISIBLE);
                if (torchMode) {
                    onIcon.setImageResource(R.drawable.ic_torch_on);
                    torchOn = true;
                    if (blinkFrequency == 0) {
                        flashlight.turnOn();
                    } else if (blinkFrequency > 0) {
                        handler.removeCallbacks(blinkTask);
                        handler.postDelayed(blinkTask, flashDelays[blinkFrequency]);
                    }
                } else {
                    screenLightOn = true;
                    blinkState = true;
                    background.setBackgroundResource(R.drawable.screen_light_bright);
                    onIcon.setImageResource(R.drawable.ic_screen_light_on);
                    sliderView.setVisibility(View.INVISIBLE);
                    frequencyText.setVisibility(View.INVISIBLE);
                    toolsView.setBackgroundResource(R.drawable.tools_background_active);
                    modeIcon.setImageResource(R.drawable.ic_mode_screen);
                    setScreenBrightness(false, 90);
                    if (blinkFrequency > 0) {
                        handler.removeCallbacks(blinkTask);
                        handler.postDelayed(blinkTask, blinkDelays[blinkFrequency]);
                    }
                }
                if (BrightnessUtils.shouldRefresh(TorchActivity.this)) {
                    BrightnessUtils.refresh(TorchActivity.this);
                }
            }
        });

        modeIcon.setOnClickListener(new ModeClickListener(this));
        saveBrightnessState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Torch off: release the camera and drop all blinking state so the next onCreate starts
        // fresh.
        if (!torchOn) {
            flashlight.release();
            handler.removeCallbacks(blinkTask);
            handler = null;
            flashlight = null;
            blinkFrequency = 0;
        } else if (blinkFrequency == 0) {
            handler.removeCallbacks(blinkTask);
            handler = null;
        }
        background = null;
        com.charging.core.ChargingController.refresh(getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to the analytics agent.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // commit writes synchronously, so both values are stored before onStop returns; the
        // frequency is saved only while the torch is on.
        prefs.edit().putBoolean("is_flashlight_on", torchOn).commit();
        prefs.edit()
                .putInt("flashlight_blink_frequency", torchOn ? blinkFrequency : 0).commit();
        // Restores the brightness captured in onCreate when writing settings is allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)) {
            setScreenBrightness(previousBrightnessMode, previousBrightness);
        }
        // Broadcasts action_update_tools_view once the state above is saved.
        Intent intent = new Intent();
        intent.setAction("action_update_tools_view");
        sendBroadcast(intent);
    }
}

/*
 * Robolectric tests of the torch screen: the camera flash, its blink-frequency slider, and a
 * screen-light mode that changes the system brightness. TorchActivity keeps blinkFrequency,
 * flashlight and background in static fields that outlive an activity, so resetTorch clears them
 * before each test. Tests grant or withhold the CAMERA permission and the WRITE_SETTINGS app-op,
 * and drag the slider with real touch events. They advance the main looper in fixed steps to time
 * the blinking, then read the flash mode from the shadow camera and the background's resource id.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.torch;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TorchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetTorch() {
        // the torch's state is static and outlives an activity, as on a device
        TorchActivity.blinkFrequency = 0;
        // Turning off a flashlight left lit by an earlier test keeps isOn from starting true.
        if (TorchActivity.flashlight != null) {
            TorchActivity.flashlight.turnOff();
        }
    }

    /**
     * Opens the camera only to read its flash mode, then releases it at once so the activity can
     * open it again.
     */
    private static String flashMode() {
        Camera camera = Camera.open();
        String mode = camera.getParameters().getFlashMode();
        camera.release();
        return mode;
    }

    @Test
    public void theTorchLightsWhenTheScreenOpensAndItsStateIsStored() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<TorchActivity> controller = Robolectric.buildActivity(TorchActivity.class).setup().visible();
        TorchActivity activity = controller.get();

        // With the permission granted, the torch is lit as soon as the screen opens. One click on
        // toolsView turns it off and sets the flash mode off.
        assertTrue(Flashlight.getInstance().isOn());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        assertEquals(View.VISIBLE, activity.onIcon.getVisibility());
        Screens.save(activity, "torch");

        activity.toolsView.performClick();
        assertFalse(Flashlight.getInstance().isOn());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());

        // Turned back on, then pausing and stopping must store the on state under
        // "is_flashlight_on" and send the tools-update broadcast.
        activity.toolsView.performClick();
        controller.pause().stop();
        assertTrue(app.getSharedPreferences(TorchActivity.prefsName, 0).getBoolean("is_flashlight_on", false));
        assertEquals("action_update_tools_view", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void withoutTheCameraPermissionItAsksForIt() throws Exception {
        // With no permission granted, the torch stays off, the off icon shows and a prompt
        // appears. Its positive button requests CAMERA and closes the prompt.
        TorchActivity activity = Robolectric.buildActivity(TorchActivity.class).setup().visible().get();

        assertFalse(Flashlight.getInstance().isOn());
        assertEquals(View.VISIBLE, activity.offIcon.getVisibility());
        android.app.AlertDialog prompt = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        Screens.save(prompt.getWindow().getDecorView(), "torch_prompt");
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(prompt.isShowing());
    }

    /**
     * Drags the slider as a finger does, between two draws (the slider reports its value when drawn).
     */
    private static void drag(View slider, int dx) {
        draw(slider);
        long now = SystemClock.uptimeMillis();
        // The finger goes down at x=100 and moves dx pixels along the slider, so a negative dx
        // drags left. y=10 stays inside the slider's height.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100 + dx, 10, 0));
        draw(slider);
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
        draw(slider);
    }

    private static void draw(View view) {
        // Advances the main looper one second so any scrolling finishes. The bitmap is thrown away
        // and exists only so the view draws, which needs a non-zero size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }

    @Test
    public void theSliderSetsTheBlinkDelayAndStopsAtTheTableEnd() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TorchActivity activity = Robolectric.buildActivity(TorchActivity.class).setup().visible().get();
        // tick is the pixel distance the test treats as one slider step, computed with integer
        // division, so a drag of 3 * tick must give frequency 3.
        int tick = activity.getResources().getDimensionPixelSize(R.dimen.tick_top_offset) / 12 * 40;

        drag(activity.sliderView, 3 * tick);
        assertEquals(3, TorchActivity.blinkFrequency);
        assertEquals("3", activity.frequencyText.getText().toString());
        // frequency 3 toggles the torch every 800 ms
        boolean lit = Flashlight.getInstance().isOn();
        // Waits in 1 ms steps for the next toggle so timing starts on an edge. The state must then
        // hold for 799 ms and flip at 800 ms.
        while (Flashlight.getInstance().isOn() == lit) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        lit = !lit;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(799));
        assertEquals(lit, Flashlight.getInstance().isOn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(!lit, Flashlight.getInstance().isOn());

        // A 40-step drag goes past the end, and the frequency stops at 9, the last value.
        drag(activity.sliderView, 40 * tick);
        assertEquals(9, TorchActivity.blinkFrequency);
        Screens.save(activity, "torch_blinking");
    }

    @Test
    public void theSliderScrollsToAGivenFrequencyAndSettlesNoLowerThanItsLeast() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TorchActivity activity = Robolectric.buildActivity(TorchActivity.class).setup().visible().get();
        // Drawing before and after the scroll lets the slider report its value, so
        // scrollToIndex(4) sets frequency 4.
        draw(activity.sliderView);
        ((HorizontalScrollView) activity.sliderView).scrollToIndex(4);
        draw(activity.sliderView);
        assertEquals(4, TorchActivity.blinkFrequency);

        // a scale from 2 to 9, dragged up to 5 and then far below its least value
        HorizontalScrollView slider = new HorizontalScrollView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.minValue, "2").addAttribute(R.attr.maxValue, "9").build());
        // A one-element array lets the anonymous listener store the index, and -1 means it was
        // never called.
        final int[] value = {-1};
        slider.setListener(new IndexListener() {
            @Override
            public void onIndexChanged(int index) {
                value[0] = index;
            }
        });
        // This slider is not in a window, so it is measured and laid out by hand at 400×64 px,
        // giving drag and draw a real size.
        slider.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 400, 64);
        // On this slider, 100 px right reports 5. The 200 px drag left goes past the least value,
        // and the value settles at 2, not below.
        drag(slider, 5 * 20);
        assertEquals(5, value[0]);
        drag(slider, -10 * 20);
        assertEquals(2, value[0]);
    }

    @Test
    public void theScreenLightAsksForLeaveThenLightsBlinksAndGivesTheBrightnessBack() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The system brightness starts at 102, and turning the screen light off must restore it.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        TorchActivity activity = Robolectric.buildActivity(TorchActivity.class).setup().visible().get();

        // Switching to screen-light mode turns the flash off.
        activity.modeIcon.performClick();
        assertFalse(Flashlight.getInstance().isOn());
        // With WRITE_SETTINGS ignored, starting the screen light shows a prompt whose positive
        // button opens the system's write-settings screen.
        allowWriteSettings(android.app.AppOpsManager.MODE_IGNORED);
        activity.toolsView.performClick();
        android.app.AlertDialog prompt = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        allowWriteSettings(android.app.AppOpsManager.MODE_ALLOWED);
        // Once allowed, frequency 2 plus a click lights the screen. The system brightness becomes
        // 229, which is 0.9 × 255 = 229.5 with the fraction dropped, and the window brightness
        // becomes 0.9.
        drag(activity.sliderView, 2 * 80);
        activity.toolsView.performClick();
        assertEquals(229, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0.9f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals(R.drawable.screen_light_bright, background(activity));
        Screens.save(activity, "screen_light");
        // frequency 2 dims and brightens the screen every 1300 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(R.drawable.screen_light_dim, background(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(R.drawable.screen_light_bright, background(activity));

        // Turning the light off restores brightness 102 and the torch background.
        activity.toolsView.performClick();
        assertEquals(102, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(R.drawable.torch_background, background(activity));
    }

    @Test
    public void reopenedWhileBlinkingOnlyTheNewBlinkRuns() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        allowWriteSettings(android.app.AppOpsManager.MODE_ALLOWED);
        // The first screen is set to frequency 3 and then destroyed, and whatever it scheduled
        // must not drive the new screen.
        ActivityController<TorchActivity> left = Robolectric.buildActivity(TorchActivity.class).setup().visible();
        drag(left.get().sliderView, 3 * 80);
        left.pause().stop().destroy();

        // reopened before the next toggle, and switched to a blinking screen light
        TorchActivity activity = Robolectric.buildActivity(TorchActivity.class).setup().visible().get();
        // If the destroyed screen's blinking were still running, the background could flip before
        // 1100 ms and the first assertion below would fail.
        activity.modeIcon.performClick();
        activity.toolsView.performClick();
        // frequency 3 dims the screen after 1100 ms, not before
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1099));
        assertEquals(R.drawable.screen_light_bright, background(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(R.drawable.screen_light_dim, background(activity));
    }

    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid. MODE_ALLOWED lets the screen light write
     * the system brightness, while MODE_IGNORED makes the screen ask first.
     */
    private void allowWriteSettings(int mode) {
        shadowOf((android.app.AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
                android.app.AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), mode);
    }

    private static int background(TorchActivity activity) {
        // The resource id that the static background view's current drawable came from, which
        // tells the bright, dim and torch backgrounds apart.
        return shadowOf(TorchActivity.background.getBackground()).getCreatedFromResId();
    }
}

/*
 * A TextView for a sidebar tool that keeps its context in a public field and, when built with a
 * package and activity name, a ComponentName from which a launcher intent is made. The static
 * helpers all go through open, which starts the intent and shows a toast when no activity handles
 * it.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import com.tormedex.theme.slauncher.galaxy.s9.R;

/**
 * One entry of the sidebar's tools row: its label, its icon as the top compound drawable and, for
 * an app the user picked, the activity it starts. The built-in tools open their screens through
 * the static open* methods.
 */
public class BubbleTextView extends TextView {
    /** Whether the torch is on, as a tool last read it. */
    public static boolean lightOn;
    public Context context;
    private ComponentName component;

    public BubbleTextView(Context context) {
        super(context);
        this.context = context;
    }

    public BubbleTextView(Context context, String packageName, String activityName) {
        this(context);
        // Only this constructor sets component; an instance made with the other one gives
        // getIntent no component.
        component = new ComponentName(packageName, activityName);
    }

    /** The picked app's launch intent. */
    public Intent getIntent() {
        // NEW_TASK allows starting from a non-activity context; RESET_TASK_IF_NEEDED brings an
        // app's existing task forward, as the launcher does.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public static void openCamera(Context context) {
        open(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public static void openCalculator(Context context) {
        // The selector matches any app in the calculator category without naming one.
        open(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
    }

    /** The ring tool opens the sound settings, where the ringer is set. */
    public static void openRing(Context context) {
        open(context, new Intent(Settings.ACTION_SOUND_SETTINGS));
    }

    private static void open(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Tests the screen where the notification toolbar's tools are picked. It adds a launchable Notes
 * app so the list has a sixth row, opens the screen and saves an image of it. It then checks that
 * the five built-in tools start checked and that a sixth is refused until one is unchecked.
 * Finally it saves and checks the stored string, the service command sent to update the toolbar,
 * and that the screen finishes.
 */
package com.s8.notificationtoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationToolbarMoreActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void click(ListView list, int position) {
        // Uses the child at the same index as the position, which holds only while the list is
        // scrolled to the top.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void theChosenToolsAreKeptAndTheToolbarPostedAgainWithAtMostFive() throws Exception {
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        // A launchable app besides the built-ins becomes the list's sixth row.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes).nonLocalizedLabel = "Notes";
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);
        NotificationToolbarMoreActivity activity = Robolectric.buildActivity(NotificationToolbarMoreActivity.class).setup().visible().get();
        ListView list = activity.findViewById(R.id.toolbarTools);
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // The decor view is drawn with no background fill, so its own background is what the image
        // shows.
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/notification_toolbar_more.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the five built-in tools are the toolbar's at first; a sixth is not taken
        assertEquals(5, list.getCheckedItemCount());
        // With five already checked, a sixth check is undone at once, so at most five stay
        // selected.
        click(list, 5);
        assertFalse(list.isItemChecked(5));
        // Unchecking row 1 frees a slot, which is why row 5 can be checked afterwards.
        click(list, 1);
        click(list, 5);
        assertTrue(list.isItemChecked(5));

        activity.findViewById(R.id.saveToolbar).performClick();
        // Tools are stored in list order, each followed by a semicolon. Built-ins are stored by
        // name and apps as package/class. The row unchecked above is missing, and Notes comes
        // last.
        assertEquals("wifi;torch;boost;all_apps;com.example.notes/com.example.notes.Main;", SettingData.getNotificationToolbarMore(app));
        // Saving starts a service with a command to post the toolbar again; the operation extra
        // must be 100.
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals("com.s8.launcher.ACTION_NOTIFICATION_TOOLBAR", command.getAction());
        assertEquals(100, command.getIntExtra("extra_tools_notify_operation", -1));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Static helpers for the quick action menu. One starts another app's screen and shows a toast
 * instead of throwing when it can't. The other deletes an item from the provider, the in-memory
 * workspace list and the gesture settings, and for widgets from their host.
 */
package com.s8.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/** What the quick action menu does to the launcher's data and to other apps. */
final class LauncherUtils {

    private LauncherUtils() {
    }

    /** Starts the screen, or says that no app handles it. */
    static void safeStartActivity(Context context, Intent intent) {
        try {
            // A missing activity and a refused permission both end in the same short toast.
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the item's row, a folder's with the rows of its apps, and its gestures; a system
     * widget gives back its id. d is the menu's drag object, which carries the same item.
     */
    static void removeItem(Launcher launcher, DropTarget.DragObject d, ItemInfo item) {
        String id = String.valueOf(item.id);
        // Both arguments are the item's id, so one delete takes the item's own row and every row
        // whose container is that id.
        launcher.getContentResolver().delete(LauncherProvider.CONTENT_URI, "_id = ? OR container = ?", new String[]{id, id});
        LauncherModel.sBgWorkspaceItems.remove(item);
        // Both of the item's gesture settings, under true and under false, are overwritten with
        // null.
        SettingData.setItemGesture(launcher, item.id, true, null);
        SettingData.setItemGesture(launcher, item.id, false, null);
        if (item instanceof LauncherAppWidgetInfo) {
            int appWidgetId = ((LauncherAppWidgetInfo) item).appWidgetId;
            // itemType 4 frees its id through the launcher's app widget host; every other widget
            // type goes to LauncherKKWidgetHost.
            if (item.itemType == 4) {
                launcher.getAppWidgetHost().deleteAppWidgetId(appWidgetId);
            } else {
                LauncherKKWidgetHost.GARemoveKKAppWidget(appWidgetId, launcher);
            }
        }
    }
}

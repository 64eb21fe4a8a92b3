/*
 * Works in three stages. The row is updated through LauncherModel. The on-screen icon is found by
 * view id in the workspace or the dock. The drawer override goes into ChangeIconPreference,
 * followed by a drawer rebuild.
 */
package com.s8.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.s8.launcher.desktop.ChangeIconPreference;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.BitmapUtil;

/**
 * Applies what EditInfoActivity's OK sends: the item's new title and icon go into its row and
 * onto its icon, and into the drawer where "apply in drawer" was checked. A reset without an
 * icon gives the item its own icon back.
 */
final class Launcher$EditInfoReceiver extends BroadcastReceiver {
    private final Launcher launcher;

    Launcher$EditInfoReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra("icon_id", -1L);
        String title = intent.getStringExtra("icon_title");
        Bitmap icon = intent.getParcelableExtra("icon_bitmap");
        boolean isReset = intent.getBooleanExtra("isReset", false);
        ContentValues values = new ContentValues();
        // The title is always written, even as null when the extra is missing.
        values.put("title", title);
        // Three cases: a new icon is stored as bytes with iconType 1, a reset clears it with
        // iconType 0, and otherwise the icon columns stay as they were.
        if (icon != null) {
            values.put("icon", BitmapUtil.toBytes(icon));
            values.put("iconType", 1);
        } else if (isReset) {
            values.putNull("icon");
            values.put("iconType", 0);
        }
        LauncherModel.updateItemInDatabaseHelper(context, values, id);

        // Views are looked up by the row id cut to int; the dock is searched only when the
        // workspace has no match.
        View view = launcher.mWorkspace.findViewById((int) id);
        if (view == null) {
            view = launcher.getHotseat().findViewById((int) id);
        }
        // The tag's id must equal the row id, so an unrelated view that happens to share the view
        // id is left alone.
        if (view instanceof BubbleTextView && view.getTag() instanceof ShortcutInfo
                && ((ShortcutInfo) view.getTag()).id == id) {
            ShortcutInfo info = (ShortcutInfo) view.getTag();
            info.title = title;
            if (icon != null || isReset) {
                info.setIcon(icon);
            }
            ((BubbleTextView) view).applyFromShortcutInfo(info, 1);
            // Reapplying the info restores the label, so dock icons lose it again when dock labels
            // are off, as in Launcher.bindItems.
            if (info.container == -101L && !SettingData.getShowDockAppLabel(launcher)) {
                ((BubbleTextView) view).setText(null);
            }
        }

        ComponentName component = intent.getParcelableExtra("component_name");
        // Needs both the flag and a component. A reset removes the override; otherwise the title
        // and the icon, which may be null, are stored.
        if (intent.getBooleanExtra("isApplyInDrawer", false) && component != null) {
            ChangeIconPreference changed = ChangeIconPreference.getInstance(context);
            if (isReset) {
                changed.remove(component.getPackageName(), component.getClassName());
            } else {
                changed.setValue(component.getPackageName(), component.getClassName(), title, icon);
            }
            // Rebuilds only where the drawer exists.
            if (launcher.mAppsCustomizeContent != null) {
                launcher.bindAllApps();
            }
        }
    }
}

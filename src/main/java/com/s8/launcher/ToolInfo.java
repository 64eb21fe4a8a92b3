package com.s8.launcher;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One tile of the notification toolbar: its icon and title, the operation a tap sends to
 * LauncherService, the tool's name in the saved list (for an app, its flattened component), and
 * the ids of the tile's views in notify_tools.
 */
final class ToolInfo {
    final Bitmap bitmap;
    final String title;
    final int notify;
    final String tabStr;
    final int parentId;
    final int imageId;
    final int textId;

    ToolInfo(Context context, Bitmap bitmap, String title, int notify, String tabStr, int parentId, int imageId, int textId) {
        this.bitmap = bitmap;
        this.title = title;
        this.notify = notify;
        this.tabStr = tabStr;
        this.parentId = parentId;
        this.imageId = imageId;
        this.textId = textId;
    }
}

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
    final int operation;
    final String toolName;
    final int parentId;
    final int imageId;
    final int textId;

    ToolInfo(Context context, Bitmap bitmap, String title, int operation, String toolName, int parentId, int imageId, int textId) {
        this.bitmap = bitmap;
        this.title = title;
        this.operation = operation;
        this.toolName = toolName;
        this.parentId = parentId;
        this.imageId = imageId;
        this.textId = textId;
    }
}

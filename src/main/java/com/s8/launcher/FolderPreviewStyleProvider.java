/*
 * Base for folder-preview styles. create picks the concrete style, and computePreviewDrawingParams
 * sizes it. The subclass's draw and animate methods then use those sizes on the shared
 * mFolderIcon.
 */
package com.s8.launcher;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** How a folder icon draws the preview of its first items, and how items fly into it. */
abstract class FolderPreviewStyleProvider {
    final FolderIcon mFolderIcon;

    FolderPreviewStyleProvider(FolderIcon icon) {
        mFolderIcon = icon;
    }

    /** The stack (style 0) is the one preview style this build draws, so every folder gets it. */
    static FolderPreviewStyleProvider create(FolderIcon icon) {
        return new FolderPreviewStyleProvider$FolderPreviewStyleStackProvider(icon);
    }

    /** Sizes the preview for items drawn like drawable, across the folder icon's width. */
    void computePreviewDrawingParams(Drawable drawable) {
        // Reads the icon's measured width, which Android reports as 0 before the first measure
        // pass, so call this after layout.
        computePreviewDrawingParams(drawable.getIntrinsicWidth(), mFolderIcon.getMeasuredWidth());
    }

    /**
     * Flies the drag view from fromRect into the preview slot of item index, toRect being the
     * folder icon's bounds and scale its scale, both in the drag layer; then runs onComplete.
     */
    abstract void animateDragView(DragLayer dragLayer, DragView dragView, Rect fromRect, Rect toRect, float scale,
            int index, Runnable onComplete);

    /** Moves the first item's drawable from the preview's centre into its slot. */
    abstract void animateFirstItem(Drawable drawable, int duration, AnimatorListenerAdapter listener);

    /**
     * Takes one item's intrinsic icon width and the width the whole preview may fill.
     */
    abstract void computePreviewDrawingParams(int iconSize, int totalWidth);

    /**
     * Draws with the params that computePreviewDrawingParams left behind, so it must run after
     * that.
     */
    abstract void drawPreviewItems(Canvas canvas);

    /** The drawable behind the preview. */
    abstract int getPreviewBackground();

    abstract int getStyle();
}

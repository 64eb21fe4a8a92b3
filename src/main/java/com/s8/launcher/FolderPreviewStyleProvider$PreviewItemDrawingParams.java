/*
 * A mutable holder for one preview slot: animators write its fields in place, and the folder icon
 * reads them when it draws.
 */
package com.s8.launcher;

import android.graphics.drawable.Drawable;

/** Where and how one item of a folder preview is drawn. */
final class FolderPreviewStyleProvider$PreviewItemDrawingParams {
    float transX;
    float transY;
    float scale;
    /** The alpha of the white laid over the item, 0-255. */
    int overlayAlpha;
    /**
     * The constructor does not set it, so it stays null until it is assigned.
     */
    Drawable drawable;

    FolderPreviewStyleProvider$PreviewItemDrawingParams(float transX, float transY, float scale, int overlayAlpha) {
        this.transX = transX;
        this.transY = transY;
        this.scale = scale;
        this.overlayAlpha = overlayAlpha;
    }
}

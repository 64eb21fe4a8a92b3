/*
 * Carries one page's preview load between its background callback and its post-execute callback.
 * The callbacks read items and work with generatedImages, and cleanup empties that list once the
 * page is done.
 */
package com.s8.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The items of one page whose previews a background task makes, and the previews made; the cell
 * size and loader are the page's, which the callbacks reach themselves.
 */
final class AsyncTaskPageData {
    enum Type {
        LoadWidgetPreviewData
    }

    final int page;
    final ArrayList items;
    final ArrayList<Bitmap> generatedImages;
    final AsyncTaskCallback doInBackgroundCallback;
    final AsyncTaskCallback postExecuteCallback;

    AsyncTaskPageData(int page, ArrayList items, int cellWidth, int cellHeight, AsyncTaskCallback bgCallback,
            AsyncTaskCallback postCallback, WidgetPreviewLoader loader) {
        this.page = page;
        this.items = items;
        // Each page gets a fresh list, so one page's previews never mix with another's; cleanup
        // only clears it.
        this.generatedImages = new ArrayList<Bitmap>();
        this.doInBackgroundCallback = bgCallback;
        this.postExecuteCallback = postCallback;
    }

    /** Lets go of the previews; they stay in the loader's cache, so none is recycled. */
    void cleanup(boolean cancelled) {
        generatedImages.clear();
    }
}

/*
 * Shares the folder preview measurements between all folder icons as static fields, set by
 * FolderIcon.fromXml.
 */
package com.s8.launcher;

/** The sizes of the folder preview, set when folder icons are made. */
final class FolderIcon$FolderRingAnimator {
    /** The preview background's side, in pixels. */
    static int sPreviewSize = -1;
    /** The margin kept inside the background around the previewed items. */
    static int sPreviewPadding = -1;

    private FolderIcon$FolderRingAnimator() {
    }
}

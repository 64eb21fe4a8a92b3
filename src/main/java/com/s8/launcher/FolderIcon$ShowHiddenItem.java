/*
 * Removes the item from the icon's hidden list and invalidates the icon, so the next draw includes
 * the item in the preview.
 */
package com.s8.launcher;

/** The dropped item has flown into the folder: its preview slot shows it again. */
final class FolderIcon$ShowHiddenItem implements Runnable {
    private final FolderIcon mIcon;
    private final ShortcutInfo mItem;

    FolderIcon$ShowHiddenItem(FolderIcon icon, ShortcutInfo item) {
        mIcon = icon;
        mItem = item;
    }

    @Override
    public void run() {
        mIcon.mHiddenItems.remove(mItem);
        mIcon.invalidate();
    }
}

/*
 * Lays out the apps of one folder in a CellLayout under the folder's name. fromXml inflates it and
 * gives it the launcher, and bind then adds the folder's items in order. Each added item reshapes
 * the grid. Children are placed by their index, so child order is reading order.
 */
package com.s8.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;

/** The open form of a folder: its name over its apps, in rows as wide as the desktop grid's. */
public class Folder extends LinearLayout {
    private Launcher mLauncher;
    private CellLayout mContent;
    private TextView mFolderName;

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static Folder fromXml(Launcher launcher) {
        Folder folder = (Folder) LayoutInflater.from(launcher).inflate(R.layout.user_folder, null);
        // Set after inflation, so onFinishInflate runs without it; addItemView, and so bind, need
        // it.
        folder.mLauncher = launcher;
        return folder;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = findViewById(R.id.folder_content);
        mFolderName = findViewById(R.id.folder_name);
    }

    void bind(FolderInfo info) {
        mFolderName.setText(info.title);
        for (ShortcutInfo item : info.contents) {
            addItemView(item);
        }
    }

    /** The item's view goes after the others; a tap on it is the launcher's. */
    void addItemView(ShortcutInfo item) {
        BubbleTextView view = (BubbleTextView) LayoutInflater.from(getContext()).inflate(R.layout.application, mContent, false);
        view.applyFromShortcutInfo(item, 1);
        view.setOnClickListener(mLauncher);
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        int count = mContent.getChildCount() + 1;
        // The grid is as wide as the item count, up to the desktop's column count, and as tall as
        // needed: with 4 columns, 3 items give 3x1 and 5 items give 4x2.
        int columns = Math.max(1, Math.min(count, (int) grid.numColumns));
        int rows = (count + columns - 1) / columns;
        mContent.setGridSize(columns, rows);
        mContent.getLayoutParams().width = columns * grid.folderCellWidthPx;
        mContent.getLayoutParams().height = rows * grid.folderCellHeightPx;
        // Appended at cell (0, 0); the loop below gives it its real cell.
        mContent.addViewToCellLayout(view, -1, View.NO_ID, new CellLayout.LayoutParams(0, 0, 1, 1), false);
        // Every child is placed again because the column count can grow: going from 3 to 4 items
        // turns 3x1 into 4x1, and a fifth item then goes to (0, 1).
        for (int i = 0; i < count; i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) mContent.getChildAt(i).getLayoutParams();
            lp.cellX = i % columns;
            lp.cellY = i / columns;
        }
    }

    int getItemCount() {
        return mContent.getChildCount();
    }

    /** The apps' views row by row, as they were added. */
    ArrayList<View> getItemsInReadingOrder() {
        ArrayList<View> items = new ArrayList<View>();
        for (int i = 0; i < mContent.getChildCount(); i++) {
            items.add(mContent.getChildAt(i));
        }
        return items;
    }
}

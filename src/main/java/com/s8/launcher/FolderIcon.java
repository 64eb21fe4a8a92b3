/*
 * Builds a folder icon and its Folder together from a FolderInfo, sized by the device profile and
 * the folder icon scale setting. A FolderPreviewStyleProvider draws the preview over the children.
 * Adding an item updates the info's contents, the Folder's views and the database together. On a
 * later drop, the item sits in mHiddenItems until FolderIcon$ShowHiddenItem, passed to the
 * provider's animateDragView, runs.
 */
package com.s8.launcher;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.launcher.setting.data.SettingData;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;

/**
 * A folder on the home screen: its name under a preview of its first apps. A tap opens its
 * Folder, which holds the apps' views; an app dropped on it joins it.
 */
public class FolderIcon extends FrameLayout {
    Folder mFolder;
    /** Items that the preview leaves out while they fly into the folder. */
    final ArrayList<ShortcutInfo> mHiddenItems = new ArrayList<ShortcutInfo>();
    private FolderInfo mInfo;
    private FolderPreviewStyleProvider mPreviewStyleProvider;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static FolderIcon fromXml(int resId, Launcher launcher, FolderInfo info) {
        DeviceProfile grid = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // Every call overwrites these shared statics with the current profile's values.
        FolderIcon$FolderRingAnimator.sPreviewSize = grid.folderIconSizePx;
        FolderIcon$FolderRingAnimator.sPreviewPadding = launcher.getResources().getDimensionPixelSize(R.dimen.folder_preview_padding);
        // The background's side: a folderIconSizePx of 120 at scale 0.9 gives 108.
        int previewSize = (int) (grid.folderIconSizePx * getFolderIconScale(launcher, info));

        FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(resId, null);
        icon.mInfo = info;
        icon.setTag(info);
        icon.mPreviewStyleProvider = FolderPreviewStyleProvider.create(icon);
        ImageView background = icon.findViewById(R.id.preview_background);
        background.setImageResource(icon.mPreviewStyleProvider.getPreviewBackground());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) background.getLayoutParams();
        lp.width = previewSize;
        lp.height = previewSize;
        lp.topMargin = grid.folderBackgroundOffset;
        // A negative offset moves the background up through its top margin, so the top padding
        // grows to at least that amount: an offset of -8 gives a padding of at least 8.
        icon.setPadding(0, Math.max(icon.getPaddingTop(), -grid.folderBackgroundOffset), 0, 0);
        TextView name = icon.findViewById(R.id.folder_icon_name);
        name.setText(info.title);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, grid.folderTextSize);
        // The label's top padding pushes its text below the background: a 108 px preview at offset
        // 10 gives 118.
        name.setPadding(0, previewSize + grid.folderBackgroundOffset, 0, 0);
        icon.mFolder = Folder.fromXml(launcher);
        // The Folder is built and filled here, so it exists before the first open.
        icon.mFolder.bind(info);
        return icon;
    }

    /** The folder icon size setting; every folder is drawn at the same scale. */
    static float getFolderIconScale(Context context, FolderInfo info) {
        return SettingData.getFolderIconScale(context);
    }

    /** The picture behind the folder's preview. */
    Drawable getFolderPreviewBackgroundDrawable(Context context) {
        // Decodes a new bitmap on every call.
        return new FastBitmapDrawable(BitmapFactory.decodeResource(context.getResources(), mPreviewStyleProvider.getPreviewBackground()));
    }

    FolderInfo getFolderInfo() {
        return mInfo;
    }

    /** Adds the item at the end of the folder and stores it in the folder. */
    void addItem(ShortcutInfo item) {
        mInfo.contents.add(item);
        mFolder.addItemView(item);
        // The position passed is the item's index in contents: the third item gets 2.
        LauncherModel.addItemToDatabase(getContext(), item, mInfo.id, 0, mInfo.contents.size() - 1, 0);
        // Redraws so the preview reflects the new contents.
        invalidate();
    }

    /**
     * The dropped app joins the folder. The first item moves from the preview's centre into its
     * slot; a later one is left out of the preview until the drag view has flown into its slot.
     */
    void onDrop(DropTarget.DragObject d, ShortcutInfo item) {
        // The size before adding, where 0 means the folder was empty.
        int index = mInfo.contents.size();
        if (index > 0) {
            // Hidden before addItem, whose invalidate would otherwise draw the item in the preview
            // while it is still flying.
            mHiddenItems.add(item);
        }
        addItem(item);
        TextView first = (TextView) mFolder.getItemsInReadingOrder().get(0);
        if (index == 0) {
            // Index 1 of the compound drawables is the top one, the item's icon; the first-item
            // move lasts 350 ms.
            mPreviewStyleProvider.animateFirstItem(first.getCompoundDrawables()[1], 350, null);
            return;
        }
        // The drag view's parent is taken to be the drag layer that DragView.show added it to.
        DragLayer dragLayer = (DragLayer) d.dragView.getParent();
        mPreviewStyleProvider.computePreviewDrawingParams(first.getCompoundDrawables()[1]);
        Rect from = new Rect();
        dragLayer.getDescendantRectRelativeToSelf(d.dragView, from);
        Rect to = new Rect();
        // from is the drag view's current rect and to is this icon's; scale is this icon's total
        // scale, for example under a shrunk workspace.
        float scale = dragLayer.getDescendantRectRelativeToSelf(this, to);
        d.deferDragViewCleanupPostAnimation = true;
        mPreviewStyleProvider.animateDragView(dragLayer, d.dragView, from, to, scale, index,
                new FolderIcon$ShowHiddenItem(this, item));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children, background and label, are drawn first, so the preview items appear on top
        // of them.
        super.dispatchDraw(canvas);
        mPreviewStyleProvider.drawPreviewItems(canvas);
    }
}

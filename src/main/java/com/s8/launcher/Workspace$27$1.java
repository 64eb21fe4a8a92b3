/*
 * Click handler for the confirm button of a remove dialog. It detaches the item's view from the
 * cell layout that holds it. When that layout is the dock, it also shrinks the dock by one cell,
 * stores the new icon count and writes the cells of the remaining dock items. It then removes the
 * item's record, logs the event and closes the dialog.
 */
package com.s8.launcher;

import android.view.View;

import com.s8.analytics.EventTracker;
import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.widget.HotseatCellLayout;

/**
 * Remove, confirmed for the dock item at the all-apps button's place: the item leaves the dock,
 * which closes up and is saved, and its row is deleted.
 */
final class Workspace$27$1 implements View.OnClickListener {
    private final QuickActionClickListener listener;
    private final View v;
    private final DropTarget.DragObject dragObject;
    private final MaterialDialog dialog;

    Workspace$27$1(QuickActionClickListener listener, View v, DropTarget.DragObject dragObject, MaterialDialog dialog) {
        this.listener = listener;
        this.v = v;
        this.dragObject = dragObject;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View button) {
        Workspace workspace = listener.workspace;
        CellLayout cl = workspace.getParentCellLayoutForView(v);
        if (cl != null) {
            cl.removeView(v);
        }
        if (cl instanceof HotseatCellLayout) {
            workspace.mReduceInfo = false;
            workspace.removeCellToHotseat();
            // The count saved is the dock's length after the shrink: its rows in landscape, its
            // columns otherwise.
            SettingData.setDockIconNum(workspace.getContext(), ((HotseatCellLayout) cl).mHotseatScreenId,
                    workspace.mIsLandscape ? cl.getCountY() : cl.getCountX());
            workspace.updateDockLocationsInDatabase((HotseatCellLayout) cl);
            workspace.mReduceInfo = true;
        }
        LauncherUtils.removeItem(workspace.mLauncher, dragObject, listener.info);
        EventTracker.logEvent(workspace.mLauncher, "LongClickMenu", "Remove_Dock");
        dialog.dismiss();
    }
}

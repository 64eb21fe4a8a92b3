/*
 * Opens a dialog to rename an item. On OK it saves the title to the item, to its database row and,
 * for a folder, to both labels that show it. showEditIconDialog must run before onClick, since it
 * sets the item, the name field and the dialog that onClick uses.
 */
package com.s8.launcher;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.s8.launcher.dialog.MaterialDialog;
import com.tormedex.theme.slauncher.galaxy.s9.R;

/** Edits a home-screen folder: a dialog shows its icon and name, and OK stores and shows the new name. */
public class EditItemInfo implements View.OnClickListener {
    private final Launcher mLauncher;
    private final View mView;
    private ItemInfo mInfo;
    private EditText mName;
    private MaterialDialog mDialog;

    EditItemInfo(Launcher launcher, View view) {
        mLauncher = launcher;
        mView = view;
    }

    void showEditIconDialog(ItemInfo info, Bitmap icon) {
        mInfo = info;
        // Inflated with no parent, since the dialog hosts the content.
        View content = LayoutInflater.from(mLauncher).inflate(R.layout.edit_item_info, null);
        ((ImageView) content.findViewById(R.id.edit_item_icon)).setImageBitmap(icon);
        mName = content.findViewById(R.id.edit_item_name);
        mName.setText(info.title);
        mDialog = new MaterialDialog(mLauncher).setTitle(R.string.quick_action_edit).setContentView(content)
                .setPositiveButton(R.string.ok, this).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onClick(View v) {
        // The in-memory title changes first and the same text is then written to the title column
        // of the row with the item's id, so both agree.
        mInfo.title = mName.getText().toString();
        ContentValues values = new ContentValues();
        values.put("title", mInfo.title.toString());
        LauncherModel.updateItemInDatabaseHelper(mLauncher, values, mInfo.id);
        // Only folder icons are relabelled here, both the icon's label and the folder's header.
        if (mView instanceof FolderIcon) {
            ((TextView) mView.findViewById(R.id.folder_icon_name)).setText(mInfo.title);
            ((TextView) ((FolderIcon) mView).mFolder.findViewById(R.id.folder_name)).setText(mInfo.title);
        }
        mDialog.dismiss();
    }
}

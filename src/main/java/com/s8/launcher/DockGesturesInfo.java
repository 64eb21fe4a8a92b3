/*
 * Keeps a two-row adapter naming each swipe's current action, rebuilt from SettingData after every
 * change so the open dialog updates in place. Tapping a row opens a second dialog listing None
 * followed by GestureActionUtil's actions in order. Its listener hands the tapped index to
 * setGesture, which maps it to an action and stores it under the item's id. ACTIONS and
 * ACTION_TITLES share indexes.
 */
package com.s8.launcher;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.s8.launcher.dialog.MaterialDialog;
import com.s8.launcher.setting.data.SettingData;
import com.s8.launcher.util.GestureActionUtil;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The gestures of a home-screen or dock item: a swipe up and a swipe down on it can each run one
 * of the launcher's actions (Workspace$ItemSwipeListener runs them). The dialog lists both swipes;
 * a row opens the actions to pick from, and the pick is stored for the item.
 */
public class DockGesturesInfo implements AdapterView.OnItemClickListener {
    private final Launcher mLauncher;
    private final ItemInfo mInfo;
    /**
     * Set by showDockGesturesDialog; updateRows and onItemClick use it, so that method must run
     * first.
     */
    private ArrayAdapter<String> mRows;

    DockGesturesInfo(Launcher launcher, ItemInfo info) {
        mLauncher = launcher;
        mInfo = info;
    }

    void showDockGesturesDialog() {
        mRows = new ArrayAdapter<String>(mLauncher, android.R.layout.simple_list_item_1, new ArrayList<String>());
        updateRows();
        ListView list = new ListView(mLauncher);
        list.setAdapter(mRows);
        list.setOnItemClickListener(this);
        new MaterialDialog(mLauncher).setTitle(R.string.quick_action_gestures).setContentView(list)
                .setPositiveButton(R.string.ok, null).show();
    }

    private void updateRows() {
        mRows.clear();
        mRows.add(mLauncher.getString(R.string.gesture_swipe_up, actionTitle(true)));
        mRows.add(mLauncher.getString(R.string.gesture_swipe_down, actionTitle(false)));
    }

    private String actionTitle(boolean up) {
        // The stored action is looked up in ACTIONS and its index picks the title; an unset or
        // unknown action shows as None.
        int index = Arrays.asList(GestureActionUtil.ACTIONS).indexOf(SettingData.getItemGesture(mLauncher, mInfo.id, up));
        return mLauncher.getString(index < 0 ? R.string.gesture_none : GestureActionUtil.ACTION_TITLES[index]);
    }

    /** A swipe's row (0 up, 1 down) lists None and the launcher's actions. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] titles = new String[GestureActionUtil.ACTIONS.length + 1];
        titles[0] = mLauncher.getString(R.string.gesture_none);
        for (int i = 1; i < titles.length; i++) {
            titles[i] = mLauncher.getString(GestureActionUtil.ACTION_TITLES[i - 1]);
        }
        ListView list = new ListView(mLauncher);
        list.setAdapter(new ArrayAdapter<String>(mLauncher, android.R.layout.simple_list_item_1, titles));
        MaterialDialog dialog = new MaterialDialog(mLauncher).setTitle(mRows.getItem(position)).setContentView(list);
        // Row 0 is the swipe-up row, since updateRows adds it first.
        list.setOnItemClickListener(new DockGesturesInfo$1(this, position == 0, dialog));
        dialog.show();
    }

    /** Stores the action at index (0 is None) for the swipe and shows it in its row. */
    void setGesture(boolean up, int index) {
        // Index 0 stores null, which clears the swipe's action; index i stores ACTIONS[i - 1], so
        // 1 is the first action.
        SettingData.setItemGesture(mLauncher, mInfo.id, up, index == 0 ? null : GestureActionUtil.ACTIONS[index - 1]);
        updateRows();
    }
}

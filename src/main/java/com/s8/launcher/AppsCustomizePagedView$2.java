/*
 * Serves the apps for the list and grid drawer styles. The pane's bindIcon draws each position's
 * app and reuses convertView; rows chooses the icon-beside-title layout and textColor sets the
 * label colour. Item ids are positions, so they change when the list changes.
 */
package com.s8.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** The apps of a drawer style that shows them in a grid or list view. */
final class AppsCustomizePagedView$2 extends BaseAdapter {
    final AppsCustomizePagedView pane;
    final List<AppInfo> items;
    final boolean rows;
    final int textColor;

    AppsCustomizePagedView$2(AppsCustomizePagedView pane, List<AppInfo> items, boolean rows, int textColor) {
        this.pane = pane;
        this.items = items;
        this.rows = rows;
        this.textColor = textColor;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return pane.bindIcon(items.get(position), convertView, parent, rows, textColor);
    }
}

/*
 * Adapter over the activity's mIcons list of drawable ids. A position is both the item id and the
 * index into that list. Each view loads its drawable from the pack's resources.
 */
package com.s8.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/** The icon pack's icons, one square cell each. */
final class IconPackChooserActivity$IconAdapter extends BaseAdapter {
    private final IconPackChooserActivity activity;

    IconPackChooserActivity$IconAdapter(IconPackChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.mIcons.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.mIcons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        // Only a fresh view gets its size and padding; a recycled convertView already has them.
        if (view == null) {
            view = new ImageView(activity);
            // 64 matches the column width the activity gives the grid, so each cell fills its
            // column.
            int size = DynamicGrid.pxFromDp(64, activity.getResources().getDisplayMetrics());
            view.setLayoutParams(new GridView.LayoutParams(size, size));
            // The same eighth of the size is padded on every side.
            view.setPadding(size / 8, size / 8, size / 8, size / 8);
        }
        view.setImageDrawable(activity.mPackResources.getDrawable(activity.mIcons.get(position)));
        return view;
    }
}

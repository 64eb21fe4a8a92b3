/*
 * Supplies the rows of the spinner popup from a list it holds by reference, one TextView per row
 * with the item's icon at its left and its title beside it. A row view handed back for reuse is
 * only refilled, never restyled.
 */
package com.s8.launcher.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The rows of a SimpleSpinner's list: each item's icon and title. */
public class SimpleDropDownAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<DropDownItem> mItems;

    public SimpleDropDownAdapter(Context context, List<DropDownItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DropDownItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Reports the item's own id rather than its position, so listeners get the menu id.
        return mItems.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is assumed to be one of these TextViews; only a new one gets styled.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(mContext);
            // This is 12 dp in pixels, for example 24 px at density 2; the right side gets twice
            // that.
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding * 2, padding);
            row.setCompoundDrawablePadding(padding);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextColor(0xFF212121);
        }
        DropDownItem item = mItems.get(position);
        row.setText(item.title);
        row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
        return row;
    }

    /** A menu entry: the id the listener dispatches on, its title and its icon resource. */
    public static class DropDownItem {
        public final int id;
        public final String title;
        public final int icon;

        public DropDownItem(int id, String title, int icon) {
            this.id = id;
            this.title = title;
            this.icon = icon;
        }
    }
}

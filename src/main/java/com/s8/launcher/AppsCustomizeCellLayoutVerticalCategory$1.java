/*
 * Builds its row list once, at construction, by walking the apps in the given order and inserting
 * a String header whenever the first letter changes, so rows mixes String headers with AppInfo
 * apps. Headers are view type 0 and cannot be tapped. Apps are type 1 and are drawn as rows by the
 * pane's bindIcon.
 */
package com.s8.launcher;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The apps in their order, a letter header before the first app of each letter ("#" for others). */
final class AppsCustomizeCellLayoutVerticalCategory$1 extends BaseAdapter {
    final AppsCustomizePagedView pane;
    final int textColor;
    final ArrayList<Object> rows = new ArrayList<Object>();

    AppsCustomizeCellLayoutVerticalCategory$1(AppsCustomizePagedView pane, List<AppInfo> items, int textColor) {
        this.pane = pane;
        this.textColor = textColor;
        String letter = null;
        for (AppInfo app : items) {
            // An empty title gives "#". Otherwise the first character is upper-cased, so "maps"
            // gives "M" and "2048" gives "2", which the next check turns into "#".
            String first = String.valueOf(app.title).isEmpty() ? "#" : String.valueOf(app.title).substring(0, 1).toUpperCase();
            if (!Character.isLetter(first.charAt(0))) {
                first = "#";
            }
            // A header is added only when the letter differs from the one before, so the apps must
            // already be grouped by letter: in the order Apple, Bank, Atlas, "A" appears twice.
            if (!first.equals(letter)) {
                rows.add(letter = first);
            }
            rows.add(app);
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof AppInfo) {
            return pane.bindIcon((AppInfo) row, convertView, parent, true, textColor);
        }
        // A header position only gets back a header view, since ListView recycles views by type;
        // padding, style and text are still set on every call.
        TextView header = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
        // With 8dp as the unit, a header gets 16dp on the left, 8dp on top and on the right, and
        // none below.
        int padding = DynamicGrid.pxFromDp(8, parent.getResources().getDisplayMetrics());
        header.setPadding(2 * padding, padding, padding, 0);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setTextColor(textColor);
        header.setText((String) row);
        return header;
    }
}

/*
 * A plain ListView that shows the rows of the adapter it is given; getAppsListView returns the
 * view itself so the pane can scroll it.
 */
package com.s8.launcher;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;

/** The "list" drawer style: one app a row, the icon beside the name. */
public class AppsCustomizeCellLayoutList extends ListView {

    AppsCustomizeCellLayoutList(Context context, ListAdapter adapter) {
        super(context);
        setAdapter(adapter);
    }

    public ListView getAppsListView() {
        return this;
    }
}

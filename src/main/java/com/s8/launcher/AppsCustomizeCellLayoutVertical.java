/*
 * A GridView that is given its column count and adapter at construction; the getter returns the
 * view itself, which the pane uses to jump to an item with setSelection.
 */
package com.s8.launcher;

import android.content.Context;
import android.widget.GridView;
import android.widget.ListAdapter;

/** The "vertical" drawer style: all apps in one grid that scrolls up and down. */
public class AppsCustomizeCellLayoutVertical extends GridView {

    AppsCustomizeCellLayoutVertical(Context context, ListAdapter adapter, int columns) {
        super(context);
        setNumColumns(columns);
        setAdapter(adapter);
    }

    public GridView getAppsCustomizeVerticalContainer() {
        return this;
    }
}

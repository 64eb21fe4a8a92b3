/*
 * At construction it sets up a grid layout manager with the given column count and an adapter over
 * the pane's items. The getter returns the view itself, and the pane casts its layout manager to
 * LinearLayoutManager to scroll it.
 */
package com.s8.launcher;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.s8.launcher.allapps.AllAppsRecyclerView;

import java.util.List;

/** The "N_vertical" drawer style: one scrolling grid with a fast scroll bar at its edge. */
public class AppsCustomizeCellLayoutNVertical extends AllAppsRecyclerView {

    AppsCustomizeCellLayoutNVertical(Context context, AppsCustomizePagedView pane, List<AppInfo> items,
            int columns, int textColor) {
        super(context);
        setLayoutManager(new GridLayoutManager(context, columns));
        setAdapter(new AppsCustomizeCellLayoutNVertical$1(this, pane, items, textColor));
    }

    public AllAppsRecyclerView getAppsCustomizeVerticalContainer() {
        return this;
    }
}

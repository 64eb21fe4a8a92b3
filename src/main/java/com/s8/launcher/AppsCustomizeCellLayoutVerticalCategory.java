/*
 * A ListView whose adapter is built once here from the given items, so a changed app list needs a
 * new view. The getter returns the view itself.
 */
package com.s8.launcher;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.List;

/** The "vertical_category" drawer style: one scrolling list of the apps under a header per first letter. */
public class AppsCustomizeCellLayoutVerticalCategory extends ListView {

    AppsCustomizeCellLayoutVerticalCategory(Context context, AppsCustomizePagedView pane, List<AppInfo> items, int textColor) {
        super(context);
        setAdapter(new AppsCustomizeCellLayoutVerticalCategory$1(pane, items, textColor));
    }

    public AbsListView getCategoryListView() {
        return this;
    }
}

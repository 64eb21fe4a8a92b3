package com.s8.launcher;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A drawer page listing the apps by category; no drawer style that the settings offer shows it. */
public class AppsCustomizeCellLayoutVerticalCategory extends ListView {

    AppsCustomizeCellLayoutVerticalCategory(Context context, ListAdapter adapter) {
        super(context);
        setAdapter(adapter);
    }

    public AbsListView getCategoryListView() {
        return this;
    }
}

package com.s8.launcher;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.s8.launcher.allapps.AllAppsRecyclerView;
import com.tormedex.theme.slauncher.galaxy.s9.R;

import java.util.List;

/** The "N_vertical" drawer style: one scrolling grid with a fast scroll bar at its edge. */
public class AppsCustomizeCellLayoutNVertical extends AllAppsRecyclerView {

    AppsCustomizeCellLayoutNVertical(Context context, final AppsCustomizePagedView pane, final List<AppInfo> items,
            int columns, final int textColor) {
        super(context);
        setLayoutManager(new GridLayoutManager(context, columns));
        setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.apps_customize_application, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                pane.bindIcon(items.get(position), holder.itemView, AppsCustomizeCellLayoutNVertical.this, false, textColor);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    public AllAppsRecyclerView getAppsCustomizeVerticalContainer() {
        return this;
    }
}

/*
 * Flips one stored setting when a row's switch icon is tapped. The position captured at bind time
 * selects the preference file and key, using the same mapping as ToggleAdapter. The current value
 * is read with the same default, and its inverse is written back with commit. The whole list is
 * then rebound so onBindViewHolder repaints every row from the stored values.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Context;
import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.side.SidebarContainerView;

final class ToggleClickListener implements View.OnClickListener {
    final ToggleAdapter adapter;
    /**
     * Fixed when onBindViewHolder creates the listener; a new listener is made on every bind, so
     * it stays matched to the row it is attached to.
     */
    final int position;
    final ToggleViewHolder holder;

    ToggleClickListener(ToggleAdapter toggleAdapter, int position, ToggleViewHolder itemHolder) {
        this.adapter = toggleAdapter;
        this.position = position;
        this.holder = itemHolder;
    }

    @Override
    public final void onClick(View view) {
        boolean on = false;
        if (position == 0) {
            // Reassigning adapter.prefs leaves the adapter's shared field pointing at this file
            // afterwards.
            adapter.prefs = adapter.context.getSharedPreferences("ShowMemoryClean", Context.MODE_PRIVATE);
            on = adapter.prefs.getBoolean("showMemoryClean", true);
            if (on) {
                // commit writes synchronously, so the new value is stored before
                // notifyDataSetChanged triggers the rebind that reads it back.
                adapter.prefs.edit().putBoolean("showMemoryClean", false).commit();
            } else {
                adapter.prefs.edit().putBoolean("showMemoryClean", true).commit();
            }
        } else if (position == 1) {
            adapter.prefs = adapter.context.getSharedPreferences("ShowBatteryManage", Context.MODE_PRIVATE);
            on = adapter.prefs.getBoolean("showBatteryManage", true);
            if (on) {
                adapter.prefs.edit().putBoolean("showBatteryManage", false).commit();
            } else {
                adapter.prefs.edit().putBoolean("showBatteryManage", true).commit();
            }
        } else if (position == 2) {
            adapter.prefs = adapter.context.getSharedPreferences("ShowStorageManage", Context.MODE_PRIVATE);
            on = adapter.prefs.getBoolean("showStorageManage", true);
            if (on) {
                adapter.prefs.edit().putBoolean("showStorageManage", false).commit();
            } else {
                adapter.prefs.edit().putBoolean("showStorageManage", true).commit();
            }
        } else if (position == 3) {
            adapter.prefs = adapter.context.getSharedPreferences("LoadNews", Context.MODE_PRIVATE);
            // The default matches ToggleAdapter's, so an unset key reads the same here as on
            // screen.
            on = adapter.prefs.getBoolean("load_news", SidebarContainerView.defaultLoadNews);
            if (on) {
                adapter.prefs.edit().putBoolean("load_news", false).commit();
            } else {
                adapter.prefs.edit().putBoolean("load_news", true).commit();
            }
        }
        adapter.styleToggle(on, holder.title, holder.toggleIcon);
        // Rebinding re-reads each flag, so the tapped row ends up drawn from the newly committed
        // value.
        adapter.notifyDataSetChanged();
    }
}

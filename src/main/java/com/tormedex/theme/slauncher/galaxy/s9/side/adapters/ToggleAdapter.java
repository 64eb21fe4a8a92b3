/*
 * Lists on/off setting rows for the sidebar, each backed by a boolean in its own SharedPreferences
 * file. Rows 0 to 3 map to the memory clean, battery manage, storage manage and news loading
 * flags. onBindViewHolder reads the row's stored flag and styleToggle paints it, while
 * ToggleClickListener flips the flag and asks for a rebind. The prefs field is shared with
 * ToggleClickListener and points at whichever file was opened last.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.SidebarContainerView;

import java.util.ArrayList;

public final class ToggleAdapter
        extends RecyclerView.Adapter {
    /**
     * Also read by ToggleClickListener to open the same preference files.
     */
    Context context;
    /**
     * Row titles as CharSequence, indexed by position; the list size sets the row count.
     */
    private ArrayList items = new ArrayList();
    /**
     * Read once in the constructor from the default preferences key "sidebar_night_key", so a
     * later change only applies to a new adapter.
     */
    private boolean nightMode = false;
    SharedPreferences prefs;
    private RecyclerView recyclerView;
    private boolean showBatteryManage;
    private boolean showMemoryClean;
    private boolean showNews;
    private boolean showStorageManage;

    public ToggleAdapter(Context context, ArrayList arrayList, RecyclerView recyclerView)
    {
        this.nightMode = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sidebar_night_key", false);
        this.items = arrayList;
        this.prefs = context.getSharedPreferences("LoadNews", Context.MODE_PRIVATE);
        // The constructor seeds the four cached flags with the same defaults the bind code uses:
        // defaultLoadNews for news and true for the other three.
        this.showNews = this.prefs.getBoolean("load_news", SidebarContainerView.defaultLoadNews);
        this.prefs = context.getSharedPreferences("ShowMemoryClean", Context.MODE_PRIVATE);
        this.showMemoryClean = this.prefs.getBoolean("showMemoryClean", true);
        this.prefs = context.getSharedPreferences("ShowBatteryManage", Context.MODE_PRIVATE);
        this.showBatteryManage = this.prefs.getBoolean("showBatteryManage", true);
        this.prefs = context.getSharedPreferences("ShowStorageManage", Context.MODE_PRIVATE);
        this.showStorageManage = this.prefs.getBoolean("showStorageManage", true);
        this.recyclerView = recyclerView;
        this.context = context;
    }

    /**
     * An on row gets the toggle_on drawable and an off row gets toggle_off. Each state has two
     * colour literals, and nightMode picks which one the title uses.
     */
    public final void styleToggle(boolean toggled, TextView title, ImageView icon)
    {
        if (toggled)
        {
            title.setTextColor(Color.parseColor(this.nightMode ? "#ffffff" : "#ff666666"));
            icon.setImageResource(R.drawable.toggle_on);
        }
        else
        {
            title.setTextColor(Color.parseColor(this.nightMode ? "#999999" : "#ffcccccc"));
            icon.setImageResource(R.drawable.toggle_off);
        }
    }

    @Override
    public final int getItemCount()
    {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ToggleViewHolder itemHolder = (ToggleViewHolder)holder;
        itemHolder.title.setText((CharSequence)this.items.get(position));
        itemHolder.toggleIcon.setOnClickListener(new ToggleClickListener(this, position, itemHolder));
        // Each bind re-reads the flag from its file rather than the cached field, so a value
        // written by ToggleClickListener shows after notifyDataSetChanged. Positions past 3 get a
        // title and listener but are not styled.
        if (position == 0)
        {
            this.prefs = this.context.getSharedPreferences("ShowMemoryClean", Context.MODE_PRIVATE);
            this.showMemoryClean = this.prefs.getBoolean("showMemoryClean", true);
            styleToggle(this.showMemoryClean, itemHolder.title, itemHolder.toggleIcon);
        }
        else if (position == 1)
        {
            this.prefs = this.context.getSharedPreferences("ShowBatteryManage", Context.MODE_PRIVATE);
            this.showBatteryManage = this.prefs.getBoolean("showBatteryManage", true);
            styleToggle(this.showBatteryManage, itemHolder.title, itemHolder.toggleIcon);
        }
        else if (position == 2)
        {
            this.prefs = this.context.getSharedPreferences("ShowStorageManage", Context.MODE_PRIVATE);
            this.showStorageManage = this.prefs.getBoolean("showStorageManage", true);
            styleToggle(this.showStorageManage, itemHolder.title, itemHolder.toggleIcon);
        }
        else if (position == 3)
        {
            this.prefs = this.context.getSharedPreferences("LoadNews", Context.MODE_PRIVATE);
            this.showNews = this.prefs.getBoolean("load_news", SidebarContainerView.defaultLoadNews);
            styleToggle(this.showNews, itemHolder.title, itemHolder.toggleIcon);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type)
    {
        // Inflated against the parent with attachToRoot false, so layout params come from the
        // parent while RecyclerView does the attaching.
        return new ToggleViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.toggle_item, group, false));
    }
}

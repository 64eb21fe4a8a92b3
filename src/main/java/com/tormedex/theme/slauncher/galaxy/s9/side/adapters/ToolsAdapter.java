/*
 * Shows the sidebar tool shortcuts, each item a BubbleTextView whose top compound drawable and
 * text are copied into an ItemHolder row. The row position picks the click handler: torch, camera,
 * calculator, ring and eye protection for positions 0 to 4, and ToolClickListener with the item
 * for any later row. The camera field is shared state that CameraClickListener releases and clears
 * before opening the camera.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.content.Context;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tormedex.theme.slauncher.galaxy.s9.R;
import com.tormedex.theme.slauncher.galaxy.s9.side.BubbleTextView;
import com.tormedex.theme.slauncher.galaxy.s9.side.holder.ItemHolder;

import java.util.List;

public final class ToolsAdapter extends RecyclerView.Adapter
{
    Camera camera;
    Context context;
    List items;
    LayoutInflater inflater;

    public ToolsAdapter(Context context, List list)
    {
        this.context = context;
        this.items = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemCount()
    {
        // A null list counts as empty instead of throwing.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position)
    {
        // Position 0 gets view type 1 and every other row gets type 2.
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // Null entries are skipped, so a recycled holder keeps its earlier icon, title and
        // listener.
        if (this.items.get(position) != null) {
            // getCompoundDrawables returns left, top, right and bottom drawables, so index 1 is
            // the drawable shown above the text.
            itemHolder.icon.setImageDrawable(((BubbleTextView) this.items.get(position)).getCompoundDrawables()[1]);
            itemHolder.title.setText(((BubbleTextView) this.items.get(position)).getText());
            if (position == 0) {
                // The torch listener gets the "SharedPreTools" file, the same file the camera
                // listener reads the light flag from.
                itemHolder.container.setOnClickListener(new TorchClickListener(this,
                        this.context.getSharedPreferences("SharedPreTools", Context.MODE_PRIVATE)));
            } else if (position == 1) {
                itemHolder.container.setOnClickListener(new CameraClickListener(this));
            } else if (position == 2) {
                itemHolder.container.setOnClickListener(new CalcClickListener(this));
            } else if (position == 3) {
                itemHolder.container.setOnClickListener(new RingClickListener(this));
            } else if (position == 4) {
                itemHolder.container.setOnClickListener(new EyeProtectClickListener(this));
            } else {
                itemHolder.container.setOnClickListener(new ToolClickListener(this, (BubbleTextView) this.items.get(position)));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type)
    {
        if (type == 1) {
            return new ItemHolder(this.context, inflater.inflate(R.layout.tool_item, group, false));
        }
        return new ItemHolder(this.context, inflater.inflate(R.layout.tool_item, group, false));
    }
}

/*
 * Holds the title text and switch icon of one toggle_item row for ToggleAdapter.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.tormedex.theme.slauncher.galaxy.s9.R;


public final class ToggleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView title;
    public ImageView toggleIcon;

    public ToggleViewHolder(View view)
    {
        super(view);
        // The row root gets an empty click handler, so tapping the row itself does nothing; only
        // toggleIcon, wired in onBindViewHolder, flips the setting.
        view.setOnClickListener(this);
        this.title = (TextView)view.findViewById(R.id.toggleTitle);
        this.toggleIcon = ((ImageView)view.findViewById(R.id.toggleIcon));
    }

    @Override
    public final void onClick(View view) {
    }
}

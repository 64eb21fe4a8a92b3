/*
 * Feeds EditInfoActivity's template grid straight from its mDatas list, so the grid's length and
 * order follow that list. Each cell shows the drawable for its id and keeps its position as the
 * view tag. The adapter itself is the click listener for every cell; it reads that tag back and
 * passes it to the listener the activity set.
 */
package com.s8.launcher;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormedex.theme.slauncher.galaxy.s9.R;

final class TemplateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    final EditInfoActivity activity;
    private OnItemClickListener mOnItemClickListener = null;

    TemplateListAdapter(EditInfoActivity activity) {
        super();
        this.activity = activity;
    }

    public final int getItemCount() {
        return activity.mDatas.size();
    }

    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TemplateListHolder mTemplateListHolder = (TemplateListHolder) holder;
        // Entries are unboxed from the raw list, so each one must be an Integer resource id.
        Drawable drawable = activity.getResources().getDrawable(((Integer) activity.mDatas.get(position)).intValue());
        mTemplateListHolder.iv.setImageDrawable(drawable);
        // Only the last two cells, the image picker and the icon pack, carry a label. Template
        // cells hide theirs, and a recycled cell shows its label again.
        if (position == activity.mDatas.size() - 1) {
            mTemplateListHolder.tv.setText(activity.getResources().getString(R.string.edit_app_icon_pic));
            mTemplateListHolder.tv.setVisibility(View.VISIBLE);
        } else if (position == activity.mDatas.size() - 2) {
            mTemplateListHolder.tv.setText(activity.getResources().getString(R.string.edit_app_icon_pack));
            mTemplateListHolder.tv.setVisibility(View.VISIBLE);
        } else {
            mTemplateListHolder.tv.setVisibility(View.GONE);
        }

        // The tag is rewritten on every bind, so a recycled view reports its current position.
        holder.itemView.setTag(position);

    }

    public final void onClick(View v) {
        // Clicks before a listener is set are dropped.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.edit_info_template_item, parent, false);
        view.setOnClickListener(this);
        return new TemplateListHolder(activity, view);
    }

    public final void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}

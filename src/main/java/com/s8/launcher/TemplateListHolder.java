/*
 * Holds one template cell's image and label views for TemplateListAdapter, looked up once when the
 * cell is inflated.
 */
package com.s8.launcher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

final class TemplateListHolder extends RecyclerView.ViewHolder {
    final EditInfoActivity activity;
    ImageView iv;
    TextView tv;

    public TemplateListHolder(EditInfoActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        iv = (ImageView) itemView.findViewById(R.id.template_item);
        tv = (TextView) itemView.findViewById(R.id.tv_template);
    }
}

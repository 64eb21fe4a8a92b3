/*
 * Binds one app row of the tool picker: it looks up the icon, label and checkbox views once, and
 * turns a tap anywhere on the row into a listener call.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	final AppsAdapter adapter;
	ImageView icon;
	int position;
	TextView label;
	private OnRowClickListener listener;
	CheckBox checkBox;
	
	public AppViewHolder(AppsAdapter adapter, View itemView, OnRowClickListener listener) {
		super(itemView);
		this.adapter = adapter;
		this.icon = (ImageView) itemView.findViewById(R.id.icon);
		this.label = (TextView) itemView.findViewById(R.id.label);
		this.checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
		itemView.setOnClickListener(this);
		this.listener = listener;
	}
	
	public final void onClick(View view) {
		if (this.listener != null) {
			// The listener gets the checkbox rather than the row view, so it can flip the box,
			// which then fires the row's CheckChangeListener.
			this.listener.onRowClick(this.checkBox);
		}
	}
}

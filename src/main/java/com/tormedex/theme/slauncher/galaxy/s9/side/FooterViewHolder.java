/*
 * Holds the picker list's footer row; AppsAdapter creates it for the last position and sizes it to
 * the navigation bar height when there is one.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tormedex.theme.slauncher.galaxy.s9.R;

final class FooterViewHolder extends RecyclerView.ViewHolder {
	final AppsAdapter adapter;
	View footerView;
	
	public FooterViewHolder(AppsAdapter adapter, View itemView) {
		super(itemView);
		this.adapter = adapter;
		this.footerView = itemView.findViewById(R.id.footer);
	}
}

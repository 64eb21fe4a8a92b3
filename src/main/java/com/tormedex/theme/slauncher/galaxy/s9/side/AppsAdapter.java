/*
 * Feeds the tool picker's RecyclerView with one row per AppInfo and a trailing footer that is
 * sized to the navigation bar. Each row's checkbox state comes from checkedPositions. Binding
 * seeds that map from the activity's selectedTools, and the CheckChangeListener attached to each
 * row keeps it current. A row tap flips the checkbox through onRowClick.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import com.tormedex.theme.slauncher.galaxy.s9.side.utils.NavBarUtils;

import java.util.HashMap;
import java.util.List;

final class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnRowClickListener{
	final ChooseAppsActivity activity;
	/**
	 * Maps an adapter position to the label of each row currently shown as checked.
	 */
	HashMap<Integer, String> checkedPositions = new HashMap<>();
	Context context;
	private List<AppInfo> apps;
	private LayoutInflater inflater;

	public AppsAdapter(ChooseAppsActivity activity, Context context, List<AppInfo> apps) {
		this.activity = activity;
		this.context = context;
		this.apps = apps;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Flipping the box fires its CheckChangeListener, which enforces the five-tool limit and may
	 * uncheck the box again.
	 */
	public final void onRowClick(View view) {
		CheckBox checkBox = (CheckBox) view;
		if (checkBox.isChecked()) {
			checkBox.setChecked(false);
		} else {
			checkBox.setChecked(true);
		}
	}

	// one extra row at the end for the footer
	@Override
	public final int getItemCount() {
		return this.apps.size() + 1;
	}
	
	@Override
	public final int getItemViewType(int position) {
		// Each position is its own view type, so onCreateViewHolder can spot the footer as
		// viewType == getItemCount() - 1, and holders are never shared between positions.
		return position;
	}
	
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (position == getItemCount() - 1) {
			if (NavBarUtils.hasNavigationBar(this.context)) {
				ViewGroup.LayoutParams params = ((FooterViewHolder) holder).footerView.getLayoutParams();
				params.height = NavBarUtils.getNavigationBarHeight(this.context);
				((FooterViewHolder) holder).footerView.setLayoutParams(params);
			}
		} else {
			String appLabel = this.apps.get(position).label;
			((AppViewHolder) holder).position = position;
			// A label that is already selected is recorded under its position, so the checkbox
			// below and CheckChangeListener agree about that row.
			if (activity.selectedTools != null && activity.selectedTools.contains(appLabel)) {
				checkedPositions.put(((AppViewHolder) holder).position, appLabel);
			}
			((AppViewHolder) holder).icon.setImageDrawable(this.apps.get(position).icon);
			((AppViewHolder) holder).label.setText(this.apps.get(position).label);
			// Sets the state in both branches so a rebound holder does not keep a stale checkmark.
			if (checkedPositions.containsKey(((AppViewHolder) holder).position)) {
				((AppViewHolder) holder).checkBox.setChecked(true);
			}
			else {
				((AppViewHolder) holder).checkBox.setChecked(false);
			}
			((AppViewHolder) holder).checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, holder, appLabel));
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == getItemCount() - 1) {
			View footerView = inflater.inflate(R.layout.footer_layout, parent, false);
			return new FooterViewHolder(this, footerView);
		}
		return new AppViewHolder(this, inflater.inflate(R.layout.item_layout, parent, false), this);
	}
}

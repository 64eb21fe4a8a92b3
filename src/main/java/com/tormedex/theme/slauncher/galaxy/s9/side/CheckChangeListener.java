/*
 * Keeps the tool picker's selection in step with a row checkbox. Unchecking removes the label from
 * selectedTools and checkedPositions. Checking adds it unless five tools are already selected.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.Toast;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final AppsAdapter adapter;
	final RecyclerView.ViewHolder holder;
	final String appName;

	CheckChangeListener(AppsAdapter adapter, RecyclerView.ViewHolder holder, String appName) {
		this.adapter = adapter;
		this.holder = holder;
		this.appName = appName;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {  
		// The containsKey tests make the handler do nothing when the event already matches the
		// map.
		if (!isChecked && adapter.checkedPositions.containsKey(((AppViewHolder) holder).position)){
			adapter.activity.selectedTools.remove(this.appName);
			adapter.checkedPositions.remove(((AppViewHolder) holder).position);
		}
		else if (isChecked && !adapter.checkedPositions.containsKey(((AppViewHolder) holder).position)){
			// At the limit the box is reset. That setChecked(false) re-enters this method and has
			// no effect, because the position was never added. Example: with five saved, checking
			// a sixth shows the toast.
			if (adapter.activity.selectedTools.size() >= 5) {
				((AppViewHolder) holder).checkBox.setChecked(false);
				Toast.makeText(adapter.context, "You can select up to 5", Toast.LENGTH_SHORT).show();
			} else {
				adapter.activity.selectedTools.add(this.appName);
				adapter.checkedPositions.put(((AppViewHolder) holder).position, this.appName);
			}
		}
	}
}

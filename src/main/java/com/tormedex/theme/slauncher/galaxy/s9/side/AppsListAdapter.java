/*
 * Shows CleanerActivity's mAppsListItem list of AppItem objects in a ListView. It reads the list
 * afresh on every call, so notifyDataSetChanged shows edits made elsewhere. Each row shows the
 * name, size text, icon and checked flag.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormedex.theme.slauncher.galaxy.s9.R;

import com.battery.model.AppItem;

final class AppsListAdapter extends BaseAdapter {
	final CleanerActivity activity;

	AppsListAdapter(CleanerActivity activity) {
		this.activity = activity;
	}

	public final int getCount() {
		return this.activity.mAppsListItem.size();
	}

	public final Object getItem(int position) {
		// Returns the position itself rather than the AppItem; ItemToggleListener reads
		// mAppsListItem directly instead.
		return position;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		AppRowHolder holder = null;
		// A null convertView means there is no recycled row, so one is inflated and its holder
		// stored as the tag; otherwise the tag's holder is reused.
		if (view == null) {
			view = LayoutInflater.from(this.activity.getBaseContext()).inflate(R.layout.row_layout, null);
			holder = new AppRowHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.sizeView = (TextView) view.findViewById(R.id.size);
			holder.iconView = (ImageView) view.findViewById(R.id.iconView);
			holder.checkBox = (CheckBox) view.findViewById(R.id.rowCheckBox);
			view.setTag(holder);
		} else {
			holder = (AppRowHolder) view.getTag();
		}
		AppItem appInfo = (AppItem) this.activity.mAppsListItem.get(position);
		holder.nameView.setText(appInfo.appName);
		holder.sizeView.setText(appInfo.getSizeText());
		holder.iconView.setImageDrawable(appInfo.icon);
		holder.checkBox.setChecked(appInfo.isChecked());
		return view;
	}
}

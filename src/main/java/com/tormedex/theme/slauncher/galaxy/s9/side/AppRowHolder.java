/*
 * Holds one list row's checkbox, name, icon and size views; AppsListAdapter stores it as the row's
 * tag and reuses it when the row is recycled.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class AppRowHolder {
	final AppsListAdapter adapter;
	CheckBox checkBox;
	TextView nameView;
	ImageView iconView;
	TextView sizeView;

	AppRowHolder(AppsListAdapter adapter) {
		this.adapter = adapter;
	}
}

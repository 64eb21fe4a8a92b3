/*
 * Callback from AppViewHolder when a row is tapped; it receives that row's checkbox.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.view.View;

public interface OnRowClickListener {
	public void onRowClick(View view);
}

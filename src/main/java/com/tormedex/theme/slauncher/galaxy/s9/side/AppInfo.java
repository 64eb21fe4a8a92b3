package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.graphics.drawable.Drawable;

/**
 * Picker entry. packageName is both the label shown in the row and the value kept in
 * selectedTools.
 */
final class AppInfo {
	public Drawable icon;
	public String packageName;

	AppInfo() {
	}
}

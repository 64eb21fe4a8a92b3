package com.tormedex.theme.slauncher.galaxy.s9.side;

import android.graphics.drawable.Drawable;

/**
 * Picker entry. label is both the text shown in the row and the value kept in
 * selectedTools.
 */
final class AppInfo {
	public Drawable icon;
	public String label;

	AppInfo() {
	}
}

/*
 * Sorts AppItem entries by codeSize; Long.compare avoids the overflow that subtracting two long
 * sizes could cause.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import com.battery.model.AppItem;

import java.util.Comparator;

final class CodeSizeComparator implements Comparator<Object> {
	final CleanerActivity activity;

	CodeSizeComparator(CleanerActivity activity) {
		this.activity = activity;
	}

	public final int compare(Object lhs, Object rhs) {
		AppItem lhsAppInfo = (AppItem) lhs;
		AppItem rhsAppInfo = (AppItem) rhs;
		// Largest code size first, because rhs is compared with lhs.
		return Long.compare(rhsAppInfo.codeSize, lhsAppInfo.codeSize);
	}
}

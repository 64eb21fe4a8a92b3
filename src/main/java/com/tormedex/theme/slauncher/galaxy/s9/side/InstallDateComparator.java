/*
 * Sorts AppItem entries, given as plain Objects, by sortKey from largest to smallest for
 * CleanerActivity. compare casts both arguments before the guarded comparison, so a non-AppItem
 * throws ClassCastException rather than tying.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import com.battery.model.AppItem;

import java.util.Comparator;

final class InstallDateComparator implements Comparator<Object> {
	final CleanerActivity activity;

	InstallDateComparator(CleanerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Descending by sortKey, because the arguments are swapped. Any exception, such as a null key,
	 * makes the pair compare as equal.
	 */
	private static int compareReversed(AppItem appInfo1, AppItem appInfo2) {
		int i = 0;
		try {
			i = appInfo2.sortKey.compareTo(appInfo1.sortKey);
		} catch (Exception e) {
		}
		return i;
	}

	public final int compare(Object obj1, Object obj2) {
		return compareReversed((AppItem) obj1,(AppItem) obj2);
	}
}

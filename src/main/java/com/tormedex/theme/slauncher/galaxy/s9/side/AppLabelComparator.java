/*
 * Orders AppItem objects by appName with a Collator for the default locale, so the order follows
 * locale collation rules rather than raw char codes; an argument that is not an AppItem throws
 * ClassCastException.
 */
package com.tormedex.theme.slauncher.galaxy.s9.side;

import com.battery.model.AppItem;

import java.text.Collator;
import java.util.Comparator;

final class AppLabelComparator implements Comparator<Object> {
	private final Collator collator;
	final CleanerActivity activity;

	AppLabelComparator(CleanerActivity activity) {
		this.activity = activity;
		collator = Collator.getInstance();
	}
	public final int compare(Object lhs, Object rhs) {
		AppItem lhsAppInfo = (AppItem) lhs;
		AppItem rhsAppInfo = (AppItem) rhs;
		return collator.compare(lhsAppInfo.appName, rhsAppInfo.appName);
	}
}

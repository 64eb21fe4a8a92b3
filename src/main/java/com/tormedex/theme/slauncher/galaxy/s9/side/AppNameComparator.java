package com.tormedex.theme.slauncher.galaxy.s9.side;

import com.kk.liblauncher.text.SortNameConverter;

import java.text.Collator;
import java.util.Comparator;

/**
 * Sorts selected tools first and everything else by name. The name compared is the label
 * field.
 */
final class AppNameComparator implements Comparator<Object> {
	private Collator collator = Collator.getInstance();

	final ChooseAppsActivity activity;

	AppNameComparator(ChooseAppsActivity activity) {
		this.activity = activity;
	}

	public final int compare(Object obj1, Object obj2) {
		AppInfo app1 = (AppInfo) obj1;
		AppInfo app2 = (AppInfo) obj2;
		boolean app1Selected = false;
		boolean app2Selected = false;
		// With a null or empty selection, or a null label, neither entry counts as selected
		// and the order is by name alone.
		if (activity.selectedTools != null && !activity.selectedTools.isEmpty() && app1.label != null && app2.label != null) {
			if (activity.selectedTools.indexOf(app1.label) >= 0) {
				app1Selected = true;
			}
			if (activity.selectedTools.indexOf(app2.label) >= 0) {
				app2Selected = true;
			}
		}
		// selected entries come first, the rest is ordered by name
		if (app1Selected && !app2Selected) {
			return -1;
		}
		// True when both or neither entry is selected. The else branch is reached only when just
		// the second entry is selected.
		if (!app2Selected || app1Selected) {
			String app1Name = "";
			if (app1.label != null) {
				app1Name = app1.label.trim();
			}
			if (app1Name.length() == 0) {
				app1Name = "";
			} else if(!app1Name.substring(0,1).matches("[a-zA-Z]+")) {
				app1Name = SortNameConverter.getInstance().convert(app1Name);
			}
			String app2Name = "";
			if (app2.label != null) {
				app2Name = app2.label.trim();
			}
			if (app2Name.length() == 0) {
				app2Name = "";
			} else if(!app2Name.substring(0,1).matches("[a-zA-Z]+")) {
				app2Name = SortNameConverter.getInstance().convert(app2Name);
			}
			return this.collator.compare(app1Name, app2Name);
		} else {
			return 1;
		}
	}
}

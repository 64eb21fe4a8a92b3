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
		AppInfo contact1 = (AppInfo) obj1;
		AppInfo contact2 = (AppInfo) obj2;
		boolean contact1Exists = false;
		boolean contact2Exists = false;
		// With a null or empty selection, or a null label, neither entry counts as selected
		// and the order is by name alone.
		if (activity.selectedTools != null && !activity.selectedTools.isEmpty() && contact1.label != null && contact2.label != null) {
			if (activity.selectedTools.indexOf(contact1.label) >= 0) {
				contact1Exists = true;
			}
			if (activity.selectedTools.indexOf(contact2.label) >= 0) {
				contact2Exists = true;
			}
		}
		// selected entries come first, the rest is ordered by name
		if (contact1Exists && !contact2Exists) {
			return -1;
		}
		// True when both or neither entry is selected. The else branch is reached only when just
		// the second entry is selected.
		if (!contact2Exists || contact1Exists) {
			String contact1AppName = "";
			if (contact1.label != null) {
				contact1AppName = contact1.label.trim();
			}
			if (contact1AppName.length() == 0) {
				contact1AppName = "";
			} else if(!contact1AppName.substring(0,1).matches("[a-zA-Z]+")) {
				contact1AppName = SortNameConverter.getInstance().convert(contact1AppName);
			}
			String contact2AppName = "";
			if (contact2.label != null) {
				contact2AppName = contact2.label.trim();
			}
			if (contact2AppName.length() == 0) {
				contact2AppName  = "";
			} else if(!contact2AppName.substring(0,1).matches("[a-zA-Z]+")) {
				contact2AppName = SortNameConverter.getInstance().convert(contact2AppName);
			}
			return this.collator.compare(contact1AppName, contact2AppName);
		} else {
			return 1;
		}
	}
}

/*
 * Looks up both apps' precomputed keys and puts the smaller first, breaking ties by locale-aware
 * title order through a Collator. Every app compared must be in the map, or unboxing its null key
 * throws.
 */
package com.s8.launcher;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

/** Orders apps by their sort key, and apps of equal keys by name. */
final class AppsCustomizePagedView$1 implements Comparator<AppInfo> {
    final Map<AppInfo, Long> keys;
    final Collator collator = Collator.getInstance();

    AppsCustomizePagedView$1(Map<AppInfo, Long> keys) {
        this.keys = keys;
    }

    @Override
    public int compare(AppInfo a, AppInfo b) {
        int byKey = Long.compare(keys.get(a), keys.get(b));
        return byKey != 0 ? byKey : collator.compare(String.valueOf(a.title), String.valueOf(b.title));
    }
}

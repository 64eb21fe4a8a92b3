/*
 * Sorts component names by their stored launch count, highest first; every stored value must be an
 * Integer or the cast fails.
 */
package com.s8.launcher.data;

import java.util.Comparator;
import java.util.Map;

/** The most started first. */
final class DrawerSortByFavoriteManager$1 implements Comparator<String> {
    final Map<String, ?> counts;

    DrawerSortByFavoriteManager$1(Map<String, ?> counts) {
        this.counts = counts;
    }

    @Override
    public int compare(String a, String b) {
        return (Integer) counts.get(b) - (Integer) counts.get(a);
    }
}

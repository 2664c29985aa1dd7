/*
 * Orders AppUsageInfo entries by name with String.compareTo, which compares UTF-16 code units
 * case-sensitively, so "Zoo" sorts before "apple".
 */
package com.NorviRen.NetworkMonitor;

import java.util.Comparator;

public class NameComparator implements Comparator<AppUsageInfo> {
    final AppsUsageFragment fragment;

    public NameComparator(AppsUsageFragment fragment) {
        this.fragment = fragment;
    }

    public int compareName(AppUsageInfo left, AppUsageInfo right) {
        return left.name.compareTo(right.name);
    }

    @Override
    public int compare(AppUsageInfo lhs, AppUsageInfo rhs) {
        return compareName(lhs, rhs);
    }
}

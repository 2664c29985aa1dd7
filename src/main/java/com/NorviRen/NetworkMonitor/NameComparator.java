package com.NorviRen.NetworkMonitor;

import java.util.Comparator;

public class NameComparator implements Comparator {
    final AppsUsageFragment fragment;

    public NameComparator(AppsUsageFragment fragment) {
        this.fragment = fragment;
    }

    public int compareName(AppUsageInfo left, AppUsageInfo right) {
        return left.name.compareTo(right.name);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareName((AppUsageInfo) lhs, (AppUsageInfo) rhs);
    }
}

package com.NorviRen.NetworkMonitor;

import java.util.Comparator;

public class SentComparator implements Comparator {
    final AppsUsageFragment fragment;

    public SentComparator(AppsUsageFragment fragment) {
        this.fragment = fragment;
    }

    public int compareSent(AppUsageInfo left, AppUsageInfo right) {
        return Integer.valueOf((int) right.sent).compareTo((int) left.sent);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSent((AppUsageInfo) lhs, (AppUsageInfo) rhs);
    }
}

package com.NorviRen.NetworkMonitor;

import java.util.Comparator;

public class SentComparator implements Comparator {
    final AppsUsageFragment fragment;

    public SentComparator(AppsUsageFragment fragment) {
        this.fragment = fragment;
    }

    public int compareSent(AppUsageInfo left, AppUsageInfo right) {
        return Integer.valueOf((int) right.sendBytes).compareTo((int) left.sendBytes);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSent((AppUsageInfo) lhs, (AppUsageInfo) rhs);
    }
}

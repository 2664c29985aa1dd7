/*
 * Orders AppUsageInfo entries by sent bytes, largest first, because it compares right against left
 * after converting both counts to int.
 */
package com.NorviRen.NetworkMonitor;

import java.util.Comparator;

public class SentComparator implements Comparator<AppUsageInfo> {
    final AppsUsageFragment fragment;

    public SentComparator(AppsUsageFragment fragment) {
        this.fragment = fragment;
    }

    public int compareSent(AppUsageInfo left, AppUsageInfo right) {
        return Integer.valueOf((int) right.sendBytes).compareTo((int) left.sendBytes);
    }

    @Override
    public int compare(AppUsageInfo lhs, AppUsageInfo rhs) {
        return compareSent(lhs, rhs);
    }
}

/*
 * Orders AppUsageInfo entries by received bytes, largest first, because it compares right against
 * left after converting both counts to int.
 */
package com.NorviRen.NetworkMonitor;

import java.util.Comparator;

public class ReceivedComparator implements Comparator<AppUsageInfo> {
    final AppsUsageFragment fragment;

    public ReceivedComparator(AppsUsageFragment fragment) {
        this.fragment = fragment;
    }

    public int compareReceived(AppUsageInfo left, AppUsageInfo right) {
        return Integer.valueOf((int) right.receiveBytes).compareTo((int) left.receiveBytes);
    }

    @Override
    public int compare(AppUsageInfo lhs, AppUsageInfo rhs) {
        return compareReceived(lhs, rhs);
    }
}

/*
 * Scans installed apps in display-name order and keeps each one that requests the INTERNET
 * permission and whose received traffic is above the threshold. For each match it appends an
 * AppUsageInfo to the fragment's apps list. When the scan ends it sends message 100 to the
 * fragment's handler. AppsUsageHandler answers that message by re-running the sort of the selected
 * column, so the list is complete before it is sorted.
 */
package com.NorviRen.NetworkMonitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Message;

import java.util.Collections;
import java.util.List;

class AppUsageLoader implements Runnable {
    final AppsUsageFragment fragment;
    final Context context;
    /**
     * Compared with the uid's received bytes divided by DataUnits.kilobyte;
     * UsageLimitSelectListener passes 50 for its "50 KB" entry and 1024 for "1 MB".
     */
    final int threshold;

    AppUsageLoader(AppsUsageFragment fragment, Context context, int threshold) {
        this.fragment = fragment;
        this.context = context;
        this.threshold = threshold;
    }

    @Override
    public void run() {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        // Sorting first fixes the order in which entries are appended, before any column sort
        // runs.
        Collections.sort(packages, new ApplicationInfo.DisplayNameComparator(pm));

        for (ApplicationInfo app : packages) {
            try {
                PackageInfo pinfo = pm.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS);
                String[] permissions = pinfo.requestedPermissions;
                if (permissions != null) {
                    for (String permission : permissions) {
                        if (permission.equals("android.permission.INTERNET")) {
                            // TrafficStats returns UNSUPPORTED (-1) when per-uid counts are
                            // unavailable, which gives a negative value that no non-negative
                            // threshold passes.
                            double received = TrafficStats.getUidRxBytes(app.uid) / DataUnits.kilobyte;

                            if (received > threshold) {
                                CharSequence name = pm.getApplicationLabel(app);
                                AppUsageInfo appInfo = new AppUsageInfo();
                                appInfo.icon = pm.getApplicationIcon(pinfo.applicationInfo.packageName);
                                appInfo.name = name.toString();

                                // The stored counts are raw bytes, not the scaled value tested
                                // above.
                                appInfo.receiveBytes = TrafficStats.getUidRxBytes(app.uid);
                                appInfo.sendBytes = TrafficStats.getUidTxBytes(app.uid);

                                fragment.apps.add(appInfo);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // A failure for one app, such as a package that can no longer be found, skips only
                // that app, and the scan goes on.
                ex.printStackTrace();
            }
        }

        // Sent once after every app has been checked, even when none were added.
        fragment.handler.sendMessage(Message.obtain(fragment.handler, 100));
    }
}

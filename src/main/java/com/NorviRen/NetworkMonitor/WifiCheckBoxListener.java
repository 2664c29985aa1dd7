/*
 * Passes the Wi-Fi check box onto the chart. After a 35 ms buzz it hands the new checked state to
 * updateWifiSeries, on checking and unchecking alike.
 */
package com.NorviRen.NetworkMonitor;

import android.widget.CompoundButton;

class WifiCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    final DataUsageFragment fragment;

    WifiCheckBoxListener(DataUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.vibrator.vibrate(35);
        fragment.updateWifiSeries(isChecked);
    }
}

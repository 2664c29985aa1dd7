/*
 * Passes the mobile check box onto the chart. After a 35 ms buzz it hands the new checked state to
 * updateMobileSeries, on checking and unchecking alike.
 */
package com.NorviRen.NetworkMonitor;

import android.widget.CompoundButton;

class MobileCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    final DataUsageFragment fragment;

    MobileCheckBoxListener(DataUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.vibrator.vibrate(35);
        fragment.updateMobileSeries(isChecked);
    }
}

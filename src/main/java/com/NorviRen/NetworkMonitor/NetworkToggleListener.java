package com.NorviRen.NetworkMonitor;

import android.widget.CompoundButton;

class NetworkToggleListener implements CompoundButton.OnCheckedChangeListener {
    final DataUsageFragment fragment;

    NetworkToggleListener(DataUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.vibrator.vibrate(35);
        fragment.updateMobileSeries(isChecked);
    }
}

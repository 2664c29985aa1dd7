package com.NorviRen.NetworkMonitor;

import android.widget.CompoundButton;

class WifiCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DataUsageFragment fragment;

    WifiCheckListener(DataUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.vibrator.vibrate(35);
        fragment.wifiCheck.setChecked(false);
        fragment.mobileCheck.setChecked(true);
        fragment.refreshUsageView();
    }
}

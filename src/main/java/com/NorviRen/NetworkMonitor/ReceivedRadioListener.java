/*
 * Any change of the received radio, on or off, unchecks mobile, checks Wi-Fi and redraws the plot.
 * The check boxes' own listeners run only if their state actually changes.
 */
package com.NorviRen.NetworkMonitor;

import android.widget.CompoundButton;

class ReceivedRadioListener implements CompoundButton.OnCheckedChangeListener {
    final DataUsageFragment fragment;

    ReceivedRadioListener(DataUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.vibrator.vibrate(35);
        fragment.mobileCheckBox.setChecked(false);
        fragment.wifiCheckBox.setChecked(true);
        fragment.refreshPlot();
    }
}

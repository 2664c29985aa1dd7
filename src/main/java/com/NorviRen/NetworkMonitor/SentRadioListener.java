/*
 * Counterpart of ReceivedRadioListener. Any change of the sent radio unchecks Wi-Fi, checks mobile
 * and redraws the plot, and each box's listener runs only on a real state change.
 */
package com.NorviRen.NetworkMonitor;

import android.widget.CompoundButton;

class SentRadioListener implements CompoundButton.OnCheckedChangeListener {
    final DataUsageFragment fragment;

    SentRadioListener(DataUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.vibrator.vibrate(35);
        fragment.wifiCheckBox.setChecked(false);
        fragment.mobileCheckBox.setChecked(true);
        fragment.refreshPlot();
    }
}

/*
 * On a tap, buzzes for 35 ms and lets the fragment's updateNetworkSwitch react; the listener keeps
 * no state of its own.
 */
package com.NorviRen.NetworkMonitor;

import android.view.View;

class NetworkSwitchClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    NetworkSwitchClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrator.vibrate(35);
        fragment.updateNetworkSwitch();
    }
}

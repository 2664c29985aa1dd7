/*
 * Buzzes for 35 ms, then opens the colour picker bound to the download text colour view, so
 * ColorGridItemListener writes sendTextColor.
 */
package com.NorviRen.NetworkMonitor;

import android.view.View;

class DownloadColorClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    DownloadColorClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrator.vibrate(35);
        SettingsFragment.openColorPicker(fragment, fragment.downloadTextColorView);
    }
}

/*
 * Buzzes for 35 ms, then opens the icon picker over the download icon set, bound to the download
 * icon view, so IconGridItemListener writes sendIcon.
 */
package com.NorviRen.NetworkMonitor;

import android.view.View;

class DownloadIconClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    DownloadIconClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrator.vibrate(35);
        fragment.showIconPicker(fragment.downloadIconView, SettingsFragment.downloadIcons);
    }
}

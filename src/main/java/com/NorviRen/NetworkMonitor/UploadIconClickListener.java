/*
 * Buzzes for 35 ms, then opens the icon picker over the upload icon set, bound to the upload icon
 * view, so IconGridItemListener writes receiveIcon.
 */
package com.NorviRen.NetworkMonitor;

import android.view.View;

class UploadIconClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    UploadIconClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrator.vibrate(35);
        fragment.showIconPicker(fragment.uploadIconView, SettingsFragment.uploadIcons);
    }
}

/*
 * Cancel button of the number picker dialog: buzzes for 35 ms and dismisses fragment.dialog
 * without touching any setting.
 */
package com.NorviRen.NetworkMonitor;

import android.view.View;

class PickerCancelListener implements View.OnClickListener {
    final SettingsFragment fragment;

    PickerCancelListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrator.vibrate(35);
        fragment.dialog.dismiss();
    }
}

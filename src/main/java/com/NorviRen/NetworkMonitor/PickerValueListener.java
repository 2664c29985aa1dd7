package com.NorviRen.NetworkMonitor;

import android.widget.NumberPicker;
import android.widget.TextView;

class PickerValueListener implements NumberPicker.OnValueChangeListener {
    final SettingsFragment fragment;
    final TextView content;
    final String action;

    PickerValueListener(SettingsFragment fragment, TextView content, String action) {
        this.fragment = fragment;
        this.content = content;
        this.action = action;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        content.setText("Selected: " + newVal + " " + action);
    }
}

/*
 * Live caption for the number picker: each value change rewrites the content text. For example,
 * newVal 14 with unit "sp" shows "Selected: 14 sp". Only the caption changes here;
 * PickerOkListener saves the value.
 */
package com.NorviRen.NetworkMonitor;

import android.widget.NumberPicker;
import android.widget.TextView;

class PickerValueListener implements NumberPicker.OnValueChangeListener {
    final SettingsFragment fragment;
    final TextView content;
    final String unit;

    PickerValueListener(SettingsFragment fragment, TextView content, String unit) {
        this.fragment = fragment;
        this.content = content;
        this.unit = unit;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        content.setText("Selected: " + newVal + " " + unit);
    }
}

/*
 * OK button of the number picker dialog. It copies the picker's current value into
 * settings.textSize, posts message 105 to the fragment's handler, then dismisses the dialog.
 */
package com.NorviRen.NetworkMonitor;

import android.os.Message;
import android.view.View;
import android.widget.NumberPicker;

class PickerOkListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final NumberPicker picker;

    PickerOkListener(SettingsFragment fragment, NumberPicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrator.vibrate(35);
        // The value is read when OK is tapped, so whatever the wheel shows then, for example 14,
        // is kept.
        fragment.settings.textSize = picker.getValue();
        fragment.handler.sendMessage(Message.obtain(fragment.handler, 105));
        fragment.dialog.dismiss();
    }
}

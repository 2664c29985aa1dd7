/*
 * Buzzes for 35 ms and opens the number picker dialog titled "Text size", ranging from 8 to 30
 * with "sp" as unit; PickerOkListener saves the choice.
 */
package com.NorviRen.NetworkMonitor;

import android.view.View;

class TextSizeClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    TextSizeClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrator.vibrate(35);
        fragment.showNumberPickerDialog(8, 30, "Text size", "sp");
    }
}

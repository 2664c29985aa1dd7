/*
 * Saves the picked text style as its index in SettingsFragment.typefaceStyleNames and posts
 * message 104 to the handler. It then restyles the spinner through applySpinnerTypeface.
 */
package com.NorviRen.NetworkMonitor;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

class TextStyleSelectedListener implements AdapterView.OnItemSelectedListener {
    final SettingsFragment fragment;

    TextStyleSelectedListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.vibrator.vibrate(35);
        // indexOf compares with equals, so a picked item that is not among the names gives -1,
        // which is stored as it is.
        fragment.settings.typefaceStyle = Arrays.asList(SettingsFragment.typefaceStyleNames)
                .indexOf(parent.getItemAtPosition(position));
        fragment.handler.sendMessage(Message.obtain(fragment.handler, 104));
        fragment.applySpinnerTypeface();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

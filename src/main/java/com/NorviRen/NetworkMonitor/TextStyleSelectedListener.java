package com.NorviRen.NetworkMonitor;

import android.graphics.Typeface;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class TextStyleSelectedListener implements AdapterView.OnItemSelectedListener {
    final SettingsFragment fragment;

    TextStyleSelectedListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.vibrator.vibrate(35);
        switch ((String) parent.getItemAtPosition(position)) {
            case "Bold":
                fragment.settings.typefaceStyle = Typeface.BOLD;
                break;
            case "Bold_Italic":
                fragment.settings.typefaceStyle = Typeface.BOLD_ITALIC;
                break;
            case "Italic":
                fragment.settings.typefaceStyle = Typeface.ITALIC;
                break;
            case "Normal":
                fragment.settings.typefaceStyle = Typeface.NORMAL;
                break;
        }
        fragment.handler.sendMessage(Message.obtain(fragment.handler, 104));
        fragment.applySpinnerTypeface();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

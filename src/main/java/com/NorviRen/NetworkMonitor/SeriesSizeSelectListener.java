/*
 * Turns a spinner pick into a day count and reloads the chart. The text before the first space is
 * parsed, so every label must begin with a number and a space, or the parse throws.
 */
package com.NorviRen.NetworkMonitor;

import android.view.View;
import android.widget.AdapterView;

/**
 * Loads as many days as the chosen label names ("3 Days" loads 3) and charts them.
 */
class SeriesSizeSelectListener implements AdapterView.OnItemSelectedListener {
    final DataUsageFragment fragment;

    SeriesSizeSelectListener(DataUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.vibrator.vibrate(35);
        String label = (String) parent.getItemAtPosition(position);
        // For "7 Days", indexOf(' ') is 1, so substring(0, 1) gives "7", and loadUsage(7) runs
        // before refreshPlot draws it.
        fragment.loadUsage(Integer.parseInt(label.substring(0, label.indexOf(' '))));
        fragment.refreshPlot();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

/*
 * Shows only the seek bar that fits the chosen bar width style, then redraws the chart.
 */
package com.NorviRen.NetworkMonitor;

import android.view.View;
import android.widget.AdapterView;

import com.androidplot.xy.BarRenderer.BarWidthStyle;

class WidthStyleSelectListener implements AdapterView.OnItemSelectedListener {
    final DataUsageFragment fragment;

    WidthStyleSelectListener(DataUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.vibrator.vibrate(35);
        // The spinner holds BarWidthStyle values. FIXED_WIDTH shows the fixed width bar and
        // VARIABLE_WIDTH the gap bar; each hides the other with INVISIBLE, so the layout keeps its
        // space.
        switch ((BarWidthStyle) fragment.widthStyleSpinner.getSelectedItem()) {
            case FIXED_WIDTH:
                fragment.fixedWidthSeekBar.setVisibility(View.VISIBLE);
                fragment.variableGapSeekBar.setVisibility(View.INVISIBLE);
                break;
            case VARIABLE_WIDTH:
                fragment.fixedWidthSeekBar.setVisibility(View.INVISIBLE);
                fragment.variableGapSeekBar.setVisibility(View.VISIBLE);
                break;
        }
        // The plot refreshes even for a style with no case here, leaving both bars as they were.
        fragment.refreshPlot();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

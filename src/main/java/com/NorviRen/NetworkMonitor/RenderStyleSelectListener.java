/*
 * Redraws the chart after a 35 ms buzz whenever a render style is picked; the position and id are
 * not passed on.
 */
package com.NorviRen.NetworkMonitor;

import android.view.View;
import android.widget.AdapterView;

class RenderStyleSelectListener implements AdapterView.OnItemSelectedListener {
    final DataUsageFragment fragment;

    RenderStyleSelectListener(DataUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.vibrator.vibrate(35);
        fragment.refreshPlot();
    }

    /**
     * Clearing the selection leaves the chart as it is.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

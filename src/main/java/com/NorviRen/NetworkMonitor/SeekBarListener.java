/*
 * Redraws the data-usage plot on every progress change, whether the user or code made it; the
 * touch start and stop callbacks do nothing.
 */
package com.NorviRen.NetworkMonitor;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DataUsageFragment fragment;

    SeekBarListener(DataUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.refreshPlot();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

package com.NorviRen.NetworkMonitor;

import com.androidplot.ui.SeriesRenderer;
import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.XYPlot;

/**
 * A bar formatter whose renderer can swap in the fragment's selection formatter for one bar.
 */
class DataUsageBarFormatter extends BarFormatter {
    final DataUsageFragment fragment;

    public DataUsageBarFormatter(DataUsageFragment fragment, int fillColor, int borderColor) {
        super(fillColor, borderColor);
        this.fragment = fragment;
    }

    /** 
     * Returns the class that renders series using this formatter.
     */
    @Override
    public Class<? extends SeriesRenderer> getRendererClass() {
        return DataUsageBarRenderer.class;
    }

    /**
     * Returns a renderer that draws series using this formatter.
     */
    @Override
    public SeriesRenderer getRendererInstance(XYPlot plot) {
        // Each call builds a new renderer tied to the same fragment.
        return new DataUsageBarRenderer(fragment, plot);
    }
}

/*
 * Bar renderer that highlights the selected bar. DataUsageFragment.selectedPoint holds an index
 * and a series, and the bar matching both is drawn with the fragment's selectionFormatter.
 */
package com.NorviRen.NetworkMonitor;

import com.androidplot.xy.BarFormatter;
import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;

class DataUsageBarRenderer extends BarRenderer {
    final DataUsageFragment fragment;

    public DataUsageBarRenderer(DataUsageFragment fragment, XYPlot plot) {
        super(plot);
        this.fragment = fragment;
    }

    public DataUsageBarFormatter getHighlightedFormatter(int index, XYSeries series){
        // The series is matched by reference; with no selection, every bar uses its series' own
        // formatter.
        if (fragment.selectedPoint != null && fragment.selectedPoint.second == series && fragment.selectedPoint.first == index){
            return fragment.selectionFormatter;
        } else {
            return (DataUsageBarFormatter) getFormatter(series);
        }
    }

    @Override
    public BarFormatter getFormatter(int index, XYSeries series) {
        return getHighlightedFormatter(index, series);
    }
}

/*
 * Selects the chart point nearest to where a finger first lands, using the touch position in the
 * plot's own coordinates.
 */
package com.NorviRen.NetworkMonitor;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class PlotTouchListener implements View.OnTouchListener {
    final DataUsageFragment fragment;

    PlotTouchListener(DataUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.selectNearestPoint(new PointF(event.getX(), event.getY()));
        }
        // Returning true for every action claims the whole gesture, so the later move and up
        // events also come here and are ignored.
        return true;
    }
}

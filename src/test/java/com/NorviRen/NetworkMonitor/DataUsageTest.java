/*
 * Robolectric tests for the Data Usage bar chart. openDataUsage launches the app and stops its
 * threads. It then empties the "network" table, seeds fixed rows and opens the screen. bars(),
 * rendererSetting(), selectionLabel() and touchBar() read the plot back or touch it, so each test
 * can drive spinners, radios, check boxes, seek bars or touches and compare the results with the
 * seeded megabyte values.
 */
package com.NorviRen.NetworkMonitor;

import static com.NorviRen.NetworkMonitor.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.androidplot.ui.widget.TextLabelWidget;
import com.androidplot.ui.widget.Widget;
import com.androidplot.util.ValPixConverter;
import com.androidplot.xy.BarRenderer;
import com.androidplot.xy.BarRenderer.BarRenderStyle;
import com.androidplot.xy.BarRenderer.BarWidthStyle;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Ten days of usage: on day d, mobile received d MB and sent d/2 MB, Wi-Fi received 2d MB and
 * sent d/10 MB.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUsageTest {
    /**
     * A double keeps fractions, e.g. d * MB / 10 for day 1 is 104857.6 instead of being truncated.
     */
    static final double MB = 1048576;
    XYPlot plot;
    DataUsageFragment fragment;

    @Before
    public void openDataUsage() throws InterruptedException {
        launch();
        stopThreads(); // the service's recorder stays out of the rows below
        UsageDatabaseHelper db = new UsageDatabaseHelper(RuntimeEnvironment.getApplication());
        db.getWritableDatabase().delete("network", null, null);
        // These two rows use the keys "10000000" and "11000000" rather than day keys, and none of
        // the expected bars reflects them.
        db.insertUsage(new UsageRecord("10000000", 1, 1, 5, 5));
        db.insertUsage(new UsageRecord("11000000", 2, 2, 9, 9));
        for (int d = 1; d <= 10; d++) {
            // The fourth and fifth arguments are totals, so Wi-Fi is the total less the mobile
            // figure: received 3d - d = 2d MB, sent (d/2 + d/10) - d/2 = d/10 MB.
            db.insertUsage(new UsageRecord(String.format("202612%02d", d), d * MB, d * MB / 2, 3 * d * MB,
                    d * MB / 2 + d * MB / 10));
        }
        pick("Data Usage");
        fragment = (DataUsageFragment) screen();
        plot = (XYPlot) activity.findViewById(R.id.plot);
    }

    @After
    public void stop() throws InterruptedException {
        stopThreads();
    }

    /** Each shown series as "title: y0 y1 ...". */
    List<String> bars() {
        List<String> bars = new ArrayList<>();
        for (XYSeries series : plot.getSeriesSet()) {
            StringBuilder b = new StringBuilder(series.getTitle() + ":");
            for (int i = 0; i < series.size(); i++) b.append(" ").append(series.getY(i));
            bars.add(b.toString());
        }
        return bars;
    }

    Object rendererSetting(String name) throws Exception {
        // getDeclaredField on BarRenderer finds only fields declared there; the value is read off
        // the DataUsageBarRenderer instance the plot holds.
        Field field = BarRenderer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(plot.getRenderer(DataUsageBarRenderer.class));
    }

    String selectionLabel() {
        for (Widget w : plot.getLayoutManager().elements()) {
            // Matches the label in both states, "Selected: ..." or "Touch bar to select."; null
            // means neither is laid out.
            if (w instanceof TextLabelWidget && ((TextLabelWidget) w).getText().matches("(Selected|Touch).*")) {
                return ((TextLabelWidget) w).getText();
            }
        }
        return null;
    }

    void touchBar(double x, double y) {
        // Drawing first gives the grid rect and calculated bounds that valToPix needs to map an x
        // index and a y in MB onto pixels.
        draw(plot);
        PointF p = ValPixConverter.valToPix(x, y, plot.getGraphWidget().getGridRect(), plot.getCalculatedMinX(),
                plot.getCalculatedMaxX(), plot.getCalculatedMinY(), plot.getCalculatedMaxY());
        touch(plot, MotionEvent.ACTION_DOWN, p.x, p.y);
    }

    @Test
    public void showsRecentDaysAsMegabyteBarsWithDayLabels() {
        // The default shows four points, a leading 0.0 and then the last three days. The formatter
        // maps index 1 to "08" and 3 to "10", and 1.2 gets the same label as 1.
        assertEquals(List.of("Mobile: 0.0 8.0 9.0 10.0", "Wifi: 0.0 16.0 18.0 20.0"), bars());
        DomainValueFormatter labels = new DomainValueFormatter(fragment);
        assertEquals("08", labels.format(1.2));
        assertEquals("10", labels.format(3));
        ((Spinner) activity.findViewById(R.id.spSeriesSize)).setSelection(1);
        settle();
        // Spinner position 1 widens this to eight points, days 04 to 10 after the 0.0, so index 1
        // now reads "04".
        assertEquals(List.of("Mobile: 0.0 4.0 5.0 6.0 7.0 8.0 9.0 10.0",
                "Wifi: 0.0 8.0 10.0 12.0 14.0 16.0 18.0 20.0"), bars());
        assertEquals("04", labels.format(1));
    }

    @Test
    public void radiosSwitchDataAndCheckBoxesAddOrRemoveSeries() {
        activity.findViewById(R.id.radioSent).performClick();
        // Sent data shows Wi-Fi at d/10 and Mobile at d/2 MB. Each check box adds or removes its
        // own series, and the received radio brings back the received values for whatever is
        // shown.
        assertEquals(List.of("Wifi: 0.0 0.8 0.9 1.0"), bars());
        activity.findViewById(R.id.s1CheckBox).performClick();
        assertEquals(List.of("Wifi: 0.0 0.8 0.9 1.0", "Mobile: 0.0 4.0 4.5 5.0"), bars());
        activity.findViewById(R.id.s2CheckBox).performClick();
        assertEquals(List.of("Mobile: 0.0 4.0 4.5 5.0"), bars());
        activity.findViewById(R.id.radioReceived).performClick();
        assertEquals(List.of("Mobile: 0.0 8.0 9.0 10.0"), bars());
    }

    @Test
    public void styleSpinnersAndSeekBarsSetTheBarRenderer() throws Exception {
        assertEquals(BarRenderStyle.OVERLAID, rendererSetting("renderStyle"));
        ((Spinner) activity.findViewById(R.id.spRenderStyle)).setSelection(BarRenderStyle.STACKED.ordinal());
        ((Spinner) activity.findViewById(R.id.spWidthStyle)).setSelection(BarWidthStyle.VARIABLE_WIDTH.ordinal());
        settle();
        assertEquals(BarRenderStyle.STACKED, rendererSetting("renderStyle"));
        assertEquals(BarWidthStyle.VARIABLE_WIDTH, rendererSetting("widthStyle"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sbFixed).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sbVariable).getVisibility());
        ((SeekBar) activity.findViewById(R.id.sbVariable)).setProgress(7);
        ((SeekBar) activity.findViewById(R.id.sbFixed)).setProgress(30);
        // Seek bar progress is passed on unchanged as floats: 7 becomes barGap and 30 barWidth.
        assertEquals(7f, rendererSetting("barGap"));
        assertEquals(30f, rendererSetting("barWidth"));
        ((Spinner) activity.findViewById(R.id.spWidthStyle)).setSelection(BarWidthStyle.FIXED_WIDTH.ordinal());
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sbFixed).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sbVariable).getVisibility());
    }

    @Test
    public void touchingABarSelectsAndHighlightsIt() {
        touchBar(2, 1);
        // x = 2 is day 09, whose bars are Mobile 9.0 and Wi-Fi 18.0; a touch at 1 MB picks Mobile.
        assertEquals("Selected: Mobile Value: 9.0", selectionLabel());
        XYSeries mobile = fragment.selectedPoint.second;
        DataUsageBarRenderer renderer = (DataUsageBarRenderer) plot.getRenderer(DataUsageBarRenderer.class);
        // Only the selected index gets the selection formatter; index 1 of the same series keeps
        // its usual one.
        assertSame(fragment.selectionFormatter, renderer.getFormatter(2, mobile));
        assertFalse(fragment.selectionFormatter == renderer.getFormatter(1, mobile));
    }

    @Test
    public void touchPrefersTheNearerBarThatReachesItAndClearsOutsideTheGrid() {
        // At x = 2.9 the nearest index is 3 (Mobile 10, Wi-Fi 20), so the height decides: 19 MB
        // gives Wi-Fi and 12 MB gives Mobile.
        touchBar(2.9, 19);
        assertEquals("Selected: Wifi Value: 20.0", selectionLabel());
        touchBar(2.9, 12);
        assertEquals("Selected: Mobile Value: 10.0", selectionLabel());
        // Pixel (1, 1) lies outside the grid, which clears selectedPoint and restores the prompt.
        touch(plot, MotionEvent.ACTION_DOWN, 1, 1);
        assertNull(fragment.selectedPoint);
        assertEquals("Touch bar to select.", selectionLabel());
    }
}

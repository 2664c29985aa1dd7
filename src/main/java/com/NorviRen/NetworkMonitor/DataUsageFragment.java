/*
 * Draws daily mobile and Wi-Fi data usage as a bar chart, with controls for direction, network,
 * bar style and day range. onCreateView loads the display colors, opens the usage database and
 * builds the plot and its controls in setupPlot, then loads seven days of records. loadUsage fills
 * four parallel megabyte lists plus day labels, and refreshPlot rebuilds the series from those
 * lists and applies the current control settings to the renderer. updateMobileSeries and
 * updateWifiSeries add or remove one series at a time. A PlotTouchListener is attached to the
 * plot, and selectNearestPoint picks the closest bar and updates a text label.
 */
package com.NorviRen.NetworkMonitor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.androidplot.LineRegion;
import com.androidplot.ui.AnchorPosition;
import com.androidplot.ui.SizeMetrics;
import com.androidplot.ui.SizeLayoutType;
import com.androidplot.ui.TextOrientationType;
import com.androidplot.ui.XLayoutStyle;
import com.androidplot.ui.YLayoutStyle;
import com.androidplot.ui.widget.TextLabelWidget;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.BarRenderer.BarRenderStyle;
import com.androidplot.xy.BarRenderer.BarWidthStyle;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.SimpleXYSeries.ArrayFormat;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.XYStepMode;

import java.util.ArrayList;
import java.util.List;

public class DataUsageFragment extends Fragment {
    Context context;
    DisplaySettings palette;
    SlidingMenu menu;
    Vibrator vibrator;
    Handler handler;
    /**
     * Binary multiples: 1024, 1024 squared and 1024 cubed bytes; loadUsage divides by bytesPerMb.
     */
    static double bytesPerKb = 1024.0d;
    static double bytesPerMb = 1048576.0d;
    static double bytesPerGb = 1.073741824E9d;
    /**
     * The four value lists and dayLabels stay index-aligned. Index 0 is a zero placeholder with an
     * empty label, and index i+1 holds the same usage record in every list.
     */
    List<Double> mobileReceivedValues = new ArrayList<>();
    List<Double> wifiReceivedValues = new ArrayList<>();
    List<Double> mobileSentValues = new ArrayList<>();
    List<Double> wifiSentValues = new ArrayList<>();
    List<String> dayLabels = new ArrayList<>();
    UsageDatabaseHelper usageDb;
    boolean plotInitialized = false;
    CheckBox mobileCheckBox;
    CheckBox wifiCheckBox;
    private Spinner seriesSizeSpinner;
    Spinner widthStyleSpinner;
    private Spinner renderStyleSpinner;
    SeekBar fixedWidthSeekBar;
    SeekBar variableGapSeekBar;
    RadioButton receivedRadio;
    RadioButton sentRadio;
    private View rootView;
    private XYPlot plot;
    private XYSeries mobileReceivedSeries;
    private XYSeries wifiReceivedSeries;
    private XYSeries mobileSentSeries;
    private XYSeries wifiSentSeries;
    private DataUsageBarFormatter mobileFormatter;
    private DataUsageBarFormatter wifiFormatter;
    private DataUsageBarFormatter mobileAltFormatter;
    private DataUsageBarFormatter wifiAltFormatter;
    private TextLabelWidget selectionLabel;
    /**
     * Holds the point index and its series for the bar picked by selectNearestPoint; it is null
     * when nothing is selected.
     */
    Pair<Integer, XYSeries> selectedPoint;
    DataUsageBarFormatter selectionFormatter;
    /**
     * The default is found by matching the text "3 Days", so that entry must keep its
     * exact label.
     */
    private String[] dayRangeLabels = {"3 Days", "7 Days", "15 Days"};

    /**
     * Sets plotInitialized first, styles the plot, builds the formatters from palette colors,
     * wires every control, and ends with refreshPlot. refreshPlot reads the radios, checkboxes,
     * spinners and seek bars created here, so palette must be loaded before this runs, and no
     * refresh may come earlier.
     */
    private void setupPlot() {
        this.plotInitialized = true;
        this.plot = (XYPlot) this.rootView.findViewById(R.id.plot);

        Paint white = new Paint();
        white.setARGB(255, 255, 255, 255);
        Paint darkGrey = new Paint();
        darkGrey.setARGB(255, 40, 40, 40);

        TextPaint tickLabelPaint = new TextPaint();
        tickLabelPaint.setTextAlign(Paint.Align.CENTER);
        tickLabelPaint.setTextSize(PixelUtils.spToPix(15.0f));
        tickLabelPaint.setColor(Color.BLACK);

        TextPaint legendTextPaint = new TextPaint();
        legendTextPaint.setTextSize(PixelUtils.spToPix(15.0f));
        legendTextPaint.setColor(Color.BLACK);

        TextPaint titlePaint = new TextPaint();
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(PixelUtils.spToPix(20.0f));
        titlePaint.setColor(Color.BLACK);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);

        this.plot.setTitle("Data Usage");
        this.plot.getTitleWidget().setLabelPaint(titlePaint);

        this.plot.getGraphWidget().setGridBackgroundPaint(white);
        this.plot.getGraphWidget().setDomainGridLinePaint(darkGrey);
        this.plot.getGraphWidget().setRangeGridLinePaint(darkGrey);
        this.plot.getGraphWidget().setDomainLabelPaint(tickLabelPaint);
        this.plot.getGraphWidget().setRangeLabelPaint(tickLabelPaint);
        this.plot.getDomainLabelWidget().setText("Day");
        this.plot.getDomainLabelWidget().setLabelPaint(tickLabelPaint);
        this.plot.getRangeLabelWidget().setText("Usage (MB)");
        this.plot.getRangeLabelWidget().setLabelPaint(tickLabelPaint);
        this.plot.getGraphWidget().setPaddingLeft(PixelUtils.dpToPix(30.0f));
        this.plot.getGraphWidget().setBackgroundPaint(white);
        this.plot.getLegendWidget().setIconSizeMetrics(new SizeMetrics(PixelUtils.dpToPix(15.0f), SizeLayoutType.ABSOLUTE,
                PixelUtils.dpToPix(15.0f), SizeLayoutType.ABSOLUTE));
        this.plot.getLegendWidget().setSize(new SizeMetrics(PixelUtils.dpToPix(30.0f), SizeLayoutType.ABSOLUTE,
                PixelUtils.dpToPix(200.0f), SizeLayoutType.ABSOLUTE));
        this.plot.getLegendWidget().position(PixelUtils.dpToPix(30.0f), XLayoutStyle.ABSOLUTE_FROM_CENTER,
                PixelUtils.dpToPix(20.0f), YLayoutStyle.ABSOLUTE_FROM_BOTTOM, AnchorPosition.CENTER);
        this.plot.getLegendWidget().setTextPaint(legendTextPaint);

        // Mobile bars use receiveGraphColor and Wi-Fi bars use sendGraphColor, whichever direction
        // is shown; all four take light grey as the second color argument.
        this.mobileFormatter = new DataUsageBarFormatter(this, this.palette.receiveGraphColor, Color.LTGRAY);
        this.wifiFormatter = new DataUsageBarFormatter(this, this.palette.sendGraphColor, Color.LTGRAY);
        this.mobileAltFormatter = new DataUsageBarFormatter(this, this.palette.receiveGraphColor, Color.LTGRAY);
        this.wifiAltFormatter = new DataUsageBarFormatter(this, this.palette.sendGraphColor, Color.LTGRAY);
        this.selectionFormatter = new DataUsageBarFormatter(this, Color.YELLOW, Color.WHITE);

        // This default text is the same text selectNearestPoint restores when nothing is selected.
        this.selectionLabel = new TextLabelWidget(this.plot.getLayoutManager(), "Touch bar to select.",
                new SizeMetrics(PixelUtils.dpToPix(100.0f), SizeLayoutType.ABSOLUTE, PixelUtils.dpToPix(100.0f),
                        SizeLayoutType.ABSOLUTE), TextOrientationType.HORIZONTAL);
        this.selectionLabel.getLabelPaint().setTextSize(PixelUtils.dpToPix(16.0f));
        Paint labelBackground = new Paint();
        labelBackground.setARGB(100, 0, 0, 0);
        this.selectionLabel.setBackgroundPaint(labelBackground);
        this.selectionLabel.position(0.0f, XLayoutStyle.ABSOLUTE_FROM_CENTER, PixelUtils.dpToPix(45.0f),
                YLayoutStyle.ABSOLUTE_FROM_TOP, AnchorPosition.TOP_MIDDLE);
        this.selectionLabel.pack();

        this.plot.setTicksPerRangeLabel(3);
        // A fixed lower range bound of 0 keeps the bars anchored at zero MB whatever values are
        // plotted.
        this.plot.setRangeLowerBoundary(0, BoundaryMode.FIXED);
        this.plot.getGraphWidget().setGridPadding(PixelUtils.dpToPix(5.0f), PixelUtils.dpToPix(10.0f),
                PixelUtils.dpToPix(15.0f), PixelUtils.dpToPix(10.0f));
        this.plot.getGraphWidget().setMargins(PixelUtils.dpToPix(5.0f), PixelUtils.dpToPix(20.0f),
                PixelUtils.dpToPix(5.0f), PixelUtils.dpToPix(30.0f));
        this.plot.setTicksPerDomainLabel(1);

        this.receivedRadio = (RadioButton) this.rootView.findViewById(R.id.radioReceived);
        this.receivedRadio.setOnCheckedChangeListener(new ReceivedRadioListener(this));
        this.sentRadio = (RadioButton) this.rootView.findViewById(R.id.radioSent);
        this.sentRadio.setOnCheckedChangeListener(new SentRadioListener(this));
        this.mobileCheckBox = (CheckBox) this.rootView.findViewById(R.id.s1CheckBox);
        this.mobileCheckBox.setOnCheckedChangeListener(new MobileCheckBoxListener(this));
        this.wifiCheckBox = (CheckBox) this.rootView.findViewById(R.id.s2CheckBox);
        this.wifiCheckBox.setOnCheckedChangeListener(new WifiCheckBoxListener(this));

        this.plot.setOnTouchListener(new PlotTouchListener(this));

        this.renderStyleSpinner = (Spinner) this.rootView.findViewById(R.id.spRenderStyle);
        ArrayAdapter<BarRenderStyle> renderStyleSpinnerAdapter = new ArrayAdapter<>(this.context,
                android.R.layout.simple_spinner_item, BarRenderStyle.values());
        renderStyleSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.renderStyleSpinner.setAdapter(renderStyleSpinnerAdapter);
        // Default selections are set by enum ordinal, so they follow the order of values() used to
        // fill the adapter.
        this.renderStyleSpinner.setSelection(BarRenderStyle.OVERLAID.ordinal());
        this.renderStyleSpinner.setOnItemSelectedListener(new RenderStyleSelectListener(this));

        this.widthStyleSpinner = (Spinner) this.rootView.findViewById(R.id.spWidthStyle);
        ArrayAdapter<BarWidthStyle> widthStyleSpinnerAdapter = new ArrayAdapter<>(this.context,
                android.R.layout.simple_spinner_item, BarWidthStyle.values());
        widthStyleSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.widthStyleSpinner.setAdapter(widthStyleSpinnerAdapter);
        this.widthStyleSpinner.setSelection(BarWidthStyle.FIXED_WIDTH.ordinal());
        this.widthStyleSpinner.setOnItemSelectedListener(new WidthStyleSelectListener(this));

        this.seriesSizeSpinner = (Spinner) this.rootView.findViewById(R.id.spSeriesSize);
        ArrayAdapter<String> seriesSizeSpinnerAdapter = new ArrayAdapter<>(this.context,
                android.R.layout.simple_spinner_item, this.dayRangeLabels);
        seriesSizeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.seriesSizeSpinner.setAdapter(seriesSizeSpinnerAdapter);
        // getPosition looks up the exact label "3 Days", which is index 0 of dayRangeLabels.
        this.seriesSizeSpinner.setSelection(seriesSizeSpinnerAdapter.getPosition("3 Days"));
        this.seriesSizeSpinner.setOnItemSelectedListener(new SeriesSizeSelectListener(this));

        this.fixedWidthSeekBar = (SeekBar) this.rootView.findViewById(R.id.sbFixed);
        // Progress 50 becomes the bar width the next time refreshPlot reads this seek bar.
        this.fixedWidthSeekBar.setProgress(50);
        this.fixedWidthSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        this.variableGapSeekBar = (SeekBar) this.rootView.findViewById(R.id.sbVariable);
        // Progress 1 becomes the bar gap that refreshPlot applies.
        this.variableGapSeekBar.setProgress(1);
        // The gap bar is hidden but keeps its layout space.
        this.variableGapSeekBar.setVisibility(View.INVISIBLE);
        this.variableGapSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // This step value of 10 holds until loadUsage finds records and switches the domain to
        // SUBDIVIDE with one division per point.
        this.plot.setDomainStepValue(10.0d);
        // Runs with whatever the lists hold at this point; before loadUsage has run, they are
        // empty.
        refreshPlot();
    }

    /**
     * Replaces the contents of all five lists with the records from usageDb for the given number
     * of days, but does not rebuild the series; refreshPlot does that. The plot must already
     * exist, because a non-empty result changes its domain step and format.
     */
    void loadUsage(int days) {
        List<UsageRecord> usage = this.usageDb.getRecentUsage(days);
        this.mobileReceivedValues.clear();
        this.wifiReceivedValues.clear();
        this.mobileSentValues.clear();
        this.wifiSentValues.clear();
        this.dayLabels.clear();

        // Seeds index 0 with a zero bar and an empty label, so the first record plots at x = 1. An
        // empty result leaves only this placeholder.
        this.mobileReceivedValues.add(0.0);
        this.wifiReceivedValues.add(0.0);
        this.mobileSentValues.add(0.0);
        this.wifiSentValues.add(0.0);
        this.dayLabels.add("");

        if (usage.size() > 0) {
            // Walks the records from the last to the first, so the list order is reversed on the
            // plot.
            for (int i = usage.size() - 1; i >= 0; i--) {
                UsageRecord record = usage.get(i);
                // Converts to MB rounded to one decimal. For example, 1,572,864 bytes / 1,048,576
                // = 1.5, times 10 = 15, rounds to 15, giving 1.5. Likewise 1,100,000 bytes is
                // about 1.049 MB, which becomes 10.49, rounds to 10, and gives 1.0.
                this.mobileReceivedValues.add(Math.round(record.mobileReceived / bytesPerMb * 10.0d) / 10.0d);
                this.wifiReceivedValues.add(Math.round(record.wifiReceived / bytesPerMb * 10.0d) / 10.0d);
                this.mobileSentValues.add(Math.round(record.mobileSent / bytesPerMb * 10.0d) / 10.0d);
                this.wifiSentValues.add(Math.round(record.wifiSent / bytesPerMb * 10.0d) / 10.0d);
                String str = record.date;
                // Keeps the last two characters of the date string; for a one-character string,
                // Math.max clamps the start to 0, so the whole string is kept.
                this.dayLabels.add(str.substring(Math.max(str.length() - 2, 0)));
            }
            // Subdivides into record count + 1 steps to match the point count including the
            // placeholder; for example, 3 records give 4 points and 4 steps.
            this.plot.setDomainStep(XYStepMode.SUBDIVIDE, usage.size() + 1);
            this.plot.setDomainValueFormat(new DomainValueFormatter(this));
        }
    }

    /**
     * Converts the touch to plot values and scans every point of every series on the plot. The
     * nearest x distance wins, and ties on x go to the smaller y distance, but only for a bar
     * whose top is at or above the touch. For example, with a touch at x 2.3 and y 2.0, Mobile y
     * 5.0 seen first and Wifi y 3.0 at x 2: both are 0.3 away in x, and Wifi replaces Mobile
     * because 1.0 < 3.0 and 3.0 >= 2.0.
     */
    void selectNearestPoint(PointF point) {
        if (this.plot.getGraphWidget().getGridRect().contains(point.x, point.y)) {
            Number x = this.plot.getXVal(point);
            Number y = this.plot.getYVal(point);
            this.selectedPoint = null;
            // These starting zeros are never compared, because the first non-null point seeds both
            // minimums.
            double minXy = 0.0d;
            double minY = 0.0d;

            for (XYSeries series : this.plot.getSeriesSet()) {
                for (int i = 0; i < series.size(); i++) {
                    Number thisX = series.getX(i);
                    Number thisY = series.getY(i);

                    // Points with a null x or y are skipped, so a series made only of nulls can
                    // never be selected.
                    if (thisX != null && thisY != null) {
                        double thisMinX = LineRegion.measure(x, thisX).doubleValue();
                        double thisMinY = LineRegion.measure(y, thisY).doubleValue();

                        if (this.selectedPoint == null) {
                            this.selectedPoint = new Pair<>(i, series);
                            minY = thisMinY;
                            minXy = thisMinX;
                        } else if (thisMinX < minXy) {
                            this.selectedPoint = new Pair<>(i, series);
                            minY = thisMinY;
                            minXy = thisMinX;
                        } else if (thisMinX == minXy && thisMinY < minY
                                && thisY.doubleValue() >= y.doubleValue()) {
                            this.selectedPoint = new Pair<>(i, series);
                            minY = thisMinY;
                            minXy = thisMinX;
                        }
                    }
                }
            }
        } else {
            // A touch outside the grid area clears the selection.
            this.selectedPoint = null;
        }

        if (this.selectedPoint == null) {
            this.selectionLabel.setText("Touch bar to select.");
        } else {
            // Shows the series title and the stored y value of the picked point, which is the MB
            // value rounded in loadUsage.
            this.selectionLabel.setText("Selected: " + this.selectedPoint.second.getTitle() + " Value: "
                    + this.selectedPoint.second.getY(this.selectedPoint.first));
        }
        // Redraws so the new label text appears.
        this.plot.redraw();
    }

    /**
     * Acts on the received series when the received radio is checked and on the sent series
     * otherwise; either way it uses mobileFormatter. updateWifiSeries does the same for Wi-Fi with
     * wifiFormatter.
     */
    void updateMobileSeries(boolean active) {
        if (this.receivedRadio.isChecked()) {
            if (active) {
                this.plot.addSeries(this.mobileReceivedSeries, this.mobileFormatter);
            } else {
                this.plot.removeSeries(this.mobileReceivedSeries);
            }
        } else if (active) {
            this.plot.addSeries(this.mobileSentSeries, this.mobileFormatter);
        } else {
            this.plot.removeSeries(this.mobileSentSeries);
        }
        this.plot.redraw();
    }

    private void setupMenu() {
        // The host activity must be a MenuActivity, or this cast throws ClassCastException.
        this.menu = ((MenuActivity) getActivity()).getSlidingMenu();
        this.menu.setIgnoredView((FrameLayout) this.rootView.findViewById(R.id.ignored_view));
    }

    final void updateWifiSeries(boolean active) {
        if (this.receivedRadio.isChecked()) {
            if (active) {
                this.plot.addSeries(this.wifiReceivedSeries, this.wifiFormatter);
            } else {
                this.plot.removeSeries(this.wifiReceivedSeries);
            }
        } else if (active) {
            this.plot.addSeries(this.wifiSentSeries, this.wifiFormatter);
        } else {
            this.plot.removeSeries(this.wifiSentSeries);
        }
        this.plot.redraw();
    }

    /**
     * Removes every series, then builds fresh series from the current lists, so it must run after
     * loadUsage for new data to appear. Only the checked networks for the checked direction are
     * added back.
     */
    final void refreshPlot() {
        this.plot.clear();
        // Y_VALS_ONLY takes each list index as the x value, so the placeholder sits at x = 0 and
        // the records at 1 to n; the received and sent series share the titles "Mobile" and
        // "Wifi".
        this.mobileReceivedSeries = new SimpleXYSeries(this.mobileReceivedValues, ArrayFormat.Y_VALS_ONLY, "Mobile");
        this.wifiReceivedSeries = new SimpleXYSeries(this.wifiReceivedValues, ArrayFormat.Y_VALS_ONLY, "Wifi");
        this.mobileSentSeries = new SimpleXYSeries(this.mobileSentValues, ArrayFormat.Y_VALS_ONLY, "Mobile");
        this.wifiSentSeries = new SimpleXYSeries(this.wifiSentValues, ArrayFormat.Y_VALS_ONLY, "Wifi");

        if (this.receivedRadio.isChecked()) {
            if (this.mobileCheckBox.isChecked()) {
                this.plot.addSeries(this.mobileReceivedSeries, this.mobileFormatter);
            }
            if (this.wifiCheckBox.isChecked()) {
                this.plot.addSeries(this.wifiReceivedSeries, this.wifiFormatter);
            }
        } else {
            if (this.mobileCheckBox.isChecked()) {
                this.plot.addSeries(this.mobileSentSeries, this.mobileFormatter);
            }
            if (this.wifiCheckBox.isChecked()) {
                this.plot.addSeries(this.wifiSentSeries, this.wifiFormatter);
            }
        }

        // The renderer is looked up by class and cast; its style, width and gap come from the
        // current spinner and seek bar values.
        DataUsageBarRenderer r = (DataUsageBarRenderer) this.plot.getRenderer(DataUsageBarRenderer.class);
        r.setBarRenderStyle((BarRenderStyle) this.renderStyleSpinner.getSelectedItem());
        r.setBarWidthStyle((BarWidthStyle) this.widthStyleSpinner.getSelectedItem());
        r.setBarWidth(this.fixedWidthSeekBar.getProgress());
        r.setBarGap(this.variableGapSeekBar.getProgress());

        // In STACKED mode the range top is at least 15 MB; in the other modes the minimum top is
        // 0, so the range follows the data.
        if (BarRenderStyle.STACKED.equals(this.renderStyleSpinner.getSelectedItem())) {
            this.plot.setRangeTopMin(15);
        } else {
            this.plot.setRangeTopMin(0);
        }

        this.plot.redraw();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.datausage, container, false);
        this.context = getContext();
        // Handler() binds to the Looper of the thread running onCreateView.
        this.handler = new Handler();
        this.palette = new DisplaySettings();
        this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);

        // The palette must be filled before setupPlot, because the formatters read its colors.
        PreferencesStore.loadDisplaySettings(this.context, this.palette);
        this.usageDb = new UsageDatabaseHelper(this.context);

        setupPlot();
        setupMenu();
        // Runs after setupPlot, because loadUsage changes the plot's domain step when there are
        // records.
        loadUsage(7);

        return this.rootView;
    }
}

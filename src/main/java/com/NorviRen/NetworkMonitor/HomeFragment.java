/*
 * Shows a live receive/send traffic graph and a panel of device facts in the host activity's
 * content area. onCreateView loads display colors from preferences, gets the sliding menu from the
 * host, fills the info labels and builds the plot. It then starts a background thread running
 * TrafficPollRunnable with this fragment, so the plot, the series and the counter fields must all
 * exist before that thread starts. The package-visible fields are shared with the listener and
 * runnable classes, and each of those receives this fragment. The plot's Redrawer is created
 * stopped, is started in onResume and is finished in onDestroy.
 */
package com.NorviRen.NetworkMonitor;

import android.app.AlertDialog;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidplot.Plot;
import com.androidplot.ui.AnchorPosition;
import com.androidplot.ui.SizeMetrics;
import com.androidplot.ui.SizeLayoutType;
import com.androidplot.ui.XLayoutStyle;
import com.androidplot.ui.YLayoutStyle;
import com.androidplot.util.PixelUtils;
import com.androidplot.util.PlotStatistics;
import com.androidplot.util.Redrawer;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYStepMode;

import java.text.DecimalFormat;
import java.util.Arrays;

public class HomeFragment extends Fragment {

	/**
	 * Filled from preferences in onCreateView before initPlot reads receiveColor and sendColor for
	 * the color labels and the line formatters.
	 */
	DisplaySettings colors;
	Context context;
	Vibrator vibrator;
	
	TextView receivingText;
	TextView sendingText;
	TextView receivingColorView;
	TextView sendingColorView;
	TextView mobileText;
	TextView wifiText;
	TextView manufacturerText;
	TextView modelText;
	TextView osText;
	TextView batteryText;
	TextView uptimeText;
	
	CheckBox receivingCheckBox;
	CheckBox sendingCheckBox;
	
	RelativeLayout rootLayout;
	
	private SlidingMenu menu;
	private View rootView;
	private Redrawer redrawer;
	ColorChangeHandler colorChangeHandler;
	
	double rxBytes;
	double prevRxBytes;
	double txBytes;
	double prevTxBytes;
	double mobileRxBytes;
	double totalRxBytes;
	double totalTxBytes;
	double rxDelta;
	double txDelta;
	double mobileTxBytes;
	
	boolean initialized = false;
	XYPlot plot = null;
	/**
	 * Both series use implicit x values, so each sample's x is its index in the series, and the
	 * fixed 0 to 30 domain frames those indexes.
	 */
	SimpleXYSeries receivingSeries = null;
	SimpleXYSeries sendingSeries = null;

	int selectedColor = -1;
	
	private void initViews(){
		rootLayout = (RelativeLayout)rootView.findViewById(R.id.rl);
		initialized = true;

		// Seeds the counters with the cumulative byte totals that TrafficStats reports since boot,
		// taken once when the view is created.
		rxBytes = TrafficStats.getTotalRxBytes();
		txBytes = TrafficStats.getTotalTxBytes();
		receivingText = (TextView)rootView.findViewById(R.id.tvReceiving);
		sendingText = (TextView)rootView.findViewById(R.id.tvSending);
		mobileText = (TextView)rootView.findViewById(R.id.tv3G);
		wifiText = (TextView)rootView.findViewById(R.id.tvWifi);
		manufacturerText = (TextView)rootView.findViewById(R.id.tvManufacturer);
		modelText = (TextView)rootView.findViewById(R.id.tvModel);
		osText = (TextView)rootView.findViewById(R.id.tvOS);
		batteryText = (TextView)rootView.findViewById(R.id.tvBattery);
		uptimeText = (TextView)rootView.findViewById(R.id.tvSystemUpTimes);
		
		
		// Each label is filled once here and is not refreshed by code in this class, so values
		// such as battery and uptime show the moment the view was created.
		mobileText.setText("3G: " + DeviceInfo.getNetworkState(context));
		wifiText.setText("Wifi: " + DeviceInfo.getWifiSsid(context));
		manufacturerText.setText("Manufacturer: " + DeviceInfo.getManufacturer());
		modelText.setText("Model: " + DeviceInfo.getModel());
		osText.setText("OS: Android " + DeviceInfo.getAndroidVersion());
		batteryText.setText("Battery: " + DeviceInfo.getBatteryPercent(context) + " %");
		uptimeText.setText("UpTime: " + DeviceInfo.getUptime());
	}
	
	final void showChooserDialog(TextView v){
		// Shows the color grid in a dialog, then gives the listener this fragment, the tapped
		// color label and the shown dialog, so the click handler knows which label it serves and
		// which dialog it came from.
		GridView colorGrid = (GridView)ColorPaletteHelper.createColorGrid(context);
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setView(colorGrid);
		AlertDialog dialogShow = dialog.create();
		dialogShow.show();

		colorGrid.setOnItemClickListener(new ColorItemClickListener(this, v, dialogShow));
	}
	
	private void initMenu(){
		// The cast requires the host to be MenuActivity; any other host activity throws
		// ClassCastException here.
		menu = ((MenuActivity)getActivity()).getSlidingMenu();
	}
	
	private void initPlot(){
		plot = (XYPlot)rootView.findViewById(R.id.aprHistoryPlot);
		// Legend icon and box sizes are given in dp and converted to pixels, so they keep the same
		// physical size across screen densities.
		plot.getLegendWidget().setIconSizeMetrics(new SizeMetrics(PixelUtils.dpToPix(15), SizeLayoutType.ABSOLUTE, PixelUtils.dpToPix(15), SizeLayoutType.ABSOLUTE));
		plot.getLegendWidget().setSize(new SizeMetrics(PixelUtils.dpToPix(30), SizeLayoutType.ABSOLUTE, PixelUtils.dpToPix(200), SizeLayoutType.ABSOLUTE));
		plot.getLegendWidget().position(PixelUtils.dpToPix(30), XLayoutStyle.ABSOLUTE_FROM_CENTER, PixelUtils.dpToPix(20), YLayoutStyle.ABSOLUTE_FROM_BOTTOM, AnchorPosition.CENTER);
		
		receivingCheckBox = (CheckBox)rootView.findViewById(R.id.checkboxReceiving);
		sendingCheckBox = (CheckBox)rootView.findViewById(R.id.checkboxSending);
		receivingColorView = (TextView)rootView.findViewById(R.id.tvReceivingColor);
		sendingColorView = (TextView)rootView.findViewById(R.id.tvSendingColor);
		receivingColorView.setTextColor(colors.receiveColor);
		sendingColorView.setTextColor(colors.sendColor);
		
		receivingSeries = new SimpleXYSeries("Receiving");
		receivingSeries.useImplicitXVals();
		sendingSeries = new SimpleXYSeries("Sending");
		sendingSeries.useImplicitXVals();
		
		// In AUTO mode the two zeros are not used and the KB/s axis rescales to fit the data,
		// while the domain stays fixed from 0 to 30.
		plot.setRangeBoundaries(0, 0, BoundaryMode.AUTO);
		plot.setDomainBoundaries(0, 30, BoundaryMode.FIXED);		
		
		plot.addSeries(receivingSeries, new LineAndPointFormatter(colors.receiveColor, null, null, null));
		plot.addSeries(sendingSeries, new LineAndPointFormatter(colors.sendColor, null, null, null));
		
		plot.setDomainStepMode(XYStepMode.INCREMENT_BY_VAL);
        // A step of 30 across a 0 to 30 domain puts domain labels only at the two ends.
        plot.setDomainStepValue(30);
        plot.setTicksPerRangeLabel(3);
        plot.setDomainLabel("Seconds");
        plot.getDomainLabelWidget().pack();
        plot.setRangeLabel("KB/s");
        plot.getRangeLabelWidget().pack();
        plot.setRangeValueFormat(new DecimalFormat("#"));
        plot.setDomainValueFormat(new DecimalFormat("#"));
		
		PlotStatistics statistics = new PlotStatistics(1000, false);
        plot.addListener(statistics);
        
        // Created not running (third argument false); onResume starts it, and onResume runs after
        // onCreateView, so the field is already set by then.
        redrawer = new Redrawer(Arrays.asList(new Plot[]{plot}), 100, false);
        
        // Each listener is given this fragment, so it can reach the checkboxes, the series and the
        // color labels through the package-visible fields.
        receivingCheckBox.setOnCheckedChangeListener(new ReceiveGraphToggleListener(this));

        sendingCheckBox.setOnCheckedChangeListener(new SendGraphToggleListener(this));

        receivingColorView.setOnClickListener(new ReceiveColorClickListener(this));

        sendingColorView.setOnClickListener(new SendColorClickListener(this));
	}
	
	private void startUpdateThread(){
		// Runs on a plain thread that is not tied to the fragment lifecycle; nothing in this class
		// stops it.
		new Thread(new TrafficPollRunnable(this)).start();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The calls below depend on their order. Context must be set before the vibrator lookup
		// and initViews, colors must be loaded before initPlot, and the poll thread starts last,
		// once the plot and series exist.
		rootView = inflater.inflate(R.layout.home, container, false);
		context = getContext();
		colorChangeHandler = new ColorChangeHandler(this);
		colors = new DisplaySettings();
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		PreferencesStore.loadDisplaySettings(context, colors);
		initMenu();
		initViews();
		initPlot();
		startUpdateThread();
		
		return rootView;
	}
	
	@Override
	public void onDestroy(){
		// Stops the redraw loop before the fragment is torn down.
		redrawer.finish();
		super.onDestroy();
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		redrawer.start();
	}
}

/*
 * Runs in the background to draw a floating overlay with download and upload views over other
 * apps, lets the user drag it or drop it onto a delete target, and records daily usage in a
 * database. onCreate loads display settings and builds the overlay. It then starts two plain
 * threads, NetworkMonitorRunnable and RecordRunnable, which are given this service and use its
 * package-visible counters and methods such as updateTrafficTotals, updateMobileTraffic and
 * saveDailyRecord. onStartCommand reapplies settings when a caller sends an intent with extras,
 * and onDestroy starts the service again.
 */
package com.NorviRen.NetworkMonitor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NetworkService extends Service implements View.OnTouchListener{

	TextView downloadText;
	TextView uploadText;
	ImageView downArrow;
	ImageView upArrow;
	ImageView deleteIcon;
	Context context;
	FrameLayout networkFrame;
	Handler handler;
	
	/**
	 * Sample pairs: each prev field holds the value from the last call of the update method that
	 * owns it, and the matching delta or SinceRecord field holds the difference from that value.
	 */
	double rxBytes;
	double rxDelta;
	double txDelta;
	double txBytes;
	double prevRxBytes;
	double prevTxBytes;
	double totalRxBytes;
	double totalTxBytes;
	double rxSinceRecord;
	double txSinceRecord;
	double wifiRxSinceRecord;
	double wifiTxSinceRecord;
	double wifiRxBytes;
	double wifiTxBytes;
	double mobileRxTotal;
	double mobileTxTotal;
	/**
	 * Not seeded in setupViews, so they start at 0, and the first updateMobileTraffic call reports
	 * the whole wifi total as wifiRxSinceRecord and wifiTxSinceRecord.
	 */
	double prevWifiRxBytes;
	double prevWifiTxBytes;
	double prevRxTotal;
	double prevTxTotal;
	double prevMobileRxTotal;
	double prevMobileTxTotal;
	double mobileRxSinceRecord;
	double mobileTxSinceRecord;
	
	DisplaySettings settings;
	WindowManager windowManager;
	WindowManager overlayWindowManager;
	WindowManager.LayoutParams overlayParams;
	View overlayView;
	
	WindowManager deleteWindowManager;
	WindowManager.LayoutParams deleteParams;
	View deleteView;
	UsageDatabaseHelper database;
	
	boolean initialized = false;
	boolean touchStarted = true;
	boolean overDeleteZone;
	boolean dragged = false;
	
	/**
	 * Offset from the finger to the overlay's top-left corner, taken on ACTION_DOWN so that a drag
	 * keeps the same grab point.
	 */
	private float touchOffsetX;
	private float touchOffsetY;
	private int initialX;
	private int initialY;
	private int deleteDistanceX;
	private int deleteDistanceY;
	private int deleteDistanceHeight;
	
	/**
	 * Both this handler and the one made in onCreate are created on the thread that builds the
	 * service, so runnables posted to them run there and not on the polling threads.
	 */
	Handler uiHandler = new Handler();
	Runnable serviceRunnable = new ServiceRunnable(this);
	
	private static final String LOG_TAG = NetworkService.class.getSimpleName();
	Vibrator vibrator;
	
	private void restartSelf(){
		context = this;
		Intent serviceIntent = new Intent(context, NetworkService.class);
		context.startService(serviceIntent);
		
		NetworkUtils.logMessage("restart Service");
	}
	
	
	void setOverlayVisible(boolean visible){
		if (visible){
			// addView on a view that is already attached throws, so the overlay is added only when
			// it has no parent; removal failures are ignored, and the child views are hidden
			// either way.
			if (overlayView.getParent() == null){
				addOverlay();
			}
			downloadText.setVisibility(View.VISIBLE);
			uploadText.setVisibility(View.VISIBLE);
			downArrow.setVisibility(View.VISIBLE);
			upArrow.setVisibility(View.VISIBLE);
		}
		else{
			if (overlayView.getParent() != null){
				try{
					overlayWindowManager.removeView(overlayView);
				}
				catch (Exception e){}
			}
			downloadText.setVisibility(View.INVISIBLE);
			uploadText.setVisibility(View.INVISIBLE);
			downArrow.setVisibility(View.INVISIBLE);
			upArrow.setVisibility(View.INVISIBLE);
		}
	}
	
	private void setupViews(){
		initialized = true;
		// Seeds the previous samples with the current counters, so the first deltas cover only the
		// time since the service started and not everything since boot.
		prevRxBytes = TrafficStats.getTotalRxBytes();
		prevTxBytes = TrafficStats.getTotalTxBytes();
		prevRxTotal = TrafficStats.getTotalRxBytes();
        prevTxTotal = TrafficStats.getTotalTxBytes();
        prevMobileRxTotal = TrafficStats.getMobileRxBytes();
        prevMobileTxTotal = TrafficStats.getMobileTxBytes();
		windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		overlayView = View.inflate(getApplicationContext(), R.layout.service, null);
		deleteView = View.inflate(getApplicationContext(), R.layout.delete, null);
		overlayView.setTag(LOG_TAG);
		networkFrame = (FrameLayout)overlayView.findViewById(R.id.frameNetwork);
		downloadText = (TextView)overlayView.findViewById(R.id.tvDownload);
		uploadText = (TextView)overlayView.findViewById(R.id.tvUpload);
		downArrow = (ImageView)overlayView.findViewById(R.id.imageViewDown);
		upArrow = (ImageView)overlayView.findViewById(R.id.imageViewUp);
		deleteIcon = (ImageView)deleteView.findViewById(R.id.imageViewDelete);
		// Styling and the first visibility call need both the views found above and the settings
		// loaded in onCreate, hence this order.
		applyTextSize();
		applyTextColor();
		applyTypeface();
		setOverlayVisible(settings.networkStatusOn);
		// Needs handler to exist, which is why onCreate creates it before calling setupViews.
		handler.postDelayed(new NetworkStartRunnable(this), 1000);
		
		overlayView.setOnTouchListener(this);
	}
	
	private void addOverlay(){
		// TYPE_PHONE draws over other apps; with not-focusable and not-touch-modal flags, key
		// events and touches outside the overlay go to the windows below it.
		overlayParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT
				);
		// Top-left gravity makes params.x and params.y offsets from the screen's top-left corner,
		// the same frame as the raw touch coordinates that onTouch uses.
		overlayParams.gravity = Gravity.TOP | Gravity.LEFT;
		overlayParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		overlayParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Uses context, so onCreate must set it before setupViews reaches this method.
		overlayWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		overlayWindowManager.addView(overlayView, overlayParams);
	}
	
	private void applyTextSize(){
		uploadText.setTextSize(settings.textSize);
		downloadText.setTextSize(settings.textSize);
	}
	
	private void applyTextColor(){
		uploadText.setTextColor(settings.receiveTextColor);
		downloadText.setTextColor(settings.sendTextColor);
	}
	
	private void applyTypeface(){
		uploadText.setTypeface(null, settings.typefaceStyle);
		downloadText.setTypeface(null, settings.typefaceStyle);
	}
	
	final void applyIcons(){
		upArrow.setImageResource(settings.receiveIcon);
		downArrow.setImageResource(settings.sendIcon);
	}
	
	private void startUpdateThread(){
		new Thread(new NetworkMonitorRunnable(this)).start();
	}
	
	final void hideViews(){
		downloadText.setVisibility(View.GONE);
		uploadText.setVisibility(View.GONE);
		upArrow.setVisibility(View.GONE);
		downArrow.setVisibility(View.GONE);
	}
	
	final void updateTrafficTotals(){
		rxBytes = TrafficStats.getTotalRxBytes();
		txBytes = TrafficStats.getTotalTxBytes();
		
		// Example: a previous total of 1,000,000 and a current total of 1,250,000 give rxDelta
		// 250,000, and 1,250,000 becomes the new previous value. The delta covers whatever
		// interval the caller waits between calls.
		rxDelta = rxBytes - prevRxBytes;
		txDelta = txBytes - prevTxBytes;
		
		prevRxBytes = rxBytes;
		prevTxBytes = txBytes;
	}
	
	 final void updateMobileTraffic(){
		totalRxBytes = TrafficStats.getTotalRxBytes();
		totalTxBytes = TrafficStats.getTotalTxBytes();
		
		mobileRxTotal = TrafficStats.getMobileRxBytes();
		mobileTxTotal = TrafficStats.getMobileTxBytes();
		
		// Wifi figures are total minus mobile, so a total of 5,000 and a mobile count of 2,000
		// give 3,000; every non-mobile interface counts toward them.
		wifiRxBytes = totalRxBytes - mobileRxTotal;
		wifiTxBytes = totalTxBytes - mobileTxTotal;
		
		rxSinceRecord = totalRxBytes - prevRxTotal;
		txSinceRecord = totalTxBytes - prevTxTotal;
		
		mobileRxSinceRecord = mobileRxTotal - prevMobileRxTotal;
		mobileTxSinceRecord = mobileTxTotal - prevMobileTxTotal;
		
		wifiRxSinceRecord = wifiRxBytes - prevWifiRxBytes;
		wifiTxSinceRecord = wifiTxBytes - prevWifiTxBytes;
		
		prevRxTotal = totalRxBytes;
        prevTxTotal = totalTxBytes;
        prevMobileRxTotal = mobileRxTotal;
        prevMobileTxTotal = mobileTxTotal;
        prevWifiRxBytes = wifiRxBytes;
        prevWifiTxBytes = wifiTxBytes;
	}
	
	final void saveDailyRecord(){
		
		// Today's key is the date as yyyyMMdd; the two fixed keys below name rows that hold
		// cumulative totals rather than a single day's usage.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
		String dateString = sdfDate.format(new Date());
		// The "10000000" row holds the cumulative totals captured when the current day's row was
		// first inserted, and the "11000000" row holds the latest cumulative totals. Both are
		// inserted together on the first run, so tempRecord is expected to be non-null whenever
		// maxRecord exists.
		UsageRecord tempRecord = database.getUsageByDate("10000000");
		UsageRecord maxRecord = database.getUsageByDate("11000000");
		UsageRecord lastRecord = database.getUsageByDate(dateString);
		
		if (maxRecord != null){
			UsageRecord currentRecord;
			// With isReboot set, the cumulative row is rebuilt by adding the increments since the
			// last sample, because TrafficStats counters restart after a reboot; a stored
			// totalReceived of 900 plus an rxSinceRecord of 100 gives 1,000. Otherwise the raw
			// counters are stored directly.
			if (settings.isReboot){
				NetworkUtils.logMessage("isReboot");
				currentRecord = new UsageRecord("11000000", maxRecord.mobileReceived + mobileRxSinceRecord, maxRecord.mobileSent + mobileTxSinceRecord, maxRecord.totalReceived + rxSinceRecord, maxRecord.totalSent + txSinceRecord);
			}
			else{
				currentRecord = new UsageRecord("11000000", mobileRxTotal, mobileTxTotal, totalRxBytes, totalTxBytes);
			}
			database.updateUsage(currentRecord);
			
			// A day's usage is the current cumulative total minus the day-start snapshot, so a
			// current totalReceived of 1,000 and a snapshot of 400 give today's row 600.
			UsageRecord newRecord = new UsageRecord(dateString, currentRecord.mobileReceived - tempRecord.mobileReceived,  currentRecord.mobileSent - tempRecord.mobileSent, currentRecord.totalReceived-tempRecord.totalReceived, currentRecord.totalSent-tempRecord.totalSent);
			if (lastRecord != null){
				NetworkUtils.logMessage("Update last record");
				database.updateUsage(newRecord);
			}
			else{
				NetworkUtils.logMessage("New Date, Insert new record");
				// On a new date, the row is inserted against the previous snapshot, and then the
				// snapshot moves to the current totals so the next day counts from here.
				UsageRecord updatedTempRecord = new UsageRecord("10000000", currentRecord.mobileReceived, currentRecord.mobileSent, currentRecord.totalReceived, currentRecord.totalSent);
				database.insertUsage(newRecord);
				database.updateUsage(updatedTempRecord);
			}
		}
		else{
			// First run: both fixed rows get the current counters, so day usage is measured from
			// this moment.
			NetworkUtils.logMessage("DataUsage is null, Insert temp and max record");
			database.insertUsage(new UsageRecord("10000000", mobileRxTotal, mobileTxTotal, totalRxBytes, totalTxBytes));
			database.insertUsage(new UsageRecord("11000000", mobileRxTotal, mobileTxTotal, totalRxBytes, totalTxBytes));
		}
		
	}
	
	private void startRecordThread(){
		new Thread(new RecordRunnable(this)).start();
	}
	 
    /**
     * Rebuilt on every ACTION_DOWN. It only prepares bottom-centered params and the window
     * manager, and onTouch adds and removes the delete view itself.
     */
    private void setupDeleteOverlay(){
    	deleteParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT
				);
    	deleteParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    	deleteParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    	deleteParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		deleteWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }
	
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only ever started.
		return null;
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		context = this;
		handler = new Handler();
		database = new UsageDatabaseHelper(context);
		settings = new DisplaySettings();
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		PreferencesStore.loadDisplaySettings(context, settings);
		setupViews();
		startUpdateThread();
		startRecordThread();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Starts a fresh instance as soon as this one is destroyed, so a stopService from the
		// activity is followed right away by a restart.
		restartSelf();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		// A sticky restart can deliver a null intent, and intents without extras are ignored, so
		// settings change only when a caller passes extras.
		if (intent != null){
			if (intent.getExtras() != null){
				Bundle b = intent.getExtras();
				boolean updateUI = b.getBoolean("UPDATE_UI", false);
				if (updateUI){
					PreferencesStore.loadDisplaySettings(context, settings);
					applyTextSize();
					applyTextColor();
					applyTypeface();
					applyIcons();
				}
				// Reloaded again even after an UPDATE_UI request, so any intent with extras
				// reapplies overlay visibility from saved preferences.
				PreferencesStore.loadDisplaySettings(context, settings);
				setOverlayVisible(settings.networkStatusOn);
			}
		}
		return START_STICKY;
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			try{
				// Shows the delete target and records where the overlay and the finger start. An
				// overlay at (100, 300) with the finger at (130, 320) gives offsets of (-30, -20),
				// and any exception in this block is swallowed.
				vibrator.vibrate(35);
				setupDeleteOverlay();
				deleteIcon.setVisibility(View.VISIBLE);
				deleteWindowManager.addView(deleteView, deleteParams);
				
				deleteIcon.setBackgroundResource(R.drawable.delete_icon);
				deleteIcon.getBackground().setAlpha(200);
				touchStarted = true;
				float rawX = event.getRawX();
				float rawY = event.getRawY();
				
				dragged = false;
				
				int[] location = new int[2];
				overlayView.getLocationOnScreen(location);
				initialX = location[0];
				initialY = location[1];
				
				touchOffsetX = initialX - rawX;
				touchOffsetY = initialY - rawY;
			}
			catch (Exception e){}

		} 
		else if (event.getAction() == MotionEvent.ACTION_MOVE){
			try{
				float rawX = event.getRawX();
				float rawY = event.getRawY();
				
				WindowManager.LayoutParams params = (WindowManager.LayoutParams)overlayView.getLayoutParams();
				
				int newX = (int)(rawX + touchOffsetX);
				int newY = (int)(touchOffsetY + rawY);
				
				
				// Moves within 5 px of the start on both axes are ignored until the first real
				// drag, so a tap is not treated as a drag; once dragged is set, every move is
				// applied.
				if (Math.abs(newX - initialX) < 5 && Math.abs(newY - initialY) < 5 && !dragged){
					return false;
				}
				
				int[] location = new int[2];
				downloadText.getLocationOnScreen(location);
				
				int[] locationDelete = new int[2];
				deleteIcon.getLocationOnScreen(locationDelete);
				// Horizontal and vertical distances are measured from the download text to the
				// delete icon, while deleteDistanceHeight uses the finger's y instead.
				deleteDistanceX = Math.abs(locationDelete[0] - location[0]);
				deleteDistanceY = Math.abs(locationDelete[1] - location[1]);
				deleteDistanceHeight = Math.abs(locationDelete[1] - (int)rawY);
				
				int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
				int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
				// Thresholds scale with screen height. On a 1,400 px tall screen, a finger 200 px
				// or more from the icon's y always moves the overlay freely; closer than that, the
				// overlay snaps when the download text is within 200 px vertically and 233 px
				// horizontally of the icon.
				if (deleteDistanceHeight >= screenHeight / 7){ // Moving network window 
					params.x = newX;
					params.y = newY;
					overDeleteZone = false;
					deleteIcon.setBackgroundResource(R.drawable.delete_icon);
					deleteIcon.getBackground().setAlpha(200);
				}
				else if (deleteDistanceY < screenHeight / 7 && deleteDistanceX < screenHeight / 6){ // In delete zone
					// Snapping centers the overlay horizontally and aligns its top with the icon's
					// y, and the icon switches to its glowing image.
					params.x = screenWidth/2 - overlayView.getMeasuredWidth()/2;
					params.y = locationDelete[1];
					overDeleteZone = true;
					deleteIcon.setBackgroundResource(R.drawable.delete_icon_glow);
					deleteIcon.getBackground().setAlpha(250);
				}
				else{ // moving network window
					params.x = newX;
					params.y = newY;
					overDeleteZone = false;
					deleteIcon.setBackgroundResource(R.drawable.delete_icon);
					deleteIcon.getBackground().setAlpha(200);
				}
                // Applied through windowManager, which is a separate handle from
                // overlayWindowManager, the one that added the view.
                windowManager.updateViewLayout(overlayView, params);
                
                dragged = true;
            }
            catch (Exception e) {}

        } else if (event.getAction() == MotionEvent.ACTION_UP){
        	vibrator.vibrate(35);
        	// A drop inside the zone turns the overlay off in saved settings and posts
        	// DeleteDropRunnable; serviceRunnable is posted one second later in every case.
        	if (overDeleteZone){
        		settings.networkStatusOn = false;
        		PreferencesStore.saveDisplaySettings(context, settings);
        		handler.post(new DeleteDropRunnable(this));
        	}
        	uiHandler.postDelayed(serviceRunnable, 1000);
        	deleteWindowManager.removeView(deleteView);
        	deleteIcon.setVisibility(View.INVISIBLE);
        	
        	// Returning true only after a drag consumes the gesture, while a plain tap returns
        	// false so the event passes on.
        	if (dragged){
        		return true;
        	}
        	else{return false;}
        } 
		return false;
	}
}

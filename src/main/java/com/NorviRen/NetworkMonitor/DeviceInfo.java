/*
 * Static helpers that read device and connection facts for display: manufacturer, model and
 * Android release from Build, mobile data state as ON or OFF, uptime as days plus hh:mm:ss, the
 * connected Wi-Fi name or OFF, and battery percentage. Each call queries the system afresh and
 * keeps no state.
 */
package com.NorviRen.NetworkMonitor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DeviceInfo {

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

	public static String getNetworkState(Context appContext) {
     ConnectivityManager cm = (ConnectivityManager)  appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
          
        // Only the mobile connection is checked; a device without a mobile radio has none, and
        // shows OFF.
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isConnected = mobileInfo != null && mobileInfo.getState() ==
                NetworkInfo.State.CONNECTED;
        
        if (isConnected)
        {
        	return "ON";
        }
        else
        {
        	return "OFF";
        }
   	}
	
	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * Counts whole seconds since boot. For example, 90061 s gives days 1, hours 25 → 1, minutes
	 * 1501 → 1, seconds 1, shown as "1d(s) 01:01:01".
	 */
	public static String getUptime() {
		NumberFormat f = new DecimalFormat("00");
		long totalSeconds = SystemClock.elapsedRealtime() / 1000;
		long days = totalSeconds / (3600 * 24);
		long hours = totalSeconds / 3600;
		long minutes = totalSeconds / 60;
		long seconds = totalSeconds - minutes * 60;
		// Under an hour, hours is 0 and minutes already holds the remainder, so no subtraction is
		// needed.
		if (minutes >= 60) {
			minutes = minutes - hours * 60;
		}
		if (hours >= 24) {
			hours = hours - days * 24;
		}

		return days + "d(s) " + f.format(hours) + ":" + f.format(minutes) + ":"
				+ f.format(seconds);
	}

	public static String getAndroidVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static String getWifiSsid(Context cxt) {
		WifiManager manager = (WifiManager) cxt
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		String ssid = "";
		// A network ID of -1 means the Wi-Fi is not associated with any network.
		if (info.getNetworkId() != -1) {
			ssid = info.getSSID().trim();
			// getSSID returns a UTF-8 name wrapped in double quotes, so the first and last
			// characters are dropped.
			ssid = ssid.substring(1, ssid.length() - 1);
		}

		else {
			ssid = "OFF";
		}
		return ssid;
	}

	public static int getBatteryPercent(Context context) {
		IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

		// Passing a null receiver only returns the last sticky battery broadcast, without
		// registering anything.
		Intent batteryStatus = context.registerReceiver(null, iFilter);

		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

		// The level is scaled to a percentage: level 45 of scale 50 gives 90. Missing extras
		// default to level 0 of scale 100.
		int batteryPercent = (level * 100) / scale;
		return batteryPercent;
	}

}

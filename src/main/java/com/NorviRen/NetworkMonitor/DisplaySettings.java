/*
 * Holds the display settings with their defaults: graph and label colours, text size and style,
 * rate icons, and whether the network status is shown. SettingsFragment creates one and fills it
 * through PreferencesStore.
 */
package com.NorviRen.NetworkMonitor;

import android.graphics.Color;
import android.graphics.Typeface;

// Just a data class that stores network traffic settings
public class DisplaySettings 
{
      public int receiveColor = Color.rgb(50, 255, 50);// Receive Graph Color
      public int sendColor = Color.rgb(255, 50, 50);// Send Graph Color
      public int receiveGraphColor = Color.argb(200, 100, 100, 180);
      public int sendGraphColor = Color.argb(200, 100, 180, 100);
      public boolean isReboot = false;
		public int textSize = 13;
		/**
		 * SettingsFragment uses this value as an index into typefaceStyleNames, so it must stay a
		 * Typeface style constant from 0 to 3.
		 */
		public int typefaceStyle = Typeface.BOLD_ITALIC;
		public int receiveTextColor = Color.rgb(255, 50, 50);
		public int sendTextColor = Color.rgb(63, 119, 202);
		public int receiveIcon = R.drawable.upload_2;
		public int sendIcon = R.drawable.download_2;
		public boolean networkStatusOn = true;
}

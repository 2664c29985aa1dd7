package com.NorviRen.NetworkMonitor;

import android.graphics.drawable.Drawable;

// One row of the apps list: an installed app and the bytes it has received and sent
public class AppUsageInfo {
    Drawable icon;
    String name;
    double receiveBytes;
    double sendBytes;
}

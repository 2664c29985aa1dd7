/*
 * Static helpers for the app: byte and speed formatting in binary units, highlighting and
 * resetting of header text, toasts, a running-service check, and a random integer.
 */
package com.NorviRen.NetworkMonitor;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

public class NetworkUtils {
    /**
     * Binary units: 1024, 1,048,576 and 1,073,741,824 bytes.
     */
    static double KILOBYTE = 1024;
    static double MEGABYTE = KILOBYTE * KILOBYTE;
    static double GIGABYTE = MEGABYTE * KILOBYTE;

    public static int randomInt(int min, int max) {
        Random rand = new Random();
        // Both bounds are inclusive: min 3 and max 5 give nextInt(3)+3, which is 3, 4 or 5.
        return rand.nextInt((max - min) + 1) + min;
    }

    public static String formatBytes(double bytes) {
        String formatted;
        if (bytes / GIGABYTE > 1) {
            // Each test needs strictly more than one unit, so exactly 1,048,576 bytes falls
            // through to KB and shows "1024 KB". GB keeps two decimals, MB one and KB none, so
            // 1,572,864 bytes gives "1.5 MB".
            formatted = (Math.round(bytes / GIGABYTE * 100) / (double)100) + " GB";
        } else if (bytes / MEGABYTE > 1) {
            formatted = (Math.round(bytes / MEGABYTE * 10) / (double)10) + " MB";
        } else {
            formatted = Math.round(bytes / KILOBYTE) + " KB";
        }

        return formatted;
    }

    public static void showToast(Context context, String msg) {
        if (msg != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public static void highlightText(TextView tv) {
        int color = Color.rgb(255, 50, 50);
        tv.setTextColor(color);
        tv.setTypeface(null, Typeface.BOLD_ITALIC);
    }

    /**
     * Uses the same thresholds and rounding as formatBytes, with msg put in front of the number.
     */
    public static void setFormattedBytes(TextView tv, String msg, double bytes) {
        if (bytes / GIGABYTE > 1) {
            tv.setText(msg + (Math.round(bytes / GIGABYTE * 100) / (double)100) + " GB");
        } else if (bytes / MEGABYTE > 1) {
            tv.setText(msg + (Math.round(bytes / MEGABYTE * 10) / (double)10) + " MB");
        } else {
            tv.setText(msg + Math.round(bytes / KILOBYTE) + " KB");
        }
    }

    public static void logMessage(String message) {
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The match is on the fully qualified class name; on newer platform versions
        // getRunningServices lists only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Restores black, normal-weight text after highlightText.
     */
    public static void resetText(TextView tv) {
        int color = Color.rgb(0, 0, 0);
        tv.setTextColor(color);
        tv.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Unlike setFormattedBytes, MB keeps two decimals, and values up to one kilobyte are shown in
     * bytes: 1024 shows "1024 B/s" and 2048 shows "2 KB/s".
     */
    public static void setFormattedSpeed(TextView tv, String msg, double bytes) {
        if (bytes / GIGABYTE > 1) {
                tv.setText(msg + (Math.round(bytes / GIGABYTE * 100) / (double)100) + " GB/s");
        } else if (bytes / MEGABYTE > 1) {
            tv.setText(msg + (Math.round(bytes / MEGABYTE * 100) / (double)100) + " MB/s");
        } else if (bytes / KILOBYTE > 1) {
            tv.setText(msg + (Math.round(bytes / KILOBYTE)) + " KB/s");
        } else {
            tv.setText(msg + (Math.round(bytes)) + " B/s");
        }
    }


}

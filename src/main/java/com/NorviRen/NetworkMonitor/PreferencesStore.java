/*
 * Saves a DisplaySettings object to the private preferences file MyPrefsFile and reads it back.
 * loadDisplaySettings passes each field's current value as the default, so a key that was never
 * written leaves that field as the caller set it. Keys must match between save and load; a key
 * renamed on only one side makes the load quietly fall back to the default.
 */
package com.NorviRen.NetworkMonitor;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesStore {
    public static void saveDisplaySettings(Context context, DisplaySettings settings) {
        SharedPreferences settingsFile = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingsFile.edit();
        // Key names differ from field names: receiveTextColor is stored under upTextColor and
        // sendTextColor under downTextColor, and the icons likewise; loadDisplaySettings uses the
        // same pairing.
        editor.putInt("homeReceivingColor", settings.receiveColor);
        editor.putInt("homeSendingColor", settings.sendColor);
        editor.putInt("textSize", settings.textSize);
        editor.putInt("textStyle", settings.typefaceStyle);
        editor.putInt("upTextColor", settings.receiveTextColor);
        editor.putInt("downTextColor", settings.sendTextColor);
        editor.putInt("upIcon", settings.receiveIcon);
        editor.putInt("downIcon", settings.sendIcon);
        // isReboot is not written here; only saveRebootFlag stores it, while loadDisplaySettings
        // reads it along with the rest.
        editor.putBoolean("showHideNetWorkStatus", settings.networkStatusOn);
        // commit writes synchronously and blocks the calling thread until the write finishes.
        editor.commit();
    }

    public static void saveRebootFlag(Context context, boolean isReboot) {
        SharedPreferences settingsFile = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settingsFile.edit();
        editor.putBoolean("isReboot", isReboot);
        editor.commit();
    }

    public static void loadDisplaySettings(Context context, DisplaySettings settings) {
        SharedPreferences settingsFile = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        settings.receiveColor = settingsFile.getInt("homeReceivingColor", settings.receiveColor);
        settings.sendColor = settingsFile.getInt("homeSendingColor", settings.sendColor);
        settings.textSize = settingsFile.getInt("textSize", settings.textSize);
        settings.typefaceStyle = settingsFile.getInt("textStyle", settings.typefaceStyle);
        settings.receiveTextColor = settingsFile.getInt("upTextColor", settings.receiveTextColor);
        settings.sendTextColor = settingsFile.getInt("downTextColor", settings.sendTextColor);
        settings.receiveIcon = settingsFile.getInt("upIcon", settings.receiveIcon);
        settings.sendIcon = settingsFile.getInt("downIcon", settings.sendIcon);
        settings.isReboot = settingsFile.getBoolean("isReboot", settings.isReboot);
        settings.networkStatusOn = settingsFile.getBoolean("showHideNetWorkStatus", settings.networkStatusOn);
    }
}

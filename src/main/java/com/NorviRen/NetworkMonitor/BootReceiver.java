package com.NorviRen.NetworkMonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a restart the byte counters begin again at zero; the flag tells saveDailyRecord to add
 * onto the stored totals.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PreferencesStore.saveRebootFlag(context, true);
    }
}

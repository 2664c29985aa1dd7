/*
 * Applies one settings change per message to the settings fragment, then saves the settings and
 * passes them on to the network service. Codes 103, 104, 105 and 107 re-apply colors, typeface,
 * size and icons. Code 109 resets to a new default DisplaySettings and rebinds the views, and code
 * 110 swaps a preview icon. Saving and the service step run after every message, including codes
 * with no case here.
 */
package com.NorviRen.NetworkMonitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class SettingsHandler extends Handler {
    final SettingsFragment fragment;

    public SettingsHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 103:
                fragment.applyTextColors();
                break;
            case 104:
                fragment.applyTypeface();
                break;
            case 105:
                fragment.applyTextSize();
                break;

            case 107:
                fragment.applyIcons();
                break;
            case 109:
                fragment.settings = new DisplaySettings();
                fragment.bindViews();
                break;

            case 110:
                // An even selectedIndex picks network_46 and any other picks rsz_network_512; a
                // negative odd index gives -1 and also takes the second icon.
                int index = fragment.selectedIndex % 2;
                if (index == 0) {
                    fragment.freeIconView.setImageResource(R.drawable.network_46);
                } else {
                    fragment.freeIconView.setImageResource(R.drawable.rsz_network_512);
                }
                break;
        }

        // For code 109 this saves the fresh defaults over the stored choices.
        PreferencesStore.saveDisplaySettings(fragment.context, fragment.settings);

        boolean isProcessRunning = NetworkUtils.isServiceRunning(fragment.context, NetworkService.class);
        // A running service is not restarted; instead the UPDATE_UI extra reaches the live
        // instance through startService.
        if (!isProcessRunning) {
            fragment.restartNetworkService();
        } else {
            Intent newIntent = new Intent(fragment.context, NetworkService.class);
            newIntent.putExtra("UPDATE_UI", true);
            fragment.context.startService(newIntent);
            NetworkUtils.logMessage("Send UPDATE_UI");
        }
    }
}

package com.NorviRen.NetworkMonitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

public class SettingsHandler extends Handler {
    final SettingsFragment settings;

    public SettingsHandler(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 103:
                settings.applyTextColors();
                break;
            case 104:
                settings.applyTypeface();
                break;
            case 105:
                settings.applyTextSize();
                break;

            case 107:
                settings.applyIcons();
                break;
            case 109:
                settings.settings = new DisplaySettings();
                settings.bindViews();
                break;

            case 110:
                int index = settings.selectedIndex % 2;
                if (index == 0) {
                    settings.freeIconView.setImageResource(R.drawable.network_46);
                } else {
                    settings.freeIconView.setImageResource(R.drawable.rsz_network_512);
                }
                break;
        }

        PreferencesStore.saveDisplaySettings(settings.context, settings.settings);

        boolean isProcessRunning = NetworkUtils.isServiceRunning(settings.context, NetworkService.class);
        if (!isProcessRunning) {
            settings.restartNetworkService();
        } else {
            Intent newIntent = new Intent(settings.context, NetworkService.class);
            newIntent.putExtra("UPDATE_UI", true);
            settings.context.startService(newIntent);
            NetworkUtils.logMessage("Send UPDATE_UI");
        }
    }
}

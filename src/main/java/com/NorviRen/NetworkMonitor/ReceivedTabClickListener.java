package com.NorviRen.NetworkMonitor;

import android.view.View;

class ReceivedTabClickListener implements View.OnClickListener {
    final AppsUsageFragment fragment;

    ReceivedTabClickListener(AppsUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrator.vibrate(35);
        fragment.progressBar.setVisibility(View.VISIBLE);
        NetworkUtils.highlightText(fragment.receivedTab);
        NetworkUtils.resetText(fragment.appsTab);
        NetworkUtils.resetText(fragment.sentTab);
        fragment.resetTabStyles();
        fragment.showReceivedList();

        fragment.selectedTabId = R.id.tvReceived;
    }
}

package com.NorviRen.NetworkMonitor;

import android.view.View;

class SentTabClickListener implements View.OnClickListener {
    final AppsUsageFragment fragment;

    SentTabClickListener(AppsUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrator.vibrate(35);
        fragment.progressBar.setVisibility(View.VISIBLE);
        NetworkUtils.highlightText(fragment.sentTab);
        NetworkUtils.resetText(fragment.receivedTab);
        NetworkUtils.resetText(fragment.appsTab);
        fragment.resetTabStyles();
        fragment.showSentList();

        fragment.selectedTabId = R.id.tvSent;
    }
}

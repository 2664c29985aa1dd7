package com.NorviRen.NetworkMonitor;

import android.view.View;

class AppsTabClickListener implements View.OnClickListener {
    final AppsUsageFragment fragment;

    AppsTabClickListener(AppsUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrator.vibrate(35);
        fragment.progressBar.setVisibility(View.VISIBLE);
        NetworkUtils.highlightText(fragment.appsTab);
        NetworkUtils.resetText(fragment.receivedTab);
        NetworkUtils.resetText(fragment.sentTab);
        fragment.resetTabStyles();
        fragment.showAppsList();

        fragment.selectedTabId = R.id.tvAppName;
    }
}

/*
 * Handles a tap on the received header: it vibrates, shows progress, highlights this header and
 * resets the others, empties the adapter, sorts by received bytes and records this column as
 * selected.
 */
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
        NetworkUtils.highlightText(fragment.receivedView);
        NetworkUtils.resetText(fragment.appNameView);
        NetworkUtils.resetText(fragment.sentView);
        fragment.clearAdapter();
        fragment.sortByReceived();

        fragment.selectedColumnId = R.id.tvReceived;
    }
}

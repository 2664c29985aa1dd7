/*
 * Handles a tap on the sent header: it vibrates, shows progress, highlights this header and resets
 * the others, empties the adapter, sorts by sent bytes and records this column as selected.
 */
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
        NetworkUtils.highlightText(fragment.sentView);
        NetworkUtils.resetText(fragment.receivedView);
        NetworkUtils.resetText(fragment.appNameView);
        fragment.clearAdapter();
        fragment.sortBySent();

        fragment.selectedColumnId = R.id.tvSent;
    }
}

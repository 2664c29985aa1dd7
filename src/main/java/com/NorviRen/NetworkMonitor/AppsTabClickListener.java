/*
 * Handles a tap on the app-name header: it vibrates briefly, shows progress, highlights this
 * header and resets the other two, empties the adapter, sorts by name and records this column as
 * the selected one.
 */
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
        NetworkUtils.highlightText(fragment.appNameView);
        NetworkUtils.resetText(fragment.receivedView);
        NetworkUtils.resetText(fragment.sentView);
        fragment.clearAdapter();
        fragment.sortByName();

        fragment.selectedColumnId = R.id.tvAppName;
    }
}

/*
 * Runs fragment updates for two message codes and ignores all others. Code 100, sent by
 * AppUsageLoader after a scan, re-applies the sort of the column in selectedColumnId. Code 108
 * binds the adapter, re-enables the column headers and hides the progress bar.
 */
package com.NorviRen.NetworkMonitor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class AppsUsageHandler extends Handler {
    final AppsUsageFragment fragment;

    public AppsUsageHandler(AppsUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                fragment.selectSortColumn(fragment.selectedColumnId);
                break;
            case 108:
                fragment.bindAdapter();
                fragment.setColumnsEnabled(true);
                fragment.progressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }
}

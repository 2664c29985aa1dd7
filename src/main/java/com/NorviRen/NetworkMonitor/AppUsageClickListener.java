/*
 * Click handler for one app row: on click it reads the entry at the stored position from the
 * adapter's appList and shows a toast with its name and its received and sent totals formatted by
 * NetworkUtils.
 */
package com.NorviRen.NetworkMonitor;

import android.view.View;

class AppUsageClickListener implements View.OnClickListener
{
    final AppUsageAdapter adapter;
    final int position;

    AppUsageClickListener(AppUsageAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        NetworkUtils.showToast(adapter.context, adapter.appList.get(position).name + " - Received: "
                           +
                           NetworkUtils.formatBytes(adapter.appList.get(position).receiveBytes)
                           + " - Sent: " +
                           NetworkUtils.formatBytes(adapter.appList.get(position).sendBytes));
    }
}

/*
 * Holds the icon, name, received and sent views of one AppUsageAdapter row, which getView fills
 * in.
 */
package com.NorviRen.NetworkMonitor;

import android.widget.ImageView;
import android.widget.TextView;

public class AppUsageViewHolder
{
    ImageView iconView;
    TextView nameView, receiveView, sendView;
    final AppUsageAdapter adapter;

    public AppUsageViewHolder(AppUsageAdapter adapter)
    {
        this.adapter = adapter;
    }

}

/*
 * Checkbox listener for the receiving graph. After a short vibration, checking adds
 * receivingSeries to the plot in the current receiveColor and unchecking removes it, which matches
 * how ColorChangeHandler re-adds only checked series.
 */
package com.NorviRen.NetworkMonitor;

import android.widget.CompoundButton;

import com.androidplot.xy.LineAndPointFormatter;

class ReceiveGraphToggleListener implements CompoundButton.OnCheckedChangeListener 
{
    final HomeFragment homeFragment;

    ReceiveGraphToggleListener(HomeFragment homeFragment)
    {
        this.homeFragment = homeFragment;
    }

    @Override
       public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
        {
            homeFragment.vibrator.vibrate(35);
            if (isChecked) {
                homeFragment.plot.addSeries(homeFragment.receivingSeries, new LineAndPointFormatter(homeFragment.colors.receiveColor, null, null, null) );
            }
            else
                homeFragment.plot.removeSeries(homeFragment.receivingSeries);
        }
}

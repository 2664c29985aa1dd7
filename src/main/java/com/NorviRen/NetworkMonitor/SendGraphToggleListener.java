/*
 * Checkbox listener for the sending graph. After a short vibration, checking adds sendingSeries to
 * the plot in the current sendColor and unchecking removes it.
 */
package com.NorviRen.NetworkMonitor;

import android.widget.CompoundButton;

import com.androidplot.xy.LineAndPointFormatter;

class SendGraphToggleListener implements CompoundButton.OnCheckedChangeListener {
    final HomeFragment homeFragment;

    SendGraphToggleListener(HomeFragment homeFragment)
    {
        this.homeFragment = homeFragment;
    }

    @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
        {
            homeFragment.vibrator.vibrate(35);
            if (isChecked) {
                homeFragment.plot.addSeries(homeFragment.sendingSeries, new LineAndPointFormatter(homeFragment.colors.sendColor, null, null, null) );
            }
            else
                homeFragment.plot.removeSeries(homeFragment.sendingSeries);
        }
}

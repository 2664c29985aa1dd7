/*
 * Applies a colour picked in the home screen's colour dialog, on this handler's thread.
 * ColorItemClickListener stores the choice in homeFragment.selectedColor and then sends message
 * 101 for receiving or 102 for sending. handleMessage copies the colour into the matching colors
 * field, saves the settings, redraws that series and recolours its label. TrafficPollRunnable also
 * posts its once-a-second updates through this handler.
 */
package com.NorviRen.NetworkMonitor;

import android.os.Handler;
import android.os.Message;

import com.androidplot.xy.LineAndPointFormatter;

public class ColorChangeHandler extends Handler
{
    final HomeFragment homeFragment;

    public ColorChangeHandler(HomeFragment homeFragment)
    {
        super();
        this.homeFragment = homeFragment;
    }

    @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch(msg.what)
            {
            case 101:
                homeFragment.colors.receiveColor = homeFragment.selectedColor;

                PreferencesStore.saveDisplaySettings(
								homeFragment.context, homeFragment.colors);

                // The series is removed and re-added with a fresh formatter so the new colour
                // takes effect; if its checkbox is off, the series stays removed.
                homeFragment.plot.removeSeries(homeFragment.receivingSeries);
                if(homeFragment.receivingCheckBox.isChecked())
                    homeFragment.plot.addSeries(homeFragment.receivingSeries, new LineAndPointFormatter(
											homeFragment.colors.receiveColor, null, null,
											null));

                homeFragment.receivingColorView.setTextColor(homeFragment.colors.receiveColor);
                

                break;

            // Same steps for the sending series and its label.
            case 102:

                homeFragment.colors.sendColor = homeFragment.selectedColor;
                PreferencesStore.saveDisplaySettings(
								homeFragment.context,
								homeFragment.colors);
                homeFragment.plot.removeSeries(homeFragment.sendingSeries);
                if (homeFragment.sendingCheckBox.isChecked())
								{
                    homeFragment.plot.addSeries(homeFragment.sendingSeries, new LineAndPointFormatter(
																					homeFragment.colors.sendColor, null, null, null));
                }
                homeFragment.sendingColorView.setTextColor(homeFragment.colors.sendColor);
                break;
            }
        }

};

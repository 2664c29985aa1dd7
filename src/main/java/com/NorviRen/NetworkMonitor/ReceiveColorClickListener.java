/*
 * Click listener that gives a short vibration and opens the home screen's colour chooser for the
 * receiving colour label.
 */
package com.NorviRen.NetworkMonitor;

import android.view.View;

class ReceiveColorClickListener implements View.OnClickListener 
{
		final HomeFragment homeFragment;

		ReceiveColorClickListener(HomeFragment homeFragment)
		{
        this.homeFragment = homeFragment;
    }

    @Override
        public void onClick(View v) {
            homeFragment.vibrator.vibrate(35);
            homeFragment.showChooserDialog(homeFragment.receivingColorView);
        }
    };

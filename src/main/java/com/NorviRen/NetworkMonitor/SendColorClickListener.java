/*
 * Click listener that gives a short vibration and opens the home screen's colour chooser for the
 * sending colour label.
 */
package com.NorviRen.NetworkMonitor;

import android.view.View;

class SendColorClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

	SendColorClickListener(HomeFragment homeFragment)
	{
		this.homeFragment = homeFragment;
    }

	@Override
public void onClick(View v) {
	homeFragment.vibrator.vibrate(35);
	homeFragment.showChooserDialog(homeFragment.sendingColorView);
	}
};

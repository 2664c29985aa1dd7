/*
 * Asks for defaults by posting message 109 to the fragment's handler after a 35 ms buzz; whatever
 * handles that message does the reset.
 */
package com.NorviRen.NetworkMonitor;

import android.os.Message;
import android.view.View;

class RestoreDefaultClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    RestoreDefaultClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrator.vibrate(35);
        fragment.handler.sendMessage(Message.obtain(fragment.handler, 109));
    }
}

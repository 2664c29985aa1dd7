/*
 * Each tap buzzes for 35 ms, raises the fragment's selectedIndex by one and posts message 110 so
 * the handler can act on the new index.
 */
package com.NorviRen.NetworkMonitor;

import android.os.Message;
import android.view.View;

class FreeIconClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    FreeIconClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrator.vibrate(35);
        fragment.selectedIndex++;
        fragment.handler.sendMessage(Message.obtain(fragment.handler, 110));
    }
}

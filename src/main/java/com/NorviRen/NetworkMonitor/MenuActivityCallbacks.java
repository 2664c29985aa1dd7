/*
 * MenuListener whose open and close callbacks do nothing; it only keeps the activity.
 */
package com.NorviRen.NetworkMonitor;

class MenuActivityCallbacks implements MenuListener {
    final MenuActivity activity;

    MenuActivityCallbacks(MenuActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onOpen() {}

    @Override
    public void onClose() {}
}

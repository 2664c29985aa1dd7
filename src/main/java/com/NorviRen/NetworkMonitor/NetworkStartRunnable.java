/*
 * Runnable that calls service.applyIcons() on whichever thread it is posted to.
 */
package com.NorviRen.NetworkMonitor;

class NetworkStartRunnable implements Runnable
{

    final NetworkService service;

    NetworkStartRunnable(NetworkService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        service.applyIcons();
    }
}

/*
 * Background loop for NetworkService. While service.initialized stays true, it sleeps a second and
 * posts a NetworkUpdateRunnable to service.handler; once the flag clears, it posts a
 * ServiceStopRunnable.
 */
package com.NorviRen.NetworkMonitor;

class NetworkMonitorRunnable implements Runnable
{

    final NetworkService service;


    NetworkMonitorRunnable(NetworkService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        while (service.initialized)
        {//Poll once a second
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                // An interrupt is only logged; the loop ends solely when initialized becomes
                // false.
                e.printStackTrace();
            }
            service.handler.post(new NetworkUpdateRunnable(this));
        }
        service.handler.post(new ServiceStopRunnable(this));
    }
};

package com.NorviRen.NetworkMonitor;

/**
 * Background loop. Each second it posts a TrafficUpdateRunnable to the UI handler.
 */
class TrafficPollRunnable implements Runnable
{
    final HomeFragment homeFragment;

    TrafficPollRunnable(HomeFragment homeFragment)
    {
        this.homeFragment = homeFragment;
    }

    @Override
        public void run() 
        {
            // Only the initialized flag ends the loop. An interrupt just skips the rest of that
            // sleep.
            while(homeFragment.initialized)
            {
                try
                {//Poll once a second
                    Thread.sleep(1000);
                }
                catch (InterruptedException e) 
                {
                    e.printStackTrace();
                }
                //This method runs in background so frequent calls to TextView methods will cause fatal error, use handler instead.
                homeFragment.colorChangeHandler.post(new TrafficUpdateRunnable(this));
            }
        }
};

/*
 * One tick of the home screen's traffic display, posted each second by TrafficPollRunnable. It
 * reads the device-wide byte totals from TrafficStats and takes the change since the previous tick
 * as rxDelta and txDelta. It then stores the totals as the next baseline and updates the speed,
 * battery and uptime labels. Finally it appends the deltas, divided by NetworkUtils.KILOBYTE, to
 * the graph series.
 */
package com.NorviRen.NetworkMonitor;

import android.net.TrafficStats;

class TrafficUpdateRunnable implements Runnable
{
    final TrafficPollRunnable poller;

    TrafficUpdateRunnable(TrafficPollRunnable poller)
    {
        this.poller = poller;
    }

    @Override
        public void run() 
        {
            poller.homeFragment.totalRxBytes = TrafficStats.getTotalRxBytes();
            poller.homeFragment.totalTxBytes = TrafficStats.getTotalTxBytes();
            // For example, a previous total of 5,000,000 and a new one of 5,040,000 give a delta
            // of 40,000 bytes for the last second.
            poller.homeFragment.rxDelta = poller.homeFragment.totalRxBytes - poller.homeFragment.rxBytes;
            poller.homeFragment.txDelta = poller.homeFragment.totalTxBytes - poller.homeFragment.txBytes;

            // An idle second never keeps a zero delta; it becomes a small random value from
            // NetworkUtils.randomInt(1,5).
            if (poller.homeFragment.rxDelta == 0)
                poller.homeFragment.rxDelta = NetworkUtils.randomInt(1,5);
            if (poller.homeFragment.txDelta == 0)
                poller.homeFragment.txDelta = NetworkUtils.randomInt(1,5);
						

            //After initializing rxDelta, rxBytes = totalRxBytes
						poller.homeFragment.rxBytes = poller.homeFragment.totalRxBytes;
            poller.homeFragment.txBytes = poller.homeFragment.totalTxBytes;

        
            NetworkUtils.setFormattedSpeed(
						poller.homeFragment.receivingText, "Receiving: ",
							poller.homeFragment.rxDelta);
            NetworkUtils.setFormattedSpeed(
						poller.homeFragment.sendingText, "Sending: ", poller.homeFragment.txDelta);
       
            // The battery level is read afresh from the sticky broadcast on every tick.
            poller.homeFragment.batteryText
						.setText("Battery: "
											 + DeviceInfo
											 .getBatteryPercent(poller.homeFragment.context) + " %");

            poller.homeFragment.uptimeText.setText("UpTime: " + DeviceInfo.getUptime());

            // Only sendingSeries is measured, so both series must be kept the same length. At 31
            // points one is dropped and one is added, which holds each series at 31.
            if (poller.homeFragment.sendingSeries.size() > 30) {
                poller.homeFragment.sendingSeries.removeFirst();
                poller.homeFragment.receivingSeries.removeFirst();
            }

            poller.homeFragment.receivingSeries.addLast(null, poller.homeFragment.rxDelta
																				/ NetworkUtils.KILOBYTE);
            poller.homeFragment.sendingSeries.addLast(null, poller.homeFragment.txDelta / NetworkUtils.KILOBYTE);
        }
}

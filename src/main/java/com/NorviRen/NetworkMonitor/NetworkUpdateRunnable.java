/*
 * One tick of the service display: updateTrafficTotals runs first so that rxDelta and txDelta are
 * current, then both are written as formatted speeds, with no prefix, into the download and upload
 * texts.
 */
package com.NorviRen.NetworkMonitor;

class NetworkUpdateRunnable implements Runnable
{
    final NetworkMonitorRunnable monitor;

    NetworkUpdateRunnable(NetworkMonitorRunnable monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public void run()
    {
        monitor.service.updateTrafficTotals();

        NetworkUtils.setFormattedSpeed(
                monitor.service.downloadText, "",
                monitor.service.rxDelta);
        NetworkUtils.setFormattedSpeed(
                monitor.service.uploadText, "",
                monitor.service.txDelta);
    }
}

package com.NorviRen.NetworkMonitor;

/**
 * Stops the service once its monitor loop has ended.
 */
class ServiceStopRunnable implements Runnable {
    final NetworkMonitorRunnable monitor;

    ServiceStopRunnable(NetworkMonitorRunnable monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.service.stopSelf();
    }
}

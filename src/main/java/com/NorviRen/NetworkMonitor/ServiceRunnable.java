package com.NorviRen.NetworkMonitor;

/**
 * Shows or removes the overlay as the saved networkStatusOn setting says.
 */
class ServiceRunnable implements Runnable {
    final NetworkService service;

    ServiceRunnable(NetworkService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.setOverlayVisible(service.settings.networkStatusOn);
    }
}

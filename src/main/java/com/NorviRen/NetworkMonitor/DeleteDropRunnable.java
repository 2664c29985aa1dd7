package com.NorviRen.NetworkMonitor;

/**
 * Hides the overlay's texts and arrows after it was dropped on the delete zone.
 */
class DeleteDropRunnable implements Runnable {
    final NetworkService service;

    DeleteDropRunnable(NetworkService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.hideViews();
    }
}

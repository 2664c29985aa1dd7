package com.NorviRen.NetworkMonitor;

/**
 * Background loop. Each second, while service.initialized is true, it reads the byte counters and
 * saves today's usage record.
 */
class RecordRunnable implements Runnable {
    final NetworkService service;

    RecordRunnable(NetworkService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (service.initialized) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            service.updateMobileTraffic();
            service.saveDailyRecord();
        }
    }
}

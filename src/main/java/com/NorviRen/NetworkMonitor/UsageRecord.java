/*
 * Holds one date's traffic counts as read from or written to the network table.
 */
package com.NorviRen.NetworkMonitor;

public class UsageRecord {
    int id;
    String date;
    double mobileReceived;
    double mobileSent;
    double wifiReceived;
    double wifiSent;
    double totalReceived;
    double totalSent;

    public UsageRecord() {
    }

    public UsageRecord(String date, double mobileReceived, double mobileSent, double totalReceived, double totalSent) {
        this.date = date;
        this.mobileReceived = mobileReceived;
        this.mobileSent = mobileSent;
        this.totalReceived = totalReceived;
        this.totalSent = totalSent;
        // Wifi counts are not passed in but derived as total minus mobile: a total of 500 and
        // mobile of 200 give wifi 300.
        this.wifiReceived = totalReceived - mobileReceived;
        this.wifiSent = totalSent - mobileSent;
    }
}

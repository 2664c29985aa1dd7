package com.NorviRen.NetworkMonitor;

/**
 * Hears the side menu opening and closing.
 */
interface MenuListener {
    void onOpen();

    void onClose();
}

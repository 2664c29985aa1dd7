package com.NorviRen.NetworkMonitor;

/**
 * Styles the text style spinner once it has laid out.
 */
class DelayedStartRunnable implements Runnable {
    final SettingsFragment fragment;

    DelayedStartRunnable(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.applySpinnerTypeface();
    }
}

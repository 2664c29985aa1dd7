/*
 * Reloads the app list when a threshold is picked in a spinner. It clears the current apps and
 * adapter, shows progress, and maps the chosen label to a kilobyte threshold for loadApps.
 */
package com.NorviRen.NetworkMonitor;

import android.view.View;
import android.widget.AdapterView;

class UsageLimitSelectListener implements AdapterView.OnItemSelectedListener {
    final AppsUsageFragment fragment;

    UsageLimitSelectListener(AppsUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.vibrator.vibrate(35);
        // AppUsageLoader only appends to fragment.apps, so this clear is what removes the earlier
        // results.
        fragment.apps.clear();
        fragment.clearAdapter();
        fragment.progressBar.setVisibility(View.VISIBLE);
        String selected = (String) parent.getSelectedItem();

        // Labels map to kilobyte counts, for example 1 MB to 1024 and 100 MB to 102400. A label
        // not listed here leaves the list empty and the progress bar visible, with no load
        // started.
        switch (selected) {
            case "50 KB":
                fragment.loadApps(fragment.context, 50);
                break;
            case "100 KB":
                fragment.loadApps(fragment.context, 100);
                break;
            case "1 MB":
                fragment.loadApps(fragment.context, 1024);
                break;
            case "10 MB":
                fragment.loadApps(fragment.context, 10240);
                break;
            case "100 MB":
                fragment.loadApps(fragment.context, 102400);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

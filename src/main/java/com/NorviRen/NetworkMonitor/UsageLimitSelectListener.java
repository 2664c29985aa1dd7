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
        fragment.appList.clear();
        fragment.resetTabStyles();
        fragment.progressBar.setVisibility(View.VISIBLE);
        String selected = (String) parent.getSelectedItem();

        switch (selected) {
            case "50 KB":
                fragment.startAppLoader(fragment.context, 50);
                break;
            case "100 KB":
                fragment.startAppLoader(fragment.context, 100);
                break;
            case "1 MB":
                fragment.startAppLoader(fragment.context, 1024);
                break;
            case "10 MB":
                fragment.startAppLoader(fragment.context, 10240);
                break;
            case "100 MB":
                fragment.startAppLoader(fragment.context, 102400);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

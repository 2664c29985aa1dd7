/*
 * Shows per-app network usage as a list with three sortable column headers and a minimum-size
 * filter spinner. onCreateView inflates the layout, then wires the views, the header click
 * listeners and the filter spinner, in that order. loadApps disables the headers and starts an
 * AppUsageLoader with this fragment on a new thread. Each sort reorders the shared apps list in
 * place and posts message 108 to the AppsUsageHandler. bindAdapter and clearAdapter attach or
 * detach a list adapter built over that same list.
 */
package com.NorviRen.NetworkMonitor;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsUsageFragment extends Fragment {
    /**
     * The comparators, the loader and the adapter all work on this one list object, and the sort
     * methods reorder it in place rather than replacing it.
     */
    public List<AppUsageInfo> apps = new ArrayList<AppUsageInfo>();
    /**
     * Set to the name column in initViews; selectSortColumn does not change it.
     */
    int selectedColumnId;
    AppsUsageHandler handler;
    Spinner minValuesSpinner;
    TextView appNameView;
    TextView receivedView;
    TextView sentView;
    Vibrator vibrator;
    Context context;
    private View rootView;
    private ListView appList;
    ProgressBar progressBar;
    /**
     * The default is found by matching the text "100 KB", so that entry must keep its
     * exact label.
     */
    private String[] sizeLabels = {"50 KB", "100 KB", "1 MB", "10 MB", "100 MB"};

    /**
     * Must run after rootView is inflated, since every lookup goes through it; the name header
     * starts highlighted to match the default selectedColumnId.
     */
    private void initViews() {
        // Initialize UI elements
        this.appList = (ListView) this.rootView.findViewById(R.id.listAppUsage);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        this.appNameView = (TextView) this.rootView.findViewById(R.id.tvAppName);
        this.receivedView = (TextView) this.rootView.findViewById(R.id.tvReceived);
        this.sentView = (TextView) this.rootView.findViewById(R.id.tvSent);
        this.minValuesSpinner = (Spinner) this.rootView.findViewById(R.id.spinnerMinValues);

        NetworkUtils.highlightText(this.appNameView);
        this.selectedColumnId = R.id.tvAppName;
    }

    /**
     * Highlights the chosen header, resets the other two and re-sorts; an id that matches none of
     * the three headers changes nothing. The handler must already exist, because each sort posts
     * to it.
     */
    void selectSortColumn(int id) {
        // Deselect any previous selected column and sort by the new selected column
        switch (id) {
            case R.id.tvAppName:
                NetworkUtils.highlightText(this.appNameView);
                NetworkUtils.resetText(this.receivedView);
                NetworkUtils.resetText(this.sentView);
                sortByName();
                break;
            case R.id.tvReceived:
                NetworkUtils.highlightText(this.receivedView);
                NetworkUtils.resetText(this.appNameView);
                NetworkUtils.resetText(this.sentView);
                sortByReceived();
                break;
            case R.id.tvSent:
                NetworkUtils.highlightText(this.sentView);
                NetworkUtils.resetText(this.receivedView);
                NetworkUtils.resetText(this.appNameView);
                sortBySent();
                break;
        }
    }

    /**
     * Turns all three header views on or off together; loadApps uses it to turn them off before
     * starting a load.
     */
    void setColumnsEnabled(boolean enabled) {
        this.appNameView.setEnabled(enabled);
        this.receivedView.setEnabled(enabled);
        this.sentView.setEnabled(enabled);
    }

    private void setupMinValuesSpinner() {
        // Initialize filter spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.context, R.layout.minvalues_spinner_item,
                this.sizeLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.minValuesSpinner.setAdapter(adapter);
        // getPosition looks up the exact text "100 KB", which is index 1 in sizeLabels; if no
        // entry matched, it would return -1.
        this.minValuesSpinner.setSelection(adapter.getPosition("100 KB"));
        // The listener is attached only after the default selection is set.
        this.minValuesSpinner.setOnItemSelectedListener(new UsageLimitSelectListener(this));
    }

    private void setupClickListeners() {
        this.appNameView.setOnClickListener(new AppsTabClickListener(this));
        this.receivedView.setOnClickListener(new ReceivedTabClickListener(this));
        this.sentView.setOnClickListener(new SentTabClickListener(this));
    }

    final void bindAdapter() {
        // The adapter gets the same apps list object that the sort methods reorder.
        appList.setAdapter(new AppUsageAdapter(this.context, apps));
    }

    final void clearAdapter() {
        appList.setAdapter(null);
    }

    final void sortByName() {
        Collections.sort(this.apps, new NameComparator(this));
        // Message code 108 is posted only after the reorder finishes, so the handler sees the
        // sorted order; sortByReceived and sortBySent follow the same pattern.
        this.handler.sendMessage(Message.obtain(handler, 108));
    }

    final void sortByReceived() {
        Collections.sort(this.apps, new ReceivedComparator(this));
        this.handler.sendMessage(Message.obtain(handler, 108));
    }

    final void sortBySent() {
        Collections.sort(this.apps, new SentComparator(this));
        this.handler.sendMessage(Message.obtain(handler, 108));
    }

    /**
     * The headers are disabled before the thread starts, so no sort can reorder apps while the
     * loader is working. The context argument, not the context field, is passed to the loader.
     */
    public void loadApps(Context context, int appFilter) {
        setColumnsEnabled(false);
        new Thread(new AppUsageLoader(this, context, appFilter)).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.apps, container, false);
        this.context = getContext();
        // The handler is created before initViews and the listeners, because any sort posts to it.
        this.handler = new AppsUsageHandler(this);
        this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);

        initViews();
        setupClickListeners();
        setupMinValuesSpinner();

        return this.rootView;
    }
}

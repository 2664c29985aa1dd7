/*
 * Robolectric tests for the Apps Usage screen. Before each test, openAppsUsage installs fake
 * packages into the shadow PackageManager and registers per-UID byte counts, which UidTraffic
 * returns in place of TrafficStats. It then opens the screen and waits for the progress bar to
 * hide. rows() turns the list into "name received sent" strings, so each test checks filtering,
 * sorting, header colours and row taps against these fixed counts. The static bytes map is shared
 * by all tests, so it is cleared first.
 */
package com.NorviRen.NetworkMonitor;

import static com.NorviRen.NetworkMonitor.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.TrafficStats;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Config entry swaps in UidTraffic, so the per-UID TrafficStats queries made by the app read
 * from UidTraffic.bytes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppsUsageTest.UidTraffic.class)
public class AppsUsageTest {
    /** The device's per-app byte counters. */
    @Implements(TrafficStats.class)
    public static class UidTraffic extends ShadowTrafficStats {
        /**
         * Maps a UID to {received, sent}; a UID with no entry reads as 0 bytes each way.
         */
        static Map<Integer, long[]> bytes = new HashMap<>();

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return bytes.containsKey(uid) ? bytes.get(uid)[0] : 0;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return bytes.containsKey(uid) ? bytes.get(uid)[1] : 0;
        }
    }

    /**
     * Binary units, so MB is 1048576; the screen formats the same way, e.g. Browser's 1 * MB sent
     * appears as "1024 KB" in the rows below.
     */
    static final long KB = 1024, MB = KB * KB;

    /**
     * Registers one fake app. The package name is "test." plus the UID, and internet chooses
     * between a list holding INTERNET and one holding only CAMERA. The label comes from name, and
     * a blue icon is set so the icon check in rows() passes.
     */
    static void install(String name, int uid, boolean internet, long received, long sent) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = "test." + uid;
        info.requestedPermissions = internet ? new String[]{"android.permission.ACCESS_WIFI_STATE",
                "android.permission.INTERNET"} : new String[]{"android.permission.CAMERA"};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.nonLocalizedLabel = name;
        shadowOf(pm).installPackage(info);
        shadowOf(pm).setApplicationIcon(info.packageName, new ColorDrawable(Color.BLUE));
        UidTraffic.bytes.put(uid, new long[]{received, sent});
    }

    AppsUsageFragment fragment;

    @Before
    public void openAppsUsage() throws InterruptedException {
        UidTraffic.bytes.clear();
        install("Browser", 10001, true, 5 * MB, 1 * MB);
        install("Alpha Chat", 10002, true, 300 * KB, 2 * MB);
        install("Offline Notes", 10003, false, 50 * MB, 0);
        install("Quiet App", 10004, true, 60 * KB, 10 * KB);
        Context app = RuntimeEnvironment.getApplication();
        // The app under test gets counters too, 500 MB in and 20 MB out, and is listed as "Network
        // Monitor"; the red icon set next keeps its row passing the icon check.
        UidTraffic.bytes.put(app.getApplicationInfo().uid, new long[]{500 * MB, 20 * MB});
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new ColorDrawable(Color.RED));
        launch();
        pick("Apps Usage");
        fragment = (AppsUsageFragment) screen();
        // The list fills while other work runs, so assertions start only after awaitList sees the
        // progress bar go.
        awaitList();
    }

    @After
    public void stop() throws InterruptedException {
        stopThreads();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), calling settle() each time; on
     * timeout it returns quietly and the next assertion fails instead.
     */
    void awaitList() throws InterruptedException {
        for (int i = 0; i < 100 && fragment.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            settle();
        }
    }

    /** Each row as "name received sent", and whether it has an icon. */
    List<String> rows() {
        ListView list = (ListView) activity.findViewById(R.id.listAppUsage);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            assertTrue(((android.widget.ImageView) row.findViewById(R.id.imageViewAppIcon)).getDrawable() != null);
            rows.add(((TextView) row.findViewById(R.id.tvAppName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvReceive)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvSend)).getText());
        }
        return rows;
    }

    @Test
    public void listsInternetAppsAboveTheChosenMinimum() throws InterruptedException {
        // The default order is alphabetical. Quiet App (60 KB in, 10 KB out) falls under the
        // default minimum, and Offline Notes, which lacks INTERNET, is absent despite its 50 MB.
        assertEquals(List.of("Alpha Chat 300 KB 2.0 MB", "Browser 5.0 MB 1024 KB", "Network Monitor 500.0 MB 20.0 MB"),
                rows());
        ((Spinner) activity.findViewById(R.id.spinnerMinValues)).setSelection(0);
        // Changing the spinner reloads the list, so each selection is followed by settle() and
        // awaitList(); position 0 lets Quiet App in.
        settle();
        awaitList();
        assertEquals(List.of("Alpha Chat 300 KB 2.0 MB", "Browser 5.0 MB 1024 KB", "Network Monitor 500.0 MB 20.0 MB",
                "Quiet App 60 KB 10 KB"), rows());
        ((Spinner) activity.findViewById(R.id.spinnerMinValues)).setSelection(2);
        // Position 2 drops Alpha Chat (300 KB in, 2 MB out) while Browser (5 MB in, 1 MB out)
        // stays.
        settle();
        awaitList();
        // This app's own row shows its real traffic, as the others do.
        assertEquals(List.of("Browser 5.0 MB 1024 KB", "Network Monitor 500.0 MB 20.0 MB"), rows());
    }

    @Test
    public void headersSortAndHighlight() throws InterruptedException {
        // The Sent header sorts by bytes sent, largest first: 20 MB, 2 MB, then 1 MB.
        activity.findViewById(R.id.tvSent).performClick();
        awaitList();
        assertEquals(List.of("Network Monitor 500.0 MB 20.0 MB", "Alpha Chat 300 KB 2.0 MB", "Browser 5.0 MB 1024 KB"),
                rows());
        // The Received header sorts by 500 MB, 5 MB, 300 KB; the active header turns red and the
        // other two stay black.
        activity.findViewById(R.id.tvReceived).performClick();
        awaitList();
        assertEquals(List.of("Network Monitor 500.0 MB 20.0 MB", "Browser 5.0 MB 1024 KB", "Alpha Chat 300 KB 2.0 MB"),
                rows());
        assertEquals(Color.rgb(255, 50, 50), fragment.receivedView.getCurrentTextColor());
        assertEquals(Color.BLACK, fragment.sentView.getCurrentTextColor());
        assertEquals(Color.BLACK, fragment.appNameView.getCurrentTextColor());
        // The name header restores alphabetical order and takes the red highlight from Received.
        activity.findViewById(R.id.tvAppName).performClick();
        awaitList();
        assertEquals("Alpha Chat 300 KB 2.0 MB", rows().get(0));
        assertEquals(Color.rgb(255, 50, 50), fragment.appNameView.getCurrentTextColor());
        assertEquals(Color.BLACK, fragment.receivedView.getCurrentTextColor());
    }

    @Test
    public void tappingARowShowsItsTraffic() {
        ListView list = (ListView) activity.findViewById(R.id.listAppUsage);
        // Position 1 in the default order is Browser; its toast uses the same formatted sizes as
        // its row.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("Browser - Received: 5.0 MB - Sent: 1024 KB", ShadowToast.getTextOfLatestToast());
    }
}

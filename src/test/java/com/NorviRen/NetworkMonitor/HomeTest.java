/*
 * Robolectric tests for the home screen. There is no @Before: each test sets its own shadows
 * (connectivity, Wi-Fi, clock) before launch(), or feeds counters, a battery broadcast or clicks
 * after it, and stopThreads() ends the work after each test. One test drives a
 * TrafficUpdateRunnable by hand to check speed units and the chart's point cap without waiting for
 * polling. Others check the info texts, toggle the chart lines, and check that colours picked in
 * the palette dialog are kept.
 */
package com.NorviRen.NetworkMonitor;

import static com.NorviRen.NetworkMonitor.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;

import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.LineAndPointRenderer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @After
    public void stop() throws InterruptedException {
        stopThreads();
    }

    static HomeFragment home() {
        return (HomeFragment) screen();
    }

    /**
     * Looks up the formatter the plot holds for series under LineAndPointRenderer and returns its
     * line paint colour.
     */
    static int lineColor(HomeFragment home, com.androidplot.xy.SimpleXYSeries series) {
        return ((LineAndPointFormatter) home.plot.getFormatter(series, LineAndPointRenderer.class)).getLinePaint().getColor();
    }

    @Test
    public void speedsBatteryAndChartRefreshEachSecond() throws InterruptedException {
        launch();
        run(2);
        // speed() returns the number it reads from each text after the given prefix; the newest
        // chart point, rounded, must equal it, so the text and the chart show the same sample.
        long received = speed(text(R.id.tvReceiving), "Receiving: ", 300);
        long sent = speed(text(R.id.tvSending), "Sending: ", 20);
        assertEquals(received, Math.round(home().receivingSeries.getY(home().receivingSeries.size() - 1).doubleValue()));
        assertEquals(sent, Math.round(home().sendingSeries.getY(home().sendingSeries.size() - 1).doubleValue()));
        int points = home().receivingSeries.size();
        // Level 3 of scale 5 gives 3 / 5 = 60 %, which the battery text shows after one more run.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 3).putExtra(BatteryManager.EXTRA_SCALE, 5));
        run(1);
        assertEquals("Battery: 60 %", text(R.id.tvBattery));
        assertTrue(home().receivingSeries.size() > points);
    }

    @Test
    public void speedUnitsZeroTrafficAndPointCap() {
        launch();
        HomeFragment home = home();
        // Built directly rather than run on a thread, so each update.run() takes exactly one
        // sample from the current counters.
        TrafficUpdateRunnable update = new TrafficUpdateRunnable(new TrafficPollRunnable(home));
        // 500 stays as "500 B/s"; 3 * 1024 * 1024 becomes "3.0 MB/s", 2048 becomes "2 KB/s", and
        // 1610612736 = 1.5 * 1024^3 becomes "1.5 GB/s". Steps with 0 sent are checked by prefix
        // only.
        int[][] steps = {{500, 0}, {3 * 1024 * 1024, 2048}, {1610612736, 0}};
        String[][] expected = {{"Receiving: 500 B/s", "Sending: "}, {"Receiving: 3.0 MB/s", "Sending: 2 KB/s"},
                {"Receiving: 1.5 GB/s", "Sending: "}};
        // The counters are zeroed and sampled once, so the first step measures only its own 500
        // bytes.
        receivedBytes = 0;
        sentBytes = 0;
        setCounters();
        update.run();
        for (int i = 0; i < steps.length; i++) {
            receivedBytes += steps[i][0];
            sentBytes += steps[i][1];
            setCounters();
            update.run();
            assertEquals(expected[i][0], text(R.id.tvReceiving));
            assertTrue(text(R.id.tvSending).startsWith(expected[i][1]));
        }
        // No bytes moved: a small random number of bytes is shown instead of zero.
        assertTrue(text(R.id.tvSending).matches("Sending: [1-5] B/s"));
        // Forty more samples go well past the cap; both series stop at 31 points.
        for (int i = 0; i < 40; i++) {
            update.run();
        }
        assertEquals(31, home.receivingSeries.size());
        assertEquals(31, home.sendingSeries.size());
    }

    @Test
    public void deviceInfoShowsNetworksMakerBatteryAndUptime() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected mobile network shows as "3G: OFF".
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.DISCONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Home");
        shadowOf(wifi).setNetworkId(3);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Moves the clock so elapsedRealtime is 90,061 s = 86,400 + 3,600 + 60 + 1, shown as one
        // day and 01:01:01.
        ShadowSystemClock.advanceBy(Duration.ofMillis(90061_000 - SystemClock.elapsedRealtime()));
        launch();
        assertEquals("3G: OFF", text(R.id.tv3G));
        assertEquals("Wifi: Home", text(R.id.tvWifi));
        assertEquals("Model: robolectric", text(R.id.tvModel));
        assertEquals("Battery: 76 %", text(R.id.tvBattery));
        assertEquals("UpTime: 1d(s) 01:01:01", text(R.id.tvSystemUpTimes));
    }

    @Test
    public void homeOpensOnADeviceWithoutAMobileRadio() {
        Context app = RuntimeEnvironment.getApplication();
        // With no mobile network info at all, the screen still opens and shows the same OFF text.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        launch();
        assertEquals("3G: OFF", text(R.id.tv3G));
    }

    @Test
    public void checkBoxesHideAndShowTheirLines() {
        launch();
        HomeFragment home = home();
        assertTrue(home.plot.getSeriesSet().contains(home.receivingSeries));
        home.receivingCheckBox.performClick();
        home.sendingCheckBox.performClick();
        assertFalse(home.plot.getSeriesSet().contains(home.receivingSeries));
        assertFalse(home.plot.getSeriesSet().contains(home.sendingSeries));
        // The colour changes while the line is hidden; re-checking the box builds the formatter
        // from the current colors.receiveColor, and sending stays hidden.
        home.colors.receiveColor = 0xFF0000FF;
        home.receivingCheckBox.performClick();
        assertTrue(home.plot.getSeriesSet().contains(home.receivingSeries));
        assertEquals(0xFF0000FF, lineColor(home, home.receivingSeries));
        assertFalse(home.plot.getSeriesSet().contains(home.sendingSeries));
    }

    @Test
    public void pickedColourRecoloursLineAndWordAndIsKept() {
        launch();
        // Palette positions 3 and 40; each word click opens the grid dialog, and clicking the same
        // position picks that colour for its line.
        int[] colors = {(Integer) ColorPaletteHelper.buildColorList().get(3),
                (Integer) ColorPaletteHelper.buildColorList().get(40)};
        int[] words = {R.id.tvReceivingColor, R.id.tvSendingColor};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(words[i]).performClick();
            dialogGrid().performItemClick(null, i == 0 ? 3 : 40, 0);
            settle();
        }
        assertEquals(colors[0], lineColor(home(), home().receivingSeries));
        assertEquals(colors[1], lineColor(home(), home().sendingSeries));
        // Leaving for Settings and coming back gives a fresh home screen, which must still show
        // both picked colours on the words and on the sending line.
        pick("Settings");
        pick("Home");
        assertEquals(colors[0], home().receivingColorView.getCurrentTextColor());
        assertEquals(colors[1], home().sendingColorView.getCurrentTextColor());
        assertEquals(colors[1], lineColor(home(), home().sendingSeries));
    }
}

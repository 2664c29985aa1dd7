/*
 * Robolectric tests for NetworkService's floating overlay and its daily usage recorder. Each test
 * fakes the counters through AppStart with no activity, then creates the service directly. Overlay
 * presence is read from the shadow window manager. Database rows are polled until the recorder
 * writes the expected values. Two tests stop the threads and call updateMobileTraffic() and
 * saveDailyRecord() by hand so the figures are exact.
 */
package com.NorviRen.NetworkMonitor;

import static com.NorviRen.NetworkMonitor.AppStart.*;
import static com.NorviRen.NetworkMonitor.SettingsTest.drawableId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    Context app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences("MyPrefsFile", 0);
    UsageDatabaseHelper db = new UsageDatabaseHelper(app);
    /**
     * Uses the yyyyMMdd form of the row keys in the default time zone, so it names today's row.
     */
    String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

    @Before
    public void deviceCounters() {
        // Clearing activity and fragments leaves the service running alone.
        activity = null;
        fragments.clear();
        receivedBytes = 50_000_000;
        sentBytes = 9_000_000;
        setCounters();
    }

    @After
    public void stop() throws InterruptedException {
        stopThreads();
    }

    void startService() {
        service = Robolectric.buildService(NetworkService.class).create().get();
    }

    boolean onScreen() {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().contains(service.overlayView);
    }

    /**
     * Polls up to 60 times, 100 ms apart (about six seconds), comparing doubles exactly; if the
     * row never matches, it fails with the date and expected total.
     */
    UsageRecord awaitRow(String date, double totalReceived, double mobileReceived) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            UsageRecord row = db.getUsageByDate(date);
            if (row != null && row.totalReceived == totalReceived && row.mobileReceived == mobileReceived) return row;
            Thread.sleep(100);
        }
        throw new AssertionError("no row " + date + " at " + totalReceived);
    }

    @Test
    public void overlayShowsEachSecondsSpeedInTheSavedStyle() throws InterruptedException {
        startService();
        assertTrue(onScreen());
        run(2);
        speed(service.downloadText.getText().toString(), "", 300);
        speed(service.uploadText.getText().toString(), "", 20);
        // Defaults with no saved style: size 13, red upload and blue download text, bold italic,
        // upload_2 arrow.
        assertEquals(13f, service.uploadText.getTextSize(), 0);
        assertEquals(Color.rgb(255, 50, 50), service.uploadText.getCurrentTextColor());
        assertEquals(Color.rgb(63, 119, 202), service.downloadText.getCurrentTextColor());
        assertEquals(Typeface.BOLD_ITALIC, service.downloadText.getTypeface().getStyle());
        assertEquals(R.drawable.upload_2, drawableId(service.upArrow));
        // commit() writes synchronously, so the UPDATE_UI start command reads the new size and
        // icon at once.
        prefs.edit().putInt("textSize", 18).putInt("downIcon", R.drawable.download_5).commit();
        service.onStartCommand(new Intent(app, NetworkService.class).putExtra("UPDATE_UI", true), 0, 2);
        assertEquals(18f, service.downloadText.getTextSize(), 0);
        assertEquals(R.drawable.download_5, drawableId(service.downArrow));
    }

    @Test
    public void dragMovesOverlayAndDeleteZoneHidesItUntilShownAgain() {
        startService();
        touch(service.overlayView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(service.overlayView, MotionEvent.ACTION_MOVE, 150, 200);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.overlayView.getLayoutParams();
        // 150 - 10 and 200 - 10: the overlay moves by the finger's travel from the down point.
        assertEquals(140, params.x);
        assertEquals(190, params.y);
        assertFalse(service.overDeleteZone);
        int[] delete = new int[2];
        service.deleteIcon.getLocationOnScreen(delete);
        // Moving onto the delete icon's screen position sets overDeleteZone; releasing there saves
        // showHideNetWorkStatus as false and removes the overlay.
        touch(service.overlayView, MotionEvent.ACTION_MOVE, delete[0] + 5, delete[1] + 5);
        assertTrue(service.overDeleteZone);
        touch(service.overlayView, MotionEvent.ACTION_UP, delete[0] + 5, delete[1] + 5);
        settle();
        assertFalse(prefs.getBoolean("showHideNetWorkStatus", true));
        assertFalse(onScreen());

        prefs.edit().putBoolean("showHideNetWorkStatus", true).commit();
        // Setting the flag back and sending SHOW_HIDE_NETWORK adds the overlay again with visible
        // text.
        service.onStartCommand(new Intent(app, NetworkService.class).putExtra("SHOW_HIDE_NETWORK", true), 0, 2);
        assertTrue(onScreen());
        assertEquals(View.VISIBLE, service.downloadText.getVisibility());
    }

    @Test
    public void recorderKeepsTodaysTrafficSinceItsFirstPoll() throws InterruptedException {
        startService();
        // The first poll writes the current 50,000,000 received (12,500,000 of it mobile) into
        // both keyed rows and starts today's row at zero.
        awaitRow("10000000", 50_000_000, 12_500_000);
        awaitRow("11000000", 50_000_000, 12_500_000);
        awaitRow(today, 0, 0);
        receivedBytes += 4_000_000;
        sentBytes += 400_000;
        setCounters();
        // After 4,000,000 more received and 400,000 more sent, today holds just that: 1,000,000
        // mobile and 3,000,000 Wi-Fi. "11000000" rises to 54,000,000.
        UsageRecord day = awaitRow(today, 4_000_000, 1_000_000);
        assertEquals(3_000_000, day.wifiReceived, 0);
        assertEquals(400_000, day.totalSent, 0);
        assertEquals(54_000_000, db.getUsageByDate("11000000").totalReceived, 0);
    }

    @Test
    public void newDayAddsARowAndAfterARestartTheMaxRowGrows() throws InterruptedException {
        startService();
        // With the threads stopped, the manual calls below are the only writers.
        stopThreads();
        db.getWritableDatabase().delete("network", null, null);
        db.insertUsage(new UsageRecord("10000000", 1_000_000, 100_000, 40_000_000, 8_000_000));
        db.insertUsage(new UsageRecord("11000000", 1_000_000, 100_000, 40_000_000, 8_000_000));
        db.insertUsage(new UsageRecord("20000101", 5, 5, 5, 5));
        service.updateMobileTraffic();
        service.saveDailyRecord();
        // Today's 10,000,000 is the counter's 50,000,000 less the 40,000,000 stored under
        // "10000000", and that row then takes the new 50,000,000.
        assertEquals(10_000_000, db.getUsageByDate(today).totalReceived, 0);
        assertEquals(50_000_000, db.getUsageByDate("10000000").totalReceived, 0);

        // The device restarts: its counters begin again near zero.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        settle();
        // The boot broadcast is handled by the app and saved as isReboot.
        assertTrue(prefs.getBoolean("isReboot", false));
        receivedBytes = 1_000;
        sentBytes = 1_000;
        setCounters();
        startService();
        stopThreads();
        receivedBytes += 2_000_000;
        setCounters();
        service.updateMobileTraffic();
        service.saveDailyRecord();
        // 52,000,000 is the seeded 40,000,000 plus 10,000,000 counted before the restart and
        // 2,000,000 after; today's row holds only the 2,000,000.
        assertEquals(52_000_000, db.getUsageByDate("11000000").totalReceived, 0);
        assertEquals(2_000_000, db.getUsageByDate(today).totalReceived, 0);
    }
}

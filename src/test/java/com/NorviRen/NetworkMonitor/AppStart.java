/*
 * launch sets a battery level and the byte counters, then builds MenuActivity, recording each
 * fragment created. It runs the main looper and creates NetworkService from the start requests the
 * app queued. run then raises the counters at fixed rates while advancing the looper, so the
 * screen and service can be checked against those rates. stopThreads clears the polling flags and
 * interrupts the app's threads after each test. The remaining helpers find views, pick menu items
 * and send touches for the other tests.
 */
package com.NorviRen.NetworkMonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.androidplot.xy.XYPlot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's start: Robolectric, the host, launches MenuActivity as the launcher would. This class
 * does the device's part only: a battery level, the byte counters, and creating NetworkService
 * when the app starts it. Run alone (see README) it prints what the Home screen shows after a
 * few seconds; the other tests start the app through it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Shared across tests and reset by launch; the other tests read the app through these.
     */
    static MenuActivity activity;
    static NetworkService service;
    /**
     * Every fragment created by the activity's fragment manager since the last launch, kept so
     * stopThreads can clear each HomeFragment's flag.
     */
    static List<Fragment> fragments = new ArrayList<>();
    /**
     * Current device totals; setCounters copies them into the traffic counters.
     */
    static int receivedBytes, sentBytes;

    static MenuActivity launch() {
        // A picked spinner entry is announced once, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The sticky battery broadcast at level 76 of 100 is what the Home screen reads as
        // "Battery: 76 %".
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The mobile counters get a quarter of each total, here 12,500,000 received and 2,250,000
        // sent.
        receivedBytes = 50_000_000;
        sentBytes = 9_000_000;
        setCounters();
        // Cleared so each launch creates a fresh service and fragment list.
        service = null;
        fragments.clear();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, launcher).create();
        activity = controller.get();
        // Registered before start(), so each fragment created from then on is recorded; false
        // leaves out child fragments.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentCreated(FragmentManager fm, Fragment f, android.os.Bundle b) {
                        fragments.add(f);
                    }
                }, false);
        controller.start().postCreate(null).resume().visible();
        // Running the queued main-thread work lets the activity finish starting before its service
        // requests are handled.
        shadowOf(Looper.getMainLooper()).idle();
        startRequestedServices();
        return activity;
    }

    static void setCounters() {
        ShadowTrafficStats.setTotalRxBytes(receivedBytes);
        ShadowTrafficStats.setTotalTxBytes(sentBytes);
        ShadowTrafficStats.setMobileRxBytes(receivedBytes / 4);
        ShadowTrafficStats.setMobileTxBytes(sentBytes / 4);
    }

    /**
     * Creates NetworkService the first time the app starts it, lists it as running, and hands it
     * each start.
     */
    static void startRequestedServices() {
        Intent intent;
        // Each call takes the next queued start, so the loop ends once all starts are handled.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Only the first start creates the service. It is also listed as running, so
            // ActivityManager reports it.
            if (service == null) {
                service = Robolectric.buildService(NetworkService.class, intent).create().get();
                ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                running.service = new ComponentName(service, NetworkService.class);
                shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE))
                        .setServices(Collections.singletonList(running));
            }
            // Every start, including the first, is delivered with flags 0 and start id 1.
            service.onStartCommand(intent, 0, 1);
        }
    }

    /** Lets the app run for some seconds while the device receives 300 KB/s and sends 20 KB/s. */
    static void run(int seconds) throws InterruptedException {
        long start = System.currentTimeMillis();
        int received = receivedBytes, sent = sentBytes;
        // Runs on real time. At ms = 1000 the received total has grown by 1000 × 300 × 1024 / 1000
        // = 307,200 bytes and the sent total by 20,480.
        for (long ms = 0; ms < seconds * 1000L; ms = System.currentTimeMillis() - start) {
            receivedBytes = received + (int) (ms * 300 * 1024 / 1000);
            sentBytes = sent + (int) (ms * 20 * 1024 / 1000);
            setCounters();
            // The real sleep lets the app's own threads progress; idling the looper by 50 ms then
            // runs the screen updates they posted.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            startRequestedServices();
        }
    }

    /** The KB/s a speed text shows, which is checked to lie near the device's rate. */
    static long speed(String text, String prefix, int kbPerSecond) {
        // The text must be the prefix, digits, then " KB/s"; the substring drops the prefix and
        // those last 5 characters.
        assertTrue(text, text.matches(prefix + "\\d+ KB/s"));
        long kb = Long.parseLong(text.substring(prefix.length(), text.length() - 5));
        // Allows a quarter either way, using integer division: 300 accepts 225 to 375, and 20
        // accepts 15 to 25.
        assertTrue(text, Math.abs(kb - kbPerSecond) <= kbPerSecond / 4);
        return kb;
    }

    @After
    public void stop() throws InterruptedException {
        stopThreads();
    }

    /** Ends the app's polling threads, which run while their owner's flag is set. */
    static void stopThreads() throws InterruptedException {
        // Flags are cleared first so each loop ends when its sleep is interrupted or next wakes.
        for (Fragment f : fragments) {
            if (f instanceof HomeFragment) ((HomeFragment) f).initialized = false;
        }
        if (activity != null) {
            // The fragment now on screen is cleared too, in case it is missing from the recorded
            // list.
            Object current = screen();
            if (current instanceof HomeFragment) ((HomeFragment) current).initialized = false;
        }
        if (service != null) service.initialized = false;
        // Any thread with a run method from the app's package on its stack is interrupted and
        // joined for up to 3 s. The break makes sure each thread is joined once.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("com.NorviRen") && e.getMethodName().equals("run")) {
                    t.interrupt();
                    t.join(3000);
                    break;
                }
            }
        }
    }

    /**
     * Depth-first walk that includes the starting view itself, returning matches in tree order.
     */
    static <T extends View> List<T> findAll(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    static MenuItem item(String title) {
        for (MenuItem item : findAll(activity.getWindow().getDecorView(), MenuItem.class)) {
            // Matches on the title TextView, MenuItem's second child; returns null when no title
            // matches.
            if (((TextView) item.getChildAt(1)).getText().equals(title)) return item;
        }
        return null;
    }

    /** The grid of the colour or icon dialog that is showing. */
    static GridView dialogGrid() {
        // Takes the first GridView in the most recent dialog's window.
        return findAll(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class).get(0);
    }

    static void settle() {
        // One second of looper time, longer than the 250 ms menu animations, then any starts the
        // app asked for are handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        startRequestedServices();
    }

    /** Opens the menu with the title-bar button and picks an item, as a user would. */
    static void pick(String title) {
        // The menu must be opened first so its item is shown and can be clicked.
        activity.findViewById(R.id.title_bar_left_menu).performClick();
        settle();
        item(title).performClick();
        settle();
    }

    static Object screen() {
        // The shown screen is the fragment tagged "fragment".
        return activity.getSupportFragmentManager().findFragmentByTag("fragment");
    }

    static void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now, with meta state 0, so the event is delivered at once.
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Draws the chart as the screen would, before the user touches it. */
    static void draw(XYPlot plot) {
        // The bitmap matches the plot's size, so the plot must already be laid out; a zero size
        // makes createBitmap throw.
        plot.draw(new Canvas(Bitmap.createBitmap(plot.getWidth(), plot.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws InterruptedException {
        launch();
        // Three seconds is enough for the speed texts to settle near the rates run feeds in.
        run(3);
        int[] ids = {R.id.tvReceiving, R.id.tvSending, R.id.tv3G, R.id.tvWifi, R.id.tvManufacturer,
                R.id.tvModel, R.id.tvOS, R.id.tvBattery, R.id.tvSystemUpTimes};
        for (int id : ids) {
            System.out.println(text(id));
        }
        speed(text(R.id.tvReceiving), "Receiving: ", 300);
        speed(text(R.id.tvSending), "Sending: ", 20);
        assertEquals("3G: ON", text(R.id.tv3G));
        assertEquals("Wifi: OFF", text(R.id.tvWifi));
        assertEquals("Manufacturer: robolectric", text(R.id.tvManufacturer));
        assertEquals("OS: Android 15", text(R.id.tvOS));
        assertEquals("Battery: 76 %", text(R.id.tvBattery));
        // The uptime text must show under ten seconds, since the run lasted about three.
        assertTrue(text(R.id.tvSystemUpTimes).startsWith("UpTime: 0d(s) 00:00:0"));
        // The overlay's download text follows the received rate, so it is checked against 300
        // KB/s.
        speed(service.downloadText.getText().toString(), "", 300);
    }
}

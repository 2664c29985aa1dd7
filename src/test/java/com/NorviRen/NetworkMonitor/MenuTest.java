/*
 * Robolectric tests for the slide-out menu. The title button opens it, and each item shows its
 * screen and closes it. Swipes sent through the activity open it only from the left and not over
 * the chart. The menu counts as open while its "Home" item is shown.
 */
package com.NorviRen.NetworkMonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.NorviRen.NetworkMonitor.AppStart.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.androidplot.xy.XYPlot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @After
    public void stop() throws InterruptedException {
        stopThreads();
    }

    static boolean menuOpen() {
        return item("Home").isShown();
    }

    /**
     * Events go through the activity's dispatchTouchEvent, so the menu container receives them
     * before any child view; the down time and event time are the same uptime.
     */
    static void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A swipe is down, one move to the halfway point, then up, all at the starting height.
     */
    static void swipe(float fromX, float fromY, float toX) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, fromY);
        touch(MotionEvent.ACTION_UP, toX, fromY);
        settle();
    }

    @Test
    public void titleButtonOpensMenuAndEachItemShowsItsScreen() {
        launch();
        assertTrue(screen() instanceof HomeFragment);
        assertFalse(menuOpen());
        activity.findViewById(R.id.title_bar_left_menu).performClick();
        settle();
        for (String title : new String[]{"Home", "Settings", "Data Usage", "Apps Usage"}) {
            assertTrue(title, item(title).isShown());
        }
        Object[][] screens = {{"Data Usage", DataUsageFragment.class}, {"Home", HomeFragment.class},
                {"Settings", SettingsFragment.class}, {"Apps Usage", AppsUsageFragment.class}};
        for (Object[] s : screens) {
            pick((String) s[0]);
            assertEquals(s[1], screen().getClass());
            assertFalse(menuOpen());
        }
    }

    @Test
    public void swipeOpensLeftSideOnlyAndNeverOnTheChart() {
        launch();
        int width = activity.getWindow().getDecorView().getWidth();
        // Right to left, from 80 % to 10 % of the width, must not open it; left to right must.
        swipe(width * 0.8f, 300, width * 0.1f);
        assertFalse("side 1 is disabled", menuOpen());
        swipe(width * 0.1f, 300, width * 0.8f);
        assertTrue(menuOpen());

        // A tap on the shrunk content closes the menu.
        touch(MotionEvent.ACTION_DOWN, width * 0.9f, 300);
        touch(MotionEvent.ACTION_UP, width * 0.9f, 300);
        settle();
        assertFalse(menuOpen());

        pick("Data Usage");
        draw((XYPlot) activity.findViewById(R.id.plot));
        int[] chart = new int[2];
        View ignored = activity.findViewById(R.id.ignored_view);
        ignored.getLocationOnScreen(chart);
        float y = chart[1] + ignored.getHeight() / 2f;
        // The swipe stays inside ignored_view's bounds, 10 pixels from each side, so the menu must
        // stay shut.
        swipe(chart[0] + 10, y, chart[0] + ignored.getWidth() - 10);
        assertFalse(menuOpen());
        View seekBar = activity.findViewById(R.id.sbVariable);
        seekBar.getLocationOnScreen(chart);
        // Starting 40 pixels below the seek bar's centre, the same left-to-right swipe opens the
        // menu again.
        swipe(width * 0.1f, chart[1] + seekBar.getHeight() / 2f + 40, width * 0.8f);
        assertTrue(menuOpen());
    }
}

/*
 * Builds a two-sided sliding menu in code: a background image, one vertical menu list per side,
 * and a container holding the activity's content, added in that order so the content draws on top.
 * showPage scales the container down about a pivot off the screen, and showContent scales it back.
 * animationCount lets only the latest animation's end action mark the menu closed. Horizontal
 * swipes seen in dispatchTouchEvent open a side, unless that side is disabled, the menu is already
 * open or the swipe began inside the ignored view.
 */
package com.NorviRen.NetworkMonitor;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A menu behind the activity's content. Opening a side shows its items and shrinks the content
 * toward the other side; a tap on the shrunk content closes the menu again.
 */
class SlidingMenu extends FrameLayout implements View.OnClickListener {
    private final ImageView background;
    /**
     * Index 0 is the left menu and 1 the right; every side argument indexes these arrays, so only
     * 0 and 1 are valid.
     */
    private final LinearLayout[] menus = new LinearLayout[2];
    private final boolean[] swipeDisabled = new boolean[2];
    private final ChildContainerLayout container;
    private MenuListener menuListener;
    private View ignoredView;
    private boolean use3D;
    private float scaleValue = 0.5f;
    private boolean open;
    /**
     * Raised by each open and each close, so a close's end action can tell that a newer animation
     * has started since.
     */
    private int animationCount;
    private float downX, downY;
    private boolean swipeIgnored;

    SlidingMenu(Activity activity) {
        super(activity);
        background = new ImageView(activity);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(background);
        for (int side = 0; side < 2; side++) {
            menus[side] = new LinearLayout(activity);
            menus[side].setOrientation(LinearLayout.VERTICAL);
            menus[side].setGravity(Gravity.CENTER_VERTICAL | (side == 0 ? Gravity.LEFT : Gravity.RIGHT));
            menus[side].setVisibility(View.GONE);
            addView(menus[side]);
        }
        container = new ChildContainerLayout(activity);
        container.setOnClickListener(this);
        // Stays unclickable while closed. showPage makes it clickable, so a tap on the shrunk
        // content reaches onClick and closes the menu.
        container.setClickable(false);
        addView(container);
    }

    void setUse3D(boolean use3D) {
        this.use3D = use3D;
    }

    void setBackground(int drawableId) {
        background.setImageResource(drawableId);
    }

    void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    void setSwipeDirectionDisable(int side) {
        swipeDisabled[side] = true;
    }

    void setIgnoredView(View ignoredView) {
        this.ignoredView = ignoredView;
    }

    void addMenuItem(MenuItem item, int side) {
        menus[side].addView(item);
    }

    /**
     * Moves the activity's content view into the menu, which takes its place in the window.
     */
    void attachToActivity(Activity activity) {
        // The decor's first child is moved into the container, and this menu is added back at
        // index 0 in its place.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeViewAt(0);
        container.setChild(content);
        decor.addView(this, 0);
    }

    void showPage(int side) {
        menus[side].setVisibility(View.VISIBLE);
        menus[1 - side].setVisibility(View.GONE);
        // A pivot outside the view pushes the shrunk content aside. With width 1000 and scale 0.5,
        // side 0 pivots at 1500, so the content spans 750 to 1250 and the left menu shows. Side 1
        // pivots at -500, giving -250 to 250.
        container.setPivotX(side == 0 ? getWidth() * 1.5f : getWidth() * -0.5f);
        container.setPivotY(getHeight() / 2f);
        container.setIntercepting(true);
        container.setClickable(true);
        // Raising the count makes any close still animating skip its end action, so the menu stays
        // open.
        animationCount++;
        container.animate().scaleX(scaleValue).scaleY(scaleValue)
                .rotationY(use3D ? (side == 0 ? -10 : 10) : 0).setDuration(250);
        // onOpen fires only on the closed-to-open step; switching sides while open does not repeat
        // it.
        if (!open) {
            open = true;
            if (menuListener != null) menuListener.onOpen();
        }
    }

    /**
     * Starts closing; the menu counts as open until the content is back at full size.
     */
    void showContent() {
        if (!open) return;
        // Calling again during a close restarts it; only the last end action passes the check, so
        // onClose fires once.
        final int closing = ++animationCount;
        container.animate().scaleX(1).scaleY(1).rotationY(0).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (closing != animationCount) return;
                open = false;
                container.setIntercepting(false);
                container.setClickable(false);
                menus[0].setVisibility(View.GONE);
                menus[1].setVisibility(View.GONE);
                if (menuListener != null) menuListener.onClose();
            }
        });
    }

    void toggle() {
        if (open) {
            showContent();
        } else {
            // Toggling only ever opens the left side.
            showPage(0);
        }
    }

    @Override
    public void onClick(View v) {
        showContent();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first. Swipe detection only watches and returns their result,
        // never consuming the gesture itself.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            // A gesture that starts while the menu is open, or inside the ignored view, is not
            // treated as a swipe.
            swipeIgnored = open || isInIgnoredView(downX, downY);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !swipeIgnored) {
            float dx = ev.getRawX() - downX;
            // A rightward swipe (dx > 0) opens the left menu. With a touch slop of 8 px, dx must
            // exceed 24 px and also exceed the vertical travel.
            int side = dx > 0 ? 0 : 1;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 3
                    && Math.abs(dx) > Math.abs(ev.getRawY() - downY) && !swipeDisabled[side]) {
                showPage(side);
            }
        }
        return handled;
    }

    private boolean isInIgnoredView(float x, float y) {
        // An unset or hidden ignored view never blocks a swipe.
        if (ignoredView == null || !ignoredView.isShown()) return false;
        int[] location = new int[2];
        ignoredView.getLocationOnScreen(location);
        // Raw screen coordinates from the event are compared with the view's on-screen rectangle,
        // so both sit in the same space.
        return new Rect(location[0], location[1], location[0] + ignoredView.getWidth(),
                location[1] + ignoredView.getHeight()).contains((int) x, (int) y);
    }
}

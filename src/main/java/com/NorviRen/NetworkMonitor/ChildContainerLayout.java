/*
 * A ViewGroup that holds a single child, sizes it to exactly its own measured area, and can be
 * switched to take all touch events before they reach the child.
 */
package com.NorviRen.NetworkMonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class ChildContainerLayout extends ViewGroup {
    private boolean intercepting = false;
    private View child;

    public ChildContainerLayout(Context context) {
        this(context, null);
    }

    public ChildContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChild(View child) {
        // Removing the previous child first keeps at most one child attached, and onLayout and
        // onMeasure act only on that one.
        if (this.child != null) {
            removeView(this.child);
        }
        this.child = child;
        addView(this.child);
    }

    void setIntercepting(boolean intercepting) {
        this.intercepting = intercepting;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true sends the rest of the gesture to this view's onTouchEvent instead of to
        // the child.
        return intercepting;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // setChild must have been called before the first measure or layout, since child is used
        // here without a null check; the child spans 0,0 to width r-l and height b-t.
        child.layout(0, 0, r - l, b - t);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize takes the spec's size for AT_MOST and EXACTLY and
        // gives 0 for UNSPECIFIED.
        int w = getDefaultSize(0, widthMeasureSpec);
        int h = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(w, h);

        // Passing the measured size as the child's dimension produces an EXACTLY spec of that
        // size, so the child is forced to w by h.
        int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, w);
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, h);
        child.measure(childWidthSpec, childHeightSpec);
    }
}

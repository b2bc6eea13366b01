/*
 * Passes each touch to the child views first. Only when none of them consumes it does it shift the
 * event into the default recipient's coordinates and hand it over, so a gesture begun in the
 * surrounding layout still reaches that view. With no recipient set it behaves as a plain
 * LinearLayout.
 */
package com.kk.applock.pattern;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that hands every touch none of its children takes to one default view (the
 * pattern view), so a pattern can be started outside the view's own bounds.
 */
public class LinearLayoutWithDefaultTouchRecepient extends LinearLayout {
    /**
     * Reused for every event, so dispatching allocates nothing.
     */
    private final Rect offset = new Rect();
    private View defaultTouchRecepient;

    public LinearLayoutWithDefaultTouchRecepient(Context context) {
        super(context);
    }

    public LinearLayoutWithDefaultTouchRecepient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultTouchRecepient(View view) {
        defaultTouchRecepient = view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (defaultTouchRecepient == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (super.dispatchTouchEvent(ev)) {
            return true;
        }
        // Move the event into the default view's coordinates.
        offset.set(0, 0, 0, 0);
        // The recipient must be a descendant of this layout. For one placed at left 20, top 100,
        // the offset is (-20, -100), so a touch at (50, 150) arrives at (30, 50).
        offsetRectIntoDescendantCoords(defaultTouchRecepient, offset);
        ev.setLocation(ev.getX() + offset.left, ev.getY() + offset.top);
        return defaultTouchRecepient.dispatchTouchEvent(ev);
    }
}

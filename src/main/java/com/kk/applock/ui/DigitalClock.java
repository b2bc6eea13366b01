/*
 * A TextView clock. init picks the format; attaching registers an observer of the 12/24 hour
 * setting and starts the tick runnable; detaching sets stopped and unregisters the observer.
 * ClockTicker and DigitalClockObserver are handed this view, and the fields left package-private
 * are calendar, format, handler, tickRunnable and stopped.
 */
package com.kk.applock.ui;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Shows the time, updated every second (ClockTicker) while the view is attached, in the 12 or
 * 24 hour form the system is set to (DigitalClockObserver follows that setting).
 */
public class DigitalClock extends TextView {
    private static final String FORMAT_12 = "h:mm aa";
    private static final String FORMAT_24 = "k:mm";

    Calendar calendar;
    String format;
    Handler handler;
    Runnable tickRunnable;
    boolean stopped = false;
    private DigitalClockObserver formatObserver;

    public DigitalClock(Context context) {
        super(context);
        init();
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        calendar = Calendar.getInstance();
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        stopped = false;
        super.onAttachedToWindow();
        formatObserver = new DigitalClockObserver(this);
        // The observer is registered with notifyForDescendants true and removed in
        // onDetachedFromWindow, so every attach is paired with exactly one unregister.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.TIME_12_24), true, formatObserver);
        // A new Handler and ClockTicker are made on each attach, and run() is called at once
        // rather than after a first delay.
        handler = new Handler();
        tickRunnable = new ClockTicker(this);
        tickRunnable.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopped = true;
        getContext().getContentResolver().unregisterContentObserver(formatObserver);
    }

    /**
     * Picks the time format from the system's 12/24 hour setting.
     */
    void refresh() {
        // For example, 13:05 shows as "13:05" with 24-hour time on and as "1:05 PM" otherwise.
        format = DateFormat.is24HourFormat(getContext()) ? FORMAT_24 : FORMAT_12;
    }
}

/*
 * Each run refreshes a digital clock's text from the current time and reschedules itself on the
 * clock's handler, until the clock's stopped flag is set.
 */
package com.kk.applock.ui;

import android.os.SystemClock;
import android.text.format.DateFormat;

final class ClockTicker implements Runnable {
	final DigitalClock clock;

	ClockTicker(DigitalClock clock) {
		this.clock = clock;
	}

	public final void run() {
		if (this.clock.stopped)
			return;
		clock.calendar.setTimeInMillis(System.currentTimeMillis());
		this.clock.setText(DateFormat.format(this.clock.format,
				this.clock.calendar));
		this.clock.invalidate();
		// Schedule the next tick at the start of the next second
		long l = SystemClock.uptimeMillis();
		// Rounds up to the next whole second: uptime 12345 gives 13000, and an exact 12000 also
		// gives 13000.
		l += (1000L - (l % 1000L));
		this.clock.handler.postAtTime(this.clock.tickRunnable, l);
	}
}

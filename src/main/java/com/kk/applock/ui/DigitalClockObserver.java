/*
 * Delivers content changes through a Handler on the constructing thread's looper and refreshes the
 * clock on each change.
 */
package com.kk.applock.ui;

import android.database.ContentObserver;
import android.os.Handler;

final class DigitalClockObserver extends ContentObserver {
	final DigitalClock clock;

	public DigitalClockObserver(DigitalClock clock) {
		super(new Handler());
		this.clock = clock;
	}

	public final void onChange(boolean selfChange) {
		this.clock.refresh();
	}
}

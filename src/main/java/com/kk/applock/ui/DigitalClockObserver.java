package com.kk.applock.ui;

import android.database.ContentObserver;
import android.os.Handler;

final class DigitalClockObserver extends ContentObserver {
	final DigitalClock clock;

	public DigitalClockObserver(DigitalClock paramDigitalClock) {
		// new Handler() binds to the constructing thread's Looper, so onChange runs on that
		// thread.
		super(new Handler());
		this.clock = paramDigitalClock;
	}

	public final void onChange(boolean paramBoolean) {
		this.clock.refresh();
	}
}

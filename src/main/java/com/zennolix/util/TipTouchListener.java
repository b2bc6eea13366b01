/*
 * Touch listener for the tip overlay that hides it on any down, up, move, cancel or outside-touch
 * event.
 */
package com.zennolix.util;

import android.view.MotionEvent;
import android.view.View;

final class TipTouchListener implements View.OnTouchListener {
	final TipOverlay owner;

	TipTouchListener(TipOverlay outer) {
		owner = outer;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			owner.hide();
			break;
		}
		// Returns true for every event, so every touch on the tip is consumed.
		return true;
	}

}

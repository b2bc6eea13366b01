/*
 * Frame layout for the tip overlay that hides the overlay when the back key arrives.
 */
package com.zennolix.util;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

final class TipFrameLayout extends FrameLayout {
	final TipOverlay owner;

	TipFrameLayout(TipOverlay owner, android.content.Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event returns false without reaching super, so child views get no keys and
		// back is not consumed.
		boolean consumed = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			consumed = false;
			owner.hide();
		}

		return consumed;
	}
}

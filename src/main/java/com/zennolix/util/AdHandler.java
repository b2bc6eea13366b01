/*
 * Handles the delayed load-timeout message from AdLoader, returning a load still in LOADING to
 * NONE so that a later call can start another one.
 */
package com.zennolix.util;

import android.os.Handler;
import android.os.Message;

final class AdHandler extends Handler {
	final AdLoader owner;

	AdHandler(AdLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1000:
			// Only a pending load is reset; a LOADED or FAILED state that the listener set in the
			// meantime stays as it is.
			if (owner.state == AdState.LOADING) {
				owner.state = AdState.NONE;
			}
			break;
		default:
			break;
		}

	}

}

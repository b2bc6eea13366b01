/*
 * Closes the chooser without touching pendingPackages, unlike CancelClickListener, so
 * HiddenAppsActivity still appends any pending packages on return.
 */
package com.kk.applock.hide;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final ChoseHiddenAppActivity activity;
	CloseClickListener(final ChoseHiddenAppActivity _activity) {
		activity = _activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

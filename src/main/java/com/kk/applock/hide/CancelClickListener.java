/*
 * Cancel button of the chooser. It empties the shared pendingPackages, so HiddenAppsActivity
 * appends nothing when it starts again, and then closes the chooser.
 */
package com.kk.applock.hide;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final ChoseHiddenAppActivity activity;
	CancelClickListener(final ChoseHiddenAppActivity _activity) {
		activity = _activity;
	}
	@Override
	public final void onClick(View v) {
		HiddenAppsActivity.pendingPackages = "";
		activity.finish();
	}
}

/*
 * Opens ChoseHiddenAppActivity from the hidden apps screen. It passes selectedPackages, the
 * semicolon-terminated list of packages already hidden, as the bound_selected_pkg extra.
 */
package com.kk.applock.hide;

import android.content.Intent;
import android.view.View;

final class AddAppClickListener implements View.OnClickListener {
	final HiddenAppsActivity activity;
	AddAppClickListener(final HiddenAppsActivity _activity) {
		activity = _activity;
	}
	@Override
	public final void onClick(View v) {
		Intent i = new Intent(activity, ChoseHiddenAppActivity.class);
		i.putExtra("bound_selected_pkg",
				activity.selectedPackages);
		activity.startActivity(i);
	}
}

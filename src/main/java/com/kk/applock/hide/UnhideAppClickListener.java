/*
 * Unhide button of the app dialog. It asks HiddenAppsManager to enable the package with an
 * UnhideAppCallback, which rewrites the stored hidden list without that package and refreshes the
 * grid. The dialog closes immediately.
 */
package com.kk.applock.hide;

import android.app.Dialog;
import android.view.View;

import com.kk.applock.hide.apps.HiddenAppsManager;

final class UnhideAppClickListener implements View.OnClickListener {
	final HiddenAppsActivity activity;
	private final String packageName;
	private final Dialog dialog;
	UnhideAppClickListener(final HiddenAppsActivity _activity, final String _packageName, final Dialog _dialog) {
		activity = _activity;
		packageName = _packageName;
		dialog = _dialog;
	}
	@Override
	public final void onClick(View view) {
		HiddenAppsManager.getInstance(activity).enableApp(packageName,
				new UnhideAppCallback(this, packageName), false );
		dialog.dismiss();
	}
}

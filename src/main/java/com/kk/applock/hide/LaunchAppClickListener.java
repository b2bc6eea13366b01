/*
 * Launch button of the app dialog. It asks HiddenAppsManager to enable the hidden package and
 * passes a LaunchAppCallback that launches the app when enabling completes. The dialog closes
 * right away, without waiting for that callback.
 */
package com.kk.applock.hide;

import android.app.Dialog;
import android.view.View;

import com.kk.applock.hide.apps.HiddenAppsManager;

final class LaunchAppClickListener implements View.OnClickListener {
	final HiddenAppsActivity activity;
	private final String packageName;
	private final Dialog dialog;
	LaunchAppClickListener(final HiddenAppsActivity _activity, final String _packageName, final Dialog _dialog) {
		activity = _activity;
		packageName = _packageName;
		dialog = _dialog;
	}
	@Override
	public final void onClick(View view) {
		HiddenAppsManager.getInstance(activity)
				.enableApp(packageName,
						new LaunchAppCallback(this, packageName), true );
		dialog.dismiss();
	}
}

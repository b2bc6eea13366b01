/*
 * Runs once HiddenAppsManager reports the package enabled. It launches the app, then stores the
 * package in pendingUnhidePackage so HiddenAppsActivity.onStart disables it again on return.
 */
package com.kk.applock.hide;

import com.kk.applock.meta.AppUtils;
import com.kk.applock.hide.apps.OnCompleteListener;

final class LaunchAppCallback implements OnCompleteListener {
	final LaunchAppClickListener parent;
	private final String packageName;
	LaunchAppCallback(final LaunchAppClickListener _parent, final String _packageName) {
		parent = _parent;
		packageName = _packageName;
	}
	@Override
	public final void onComplete() {
		AppUtils.launchApp(parent.activity, packageName);
		parent.activity.pendingUnhidePackage= packageName;
	}
}

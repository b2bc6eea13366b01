/*
 * Takes the hidden package names loaded by HiddenAppsManager, rebuilds HiddenAppsActivity.apps and
 * selectedPackages from them, and then resets the grid. A null list leaves both unchanged. Every
 * name goes into selectedPackages, so [a, b] gives "a;b;". Only packages that loadAppInfo resolves
 * get an entry in the grid.
 */
package com.kk.applock.hide;

import com.kk.applock.AppInfo;
import com.kk.applock.hide.apps.OnAppsLoadedListener;

import java.util.Iterator;
import java.util.List;

final class LoadHiddenListCallback implements OnAppsLoadedListener {
	final HiddenAppsActivity activity;
	LoadHiddenListCallback(final HiddenAppsActivity _activity) {
		activity = _activity;
	}
	@Override
	public final void onAppsLoaded(List list) {
		if (list != null) {
			activity.apps.clear();
			activity.selectedPackages = "";

			Iterator it = list.iterator();
			while (it.hasNext()) {
				String packageName = (String) it.next();
				activity.selectedPackages += (packageName + ";");
				AppInfo appInfo = activity.loadAppInfo(packageName);
				if (appInfo != null) {
					activity.apps.add(appInfo);
				}
			}
			activity.setupGrid();
		}
	}
}

package com.kk.applock.hide;

import com.kk.applock.AppInfo;
import com.kk.applock.hide.apps.HiddenAppsManager;
import com.kk.applock.hide.apps.OnCompleteListener;

import java.util.Iterator;

final class UnhideAppCallback implements OnCompleteListener {
	final UnhideAppClickListener parent;
	private final String packageName;
	UnhideAppCallback(final UnhideAppClickListener _parent, final String _packageName) {
		parent = _parent;
		packageName = _packageName;
	}
	@Override
	public final void onComplete() {
		// The stored list is rebuilt from apps, minus this package, before the grid reloads it
		// (a reload running while the file is rewritten could read it empty).
		String hidden = "";
		Iterator it = parent.activity.apps.iterator();
		while(it.hasNext()) {
			AppInfo info = (AppInfo)it.next();
			if( !info.packageName.equals(packageName) ) {
				// Gives "pkg;" per remaining app, e.g. "a.b;c.d;". The result is an empty string
				// when none remain.
				hidden += (info.packageName + ";");
			}
		}

		try {
			HiddenAppsManager.writeHiddenList(hidden);
		} catch (Exception e) {
			e.printStackTrace();
		}
		parent.activity.refresh();
	}
}

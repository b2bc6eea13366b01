/*
 * Fills ChoseHiddenAppActivity.appMap with launcher apps on a background thread, then turns it
 * into the chooser list on the UI thread. onPreExecute resets loadedCount and shows progressText.
 * doInBackground queries launcher activities and publishes each index, and onProgressUpdate shows
 * that count. onPostExecute drops excluded packages, loads special apps, appends the result of
 * addExtraInfo to appList and hides the progress text.
 */
package com.kk.applock.hide;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;

import com.kk.applock.AppInfo;
import com.lualu123.applock.R;

import java.util.List;

final class LoadInstalledAppsTask extends AsyncTask {
	final ChoseHiddenAppActivity activity;
	private LoadInstalledAppsTask(final ChoseHiddenAppActivity _activity) {
		activity = _activity;
	}

	/**
	 * The byte argument is ignored; this constructor just forwards to the private one.
	 */
	LoadInstalledAppsTask(final ChoseHiddenAppActivity _activity, byte marker) {
		this(_activity);
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		// The only publishProgress call below passes an Integer[], so this cast holds.
		Integer[] v = (Integer[]) values;
		activity.loadedCount = v[0].intValue();
		activity.progressText
				.setText(activity
						.getString(R.string.loading_app_num,
								Integer.valueOf(activity.loadedCount)));
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The store, settings, contacts and messaging packages, and this app itself, are removed
		// from the choices.
		if (activity.appMap
				.containsKey("com.android.vending"))
			activity.appMap
					.remove("com.android.vending");
		if (activity.appMap
				.containsKey("com.android.settings"))
			activity.appMap
					.remove("com.android.settings");
		if (activity.appMap
				.containsKey("com.android.contacts"))
			activity.appMap
					.remove("com.android.contacts");
		if (activity.appMap
				.containsKey("com.android.mms"))
			activity.appMap
					.remove("com.android.mms");
        if (activity.appMap
                .containsKey(activity.getPackageName()))
            activity.appMap
					.remove(activity.getPackageName());
		activity.loadSpecialApps();

		// appList is appended to, not replaced, before the adapter is told to redraw.
		activity.appList
				.addAll(activity.addExtraInfo(activity.appMap));
		activity.adapter.notifyDataSetChanged();
		activity.progressText.setVisibility(View.GONE);
	}

	@Override
	protected final void onPreExecute() {
		activity.loadedCount = 0;
		activity.progressText.setVisibility(View.VISIBLE);
	}

	private Integer loadInstalledApps() {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// If getting the manager or running the query throws, pm or activities stays null and
		// appMap is left unchanged.
		PackageManager pm = null;
		List<ResolveInfo> activities = null;
		try {
			pm = activity.getPackageManager();
			activities = pm.queryIntentActivities(intent, 0);
		} catch (Exception e) {
		}
		if (pm != null && activities != null) {
			int length = activities.size();
			for (int i = 0; i < length; i++) {
				// Progress is the 0-based index, so with 40 launcher activities the count shown
				// ends at 39.
				publishProgress(new Integer[]{Integer.valueOf(i)});
				ResolveInfo resolveInfo = activities.get(i);
				AppInfo appInfo = new AppInfo(resolveInfo.activityInfo
						.loadLabel(pm).toString(),
						resolveInfo.activityInfo.name,
						resolveInfo.activityInfo.packageName, null, false,
						false);
				// Keyed by package, so a package with several launcher activities keeps only the
				// last one in query order.
				activity.appMap.put(appInfo.packageName, appInfo);
			}
		}
		// The result is always 0, and onPostExecute does not read it.
		return Integer.valueOf(0);

	}

	@Override
	protected final Object doInBackground(Object... params) {
		return loadInstalledApps();
	}

}

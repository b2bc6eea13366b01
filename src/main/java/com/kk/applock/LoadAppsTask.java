/*
 * Loads launcher entries into AppListShowActivity off the UI thread. doInBackground queries the
 * package manager, adds one AppInfo per entry to activity.allApps, reports each entry's index as
 * progress, and marks as locked those whose package is in the included-applications setting.
 * onPostExecute then sorts allApps, keeps a fixed set of system packages and the app itself out of
 * the result, indexes the rest in appsByPackage, appends them to normalApps and refreshes the
 * section adapter. onPreExecute and onProgressUpdate drive the loading counter, which is hidden
 * again at the end.
 */
package com.kk.applock;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;

import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * @see AsyncTask
 */
final class LoadAppsTask extends AsyncTask {
	final AppListShowActivity activity;
	/**
	 * 获取已安装应用信息
	 * @see #doInBackground
	 */
	private Integer loadApps() {
        // ACTION_MAIN with CATEGORY_LAUNCHER yields one ResolveInfo per launcher activity, so a
        // package with two launcher activities becomes two AppInfo entries.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PackageManager pm = activity.getPackageManager();
        long start = SystemClock.uptimeMillis();
        List<ResolveInfo> apps = null;
        try {
            apps = pm.queryIntentActivities(intent, 0);
        } catch (Exception e) {
        	try{
        		apps = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        	} catch (Exception e3) {
        		return 0;
        	}
        } catch (Error e) {
        	
        } 
        String.format("doInBackground, get apps: %sms", new Object[]{ SystemClock.uptimeMillis() - start });
        
        int count = apps.size();
        for(int i = 0; i < count; i++) {
        	// Progress is the zero-based index published before the entry is built, so three apps
        	// report 0, 1 and 2.
        	publishProgress(new Integer[]{i});
        	ResolveInfo resolveInfo = apps.get(i);
            Boolean hidden = false;
        	AppInfo application = new AppInfo(resolveInfo.activityInfo.loadLabel(pm)
    				.toString(), resolveInfo.activityInfo.name, resolveInfo.activityInfo.packageName, null, false, hidden);
        	activity.allApps.add(application);
        	HashMap<String, String> map = new HashMap<String, String>();
        	map.put("allApps", application.label + ": " + application.packageName);
        	try {
        		String.format("%s: %s", new Object[]{ application.label, application.packageName });
        	} catch (Exception e) {
        	}
        }
        
        String.format("doInBackground,before combine lockStr: %sms", new Object[]{ SystemClock.uptimeMillis() - start });
        // The locked packages are joined with a trailing ';' each, so ["a.b", "c.d"] gives
        // "a.b;c.d;", and an app is marked when its package followed by ';' occurs in that string.
        String[] lockedArray = AppLockSettings.getInstance(activity).getIncludedApplications();
       	String lockStr = "";
        for(int i = 0; i < lockedArray.length; i++) {
       		lockStr += lockedArray[i] + ";";
       	}
       	String.format("doInBackground, after combine lockStr: %sms", new Object[]{ SystemClock.uptimeMillis() - start });
       	for(AppInfo app : activity.allApps) {
       		if(lockStr.contains(app.packageName + ";")) {
       			app.locked = true;
       		}
       	}
       	String.format("doInBackground: %sms", new Object[]{ SystemClock.uptimeMillis() - start });
       	return 0;
	}

	/**
	 * @see AsyncTask
	 * @param params Not in use
	 * @return Task process result
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		return loadApps();
	}

	/**
	 * @see AsyncTask
	 * @param result The result of the task process
	 */
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Integer) result);
		long millis = SystemClock.uptimeMillis();
        // Sorting uses AppInfo.compareTo, so locked apps come first and each group is ordered by
        // label.
        Collections.sort(activity.allApps);
        ArrayList<AppInfo> preInstalled = new ArrayList<AppInfo>();
        for (AppInfo appInfo : activity.allApps){
            String packageName = appInfo.packageName;
            // These packages and the app's own are collected here and removed below, so they never
            // reach normalApps or appsByPackage.
            if ("com.android.vending".equals(packageName) ||
            		"com.android.settings".equals(packageName) 
            		|| "com.android.contacts".equals(packageName) 
            		|| "com.android.mms".equals(packageName) 
            		|| activity.getPackageName().equals(packageName)) {
                preInstalled.add(appInfo);
            } else {
            	// appsByPackage is static and keyed by package, so a package with several launcher
            	// entries keeps only its last one in sorted order.
            	AppListShowActivity.appsByPackage.put(packageName, appInfo);
            }
		}
        // AppInfo does not override equals, so removeAll drops exactly the collected objects and
        // leaves the rest in sorted order.
        activity.allApps.removeAll(preInstalled);
        activity.normalApps.addAll(activity.allApps);
        activity.sectionAdapter.notifyDataSetChanged();
        String.format("onPostExecute 2: %sms", new Object[]{ SystemClock.uptimeMillis() - millis });
        activity.loadingCountView.setVisibility(View.GONE);
	}
	/**
	 * @see AsyncTask
	 * @param values Values from the task progress
	 */
	@Override
	protected final void onProgressUpdate(Object[] values) {
		Integer[] progresses = (Integer[])values;
		// Only the first progress value is read.
		activity.loadedCount = progresses[0];
    	activity.loadingCountView.setText(activity.getString(R.string.loading_app_num, activity.loadedCount));
	}

	private LoadAppsTask(AppListShowActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only forwards to the private one.
	 */
	LoadAppsTask(AppListShowActivity activity,
			byte byte1) {
		this(activity);
	}

	/**
	 * @see AsyncTask
	 */
	@Override
	protected final void onPreExecute() {
		// Resets the counter and shows it before the background work starts.
		activity.loadedCount = 0;
		activity.loadingCountView.setVisibility(View.VISIBLE);
	}
}

/*
 * Loads launchable apps for the app chooser off the main thread. onPreExecute shows the loading
 * view. doInBackground queries launcher activities, stores one AppInfo per package in
 * activity.appMap and reports each index. onProgressUpdate shows that index. onPostExecute drops
 * several packages, sorts the map into appList, refreshes the adapter and hides the loading view.
 */
package com.kk.applock.tool.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;

import com.kk.applock.AppInfo;
import com.lualu123.applock.R;

import java.util.List;

final class LoadAppsTask extends AsyncTask {
    final ChoseAppActivity activity;

    @Override
    protected final Object doInBackground(Object params[]) {
        int count = 0;
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = activity.getPackageManager();
        List list = pm.queryIntentActivities(mainIntent, 0);
        count = list.size();
        for (int i = 0; i < count; i++) {
            // Progress is the zero-based index, so with 40 apps the last count shown is 39.
            publishProgress(new Integer[]{i});
            ResolveInfo info = (ResolveInfo) list.get(i);
            AppInfo appInfo = new AppInfo(info.activityInfo
                    .loadLabel(pm).toString(),
                    info.activityInfo.name, info.activityInfo.packageName,
                    null, false, false);
            // The map is keyed by package, so a package with several launcher activities keeps
            // only the last one read.
            activity.appMap.put(appInfo.packageName, appInfo);
        }

        return 0;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Integer) result);
        // Removes the four listed system packages, and this app's own package below, before the
        // list is built, so none of them can be chosen.
        if(activity.appMap.containsKey("com.android.vending")){
            activity.appMap.remove("com.android.vending");
        }
        if(activity.appMap.containsKey("com.android.settings")){
            activity.appMap.remove("com.android.settings");
        }
        if(activity.appMap.containsKey("com.android.contacts")){
            activity.appMap.remove("com.android.contacts");
        }
        if(activity.appMap.containsKey("com.android.mms")){
            activity.appMap.remove("com.android.mms");
        }
        if (activity.appMap.containsKey(activity.getPackageName())) {
            activity.appMap.remove(activity.getPackageName());
        }
        // Sections are reset before appending so the headers follow the new sorted list. appList
        // is appended to, not cleared.
        activity.resetSections();
        activity.appList.addAll(activity.toSortedList(activity.appMap));
        activity.adapter.notifyDataSetChanged();
        activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected final void onProgressUpdate(Object values[]) {
        Integer progress[] = (Integer[])values;
        activity.loadedCount = progress[0];
        activity.loadingView.setText(activity.getString(R.string.loading_app_num, activity.loadedCount));
    }

    @Override
    protected final void onPreExecute() {
        activity.loadedCount = 0;
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    private LoadAppsTask(ChoseAppActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored. It only gives this package-level constructor a separate
     * signature from the private one.
     */
    LoadAppsTask(ChoseAppActivity activity, byte flag) {
        this(activity);
    }
}

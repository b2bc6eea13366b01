/*
 * LoadInstalledAppsTask builds appMap off the main thread. loadSpecialApps and addExtraInfo then
 * turn it into appList, which backs the HiddenAppAdapter. Tapping a row flips its locked flag,
 * which here means checked. The selection string is the only record of what is hidden now; both
 * the listing and applySelection test membership with a "pkg;" substring, so every entry has to
 * end in ';'.
 */
package com.kk.applock.hide;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.applock.AppInfo;
import com.kk.applock.hide.apps.HiddenAppsManager;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Chooser for the apps to hide. Extra "bound_selected_pkg" holds the packages hidden now
 * ("pkg;pkg;"); they are shown checked. Confirm hides the newly checked apps, adds them to the
 * stored hidden list and hands them to HiddenAppsActivity through pendingPackages.
 */
public class ChoseHiddenAppActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Keyed by package name, so an app found both by the launcher query and in the selection is
	 * listed once.
	 */
	HashMap appMap = new HashMap();
	ArrayList appList = new ArrayList();
	HiddenAppAdapter adapter;
	TextView progressText;
	int loadedCount;
	private String selectedPackages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chose_hidden_app_layout);
		selectedPackages = getIntent().getStringExtra("bound_selected_pkg");
		// An empty string lets the split and contains calls below run without null checks.
		if (selectedPackages == null) {
			selectedPackages = "";
		}
		progressText = (TextView) findViewById(R.id.loadingNum);
		adapter = new HiddenAppAdapter(this, appList, false);
		ListView listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		findViewById(R.id.confirm).setOnClickListener(new ConfirmFinishClickListener(this));
		findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
		findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));

		// THREAD_POOL_EXECUTOR runs the load in parallel instead of queuing it behind other
		// AsyncTasks on the serial executor.
		new LoadInstalledAppsTask(this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Hidden apps are disabled, so the launcher query misses them. They are put back into appMap
	 * here so that they are listed (checked) too.
	 */
	final void loadSpecialApps() {
		// For example, "a.b;c.d;" splits into "a.b" and "c.d"; an empty piece from a leading or
		// doubled ';' is skipped.
		String[] packages = selectedPackages.split(";");
		for (int i = 0; i < packages.length; i++) {
			if (packages[i].length() == 0 || appMap.containsKey(packages[i])) {
				continue;
			}
			try {
				ApplicationInfo info = getPackageManager().getApplicationInfo(packages[i], 0);
				// A package that can no longer be found throws here and is left out of the list.
				appMap.put(packages[i], new AppInfo(info.loadLabel(getPackageManager()).toString(),
						"", packages[i], null, true, true));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Marks the apps hidden now, then sorts: marked apps first, then by label.
	 */
	final Collection addExtraInfo(Map apps) {
		ArrayList sorted = new ArrayList(apps.values());
		for (Iterator it = sorted.iterator(); it.hasNext();) {
			AppInfo info = (AppInfo) it.next();
			// The trailing ';' in the test stops "com.a" from matching inside "com.ab;".
			info.locked = selectedPackages.contains(info.packageName + ";");
		}
		Collections.sort(sorted);
		return sorted;
	}

	/**
	 * Hides the apps checked here that are not hidden yet: they are disabled through the root
	 * shell, appended to the stored hidden list and left in pendingPackages for the grid.
	 */
	final void applySelection() {
		List<String> chosen = new ArrayList<String>();
		String pending = "";
		for (Iterator it = appList.iterator(); it.hasNext();) {
			AppInfo info = (AppInfo) it.next();
			// Only newly checked apps count; unchecking an app that was already hidden changes
			// nothing here.
			if (info.locked && !selectedPackages.contains(info.packageName + ";")) {
				chosen.add(info.packageName);
				pending += info.packageName + ";";
			}
		}
		// With nothing new, the stored list and pendingPackages stay as they were.
		if (chosen.size() == 0) {
			return;
		}
		HiddenAppsManager.getInstance(this).disableApps(chosen);
		String hiddenList = HiddenAppsManager.readHiddenList();
		try {
			// The stored list is appended to, so earlier hidden entries are kept; a null list is
			// treated as empty.
			HiddenAppsManager.writeHiddenList((hiddenList == null ? "" : hiddenList) + pending);
		} catch (Exception e) {
			e.printStackTrace();
		}
		HiddenAppsActivity.pendingPackages = pending;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo info = (AppInfo) appList.get(position);
		info.locked = !info.locked;
		// Redraws the rows so each check mark follows its flag.
		adapter.notifyDataSetChanged();
	}
}

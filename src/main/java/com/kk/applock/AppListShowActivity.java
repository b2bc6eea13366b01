/*
 * Shows a sectioned, checkable list of apps the user can lock, all shown through one
 * SectionedAdapter. A "basic" section holds fixed system entries built in onCreate, and a "normal"
 * section is backed by normalApps. Clicking a row flips its locked flag, then writes every basic
 * entry's option and the package names of all locked entries in allApps to AppLockSettings. The
 * two static maps from package name to entry are shared through their getters and are emptied on
 * destroy. Theme changes restyle the backgrounds, and onDestroy drops drawables and entry data.
 */
package com.kk.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.analytics.agent.AnalyticsTracker;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.meta.LogcatUtils;
import com.kk.applock.theme2.ChangeListener;
import com.kk.applock.theme2.OverlayConfig;
import com.kk.applock.theme2.ThemeManager;
import com.zennolix.util.AnalyticsUtil;
import com.zennolix.util.Slog;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppListShowActivity extends Activity implements ChangeListener {
	public static boolean isVisible = false;
	private ListView appList;
	TextView loadingCountView;
	private ArrayList basicApps;
	ArrayList<AppInfo> allApps;
	ArrayList normalApps;
	/**
	 * Static so other classes can reach it through getAppsByPackage; onCreate empties an existing
	 * instance instead of replacing it, so a reference taken earlier stays the same object.
	 */
	static HashMap appsByPackage;
	/**
	 * Holds only the messages and market entries, keyed by package name; the other basic entries
	 * are added to basicApps alone.
	 */
	private static HashMap mainAppsByPackage;
	public int loadedCount = 0;
	private AppListAdapter basicAdapter;
	private AppListAdapter normalAdapter;
	/**
	 * Created with the field so it exists before onCreate adds the basic and normal sections, in
	 * that order.
	 */
	SectionedAdapter sectionAdapter = new HeaderAdapter(this);
	private ThemeManager themeManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One toast is built up front and reused by ItemClick, so quick repeated clicks replace
		// its text rather than queueing new toasts.
		toast = android.widget.Toast.makeText(this, "",
				android.widget.Toast.LENGTH_SHORT);
		PackageManager packageManager = getPackageManager();
		basicApps = new ArrayList();
		allApps = new ArrayList();
		normalApps = new ArrayList();
		if (appsByPackage != null) {
			appsByPackage.clear();
		} else {
			appsByPackage = new HashMap();
		}
		if (mainAppsByPackage != null) {
			mainAppsByPackage.clear();
		} else {
			mainAppsByPackage = new HashMap();
		}
		// The dialer is found by resolving a dial intent; if nothing resolves, the static
		// dialerPackage keeps whatever value it already had, and the contacts and calls entries
		// check that value.
		Intent dialIntent = new Intent(Intent.ACTION_DIAL);
		dialerInfo = getPackageManager().resolveActivity(dialIntent, 0);
		if (dialerInfo != null) {
			dialerPackage = dialerInfo.activityInfo.packageName;
		}

		// Each entry is skipped when its app is missing (getApplicationIcon throws).
		try {

			boolean locked = false;

			locked = AppLockSettings.getInstance(this).isLockMessages();

			packageManager.getApplicationIcon("com.android.mms");

			// The locked state is read from AppLockSettings first; if that read or the icon lookup
			// throws, including an Error, the entry is left out of the list.
			AppInfo basic = new AppInfo(
					getString(R.string.app_list_msg), "lock_messages",
					"com.android.mms",
					getString(R.string.app_list_msg_desc), locked,
					false);

			basicApps.add(basic);

			mainAppsByPackage.put(basic.packageName, basic);

		} catch (Exception e) {
		} catch (Error e) {
		}

		try {

			boolean locked = false;

			locked = AppLockSettings.getInstance(this).isLockContacts();

			packageManager.getApplicationIcon(dialerPackage);

			AppInfo basic = new AppInfo(
					getString(R.string.app_list_contact), "lock_contacts",
					dialerPackage,
					getString(R.string.app_list_contact_desc), locked,
					false);

			basicApps.add(basic);

		} catch (Exception e) {
		} catch (Error e) {
		}

		try {

			boolean locked = false;

			locked = AppLockSettings.getInstance(this).isLockCalls();

			packageManager.getApplicationIcon(dialerPackage);

			// Whether this entry appears depends on the dialer being installed, yet its package
			// name is the fixed string given here, not dialerPackage.
			AppInfo basic = new AppInfo(
					getString(R.string.app_list_call), "lock_calls",
					"incomeing_call_package_name",
					getString(R.string.app_list_call_desc), locked,
					false);

			basicApps.add(basic);

		} catch (Exception e) {
		} catch (Error e) {
		}

		try {
			boolean locked = false;

			locked = AppLockSettings.getInstance(this).isLockMarket();
			packageManager.getApplicationIcon("com.android.vending");

			AppInfo basic = new AppInfo(
					getString(R.string.app_list_market), "lock_market",
					"com.android.vending",
					getString(R.string.app_list_market_desc), locked,
					false);

			basicApps.add(basic);
			mainAppsByPackage.put(basic.packageName, basic);
		} catch (Exception e) {
		} catch (Error e) {
		}

		try {

			boolean locked = false;

			locked = AppLockSettings.getInstance(this).isLockInstaller();
			packageManager
					.getApplicationIcon("com.android.packageinstaller");

			AppInfo basic = new AppInfo(
					getString(R.string.app_list_installer),
					"lock_installer",
					"com.android.packageinstaller",
					getString(R.string.app_list_installer_desc), locked,
					false);

			basicApps.add(basic);

		} catch (Exception e) {
		} catch (Error e) {
		}

		try {

			boolean locked = false;

			locked = AppLockSettings.getInstance(this)
					.isLockControlPanel();
			// Present only where the com.sec.android.app.controlpanel package is installed;
			// elsewhere the icon lookup throws and the entry is skipped.
			packageManager
					.getApplicationIcon("com.sec.android.app.controlpanel");

			AppInfo basic = new AppInfo(
					getString(R.string.app_list_cotrolpanel),
					"lock_controlpanel",
					"com.sec.android.app.controlpanel",
					getString(R.string.app_list_cotrolpanel_desc),
					locked, false);

			basicApps.add(basic);

		} catch (Exception e) {
		} catch (Error e) {
		}

		try {

			boolean locked = false;

			locked = AppLockSettings.getInstance(this).isLockSidekick();
			packageManager.getApplicationIcon("com.android.sidekick");

			AppInfo basic = new AppInfo(
					getString(R.string.app_list_sidekick),
					"lock_sidekick",
					"com.android.sidekick",
					getString(R.string.app_list_sidekick_desc), locked,
					false);

			basicApps.add(basic);

		} catch (Exception e) {
		} catch (Error e) {
		}

		try {
			boolean locked = false;

			locked = AppLockSettings.getInstance(this).isLockSettings();

			packageManager.getApplicationIcon("com.android.settings");

			AppInfo basic = new AppInfo(
					getString(R.string.app_list_settings),
					"lock_settings",
					"com.android.settings",
					getString(R.string.app_list_settings_desc), locked,
					false);

			basicApps.add(basic);
		} catch (Exception e) {
		} catch (Error e) {
		}

		setContentView(R.layout.applist_activity);
		appList = (ListView) findViewById(R.id.appList);
		loadingCountView = ((TextView) findViewById(R.id.loadingNum));
		// LoadAppsTask runs on the shared thread pool rather than the default serial executor, so
		// it runs alongside other AsyncTasks while onCreate goes on to build the adapters.
		new LoadAppsTask(this, (byte) 0).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);

		basicAdapter = new AppListAdapter(this, basicApps, true);
		sectionAdapter.addSection(
				getString(R.string.app_list_type_basic),
				basicAdapter);
		normalAdapter = new AppListAdapter(this,
				normalApps, true);
		sectionAdapter.addSection(
				getString(R.string.app_list_type_normal),
				normalAdapter);

		appList.setAdapter(sectionAdapter);
		typeParams = new HashMap();
		// Registered only after the views are looked up, because onChanged styles loadingCountView
		// and appList.
		ThemeManager.addChangeListener(this, this);
	}

	/**
	 * Static and shared across instances; set only when a dialer resolves, so it can stay null.
	 */
	public static String dialerPackage;
	private ResolveInfo dialerInfo;

	private Toast toast;

	/**
	 * Reused by ItemClick for each analytics event, with its "type" key overwritten by the clicked
	 * package each time.
	 */
	public Map typeParams;

	public static HashMap getAppsByPackage() {
		return appsByPackage;
	}

	public static HashMap getMainAppsByPackage() {
		return mainAppsByPackage;
	}

	@Override
	public final void onChanged(String themePkg, String themeName) {
		// When the new theme has an app view config, the count view and the list's parent get its
		// background and the list gets its list background. The adapter is refreshed in every
		// case, so the rows restyle.
		themeManager = ThemeManager.obtain(this, themePkg,
				themeName);
		OverlayConfig overlayConfig = themeManager.appView;
		if (overlayConfig != null) {
			themeManager.applyBackground(loadingCountView,
					overlayConfig.background);
			themeManager.applyBackground((View) appList.getParent(),
					overlayConfig.background);
			themeManager.applyBackground(appList,
					overlayConfig.listBackground);
		}
		sectionAdapter.notifyDataSetChanged();
	};

	@Override
	protected void onStart() {
		super.onStart();

		String isCharge = "false";
		if (AppUtils.isPremium(this)) {
			isCharge = "true";
		} else {
			isCharge = "false";
		}

		Map<String, String> datas = new HashMap<String, String>();
		datas.put("isCharge", isCharge);

		String isShowNotifIcon;

		// The notification icon setting counts as shown when it has never been saved.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (prefs.getBoolean("show_notification_icon", true)) {
			isShowNotifIcon = "true";
		} else {
			isShowNotifIcon = "false";
		}

		Map<String, String> datass = new HashMap<String, String>();
		datass.put("isShowNotifIcon", isShowNotifIcon);

		// Paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
		AnalyticsUtil.trackView2("AppListShowActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThemeManager.removeChangeListener(this);
		Slog.log("kk_AppListActivity", "applistactivity destory");

		// On every API level except 15, background drawables are detached from the count view, the
		// list's parent and the icon of each row currently attached to the list; rows scrolled out
		// of view are not reached.
		if (Build.VERSION.SDK_INT != 15) {
			loadingCountView.setBackgroundDrawable(null);
			((View) appList.getParent()).setBackgroundDrawable(null);
			for (int i = 0; i < appList.getChildCount(); i++) {
				View v = appList.getChildAt(i);
				if (v != null) {
					ImageView icon = (ImageView) v.findViewById(R.id.icon);
					if (icon != null) {
						icon.setBackgroundDrawable(null);
					}
				}
			}
		}
		// Each entry in every list and in both static maps is cleared, then the containers are
		// emptied, so code still holding the static maps sees them empty after this activity is
		// destroyed.
		if (allApps != null && !allApps.isEmpty()) {
			Iterator iter = allApps.iterator();
			while (iter.hasNext()) {
				((AppInfo) iter.next()).clear();
			}
			allApps.clear();
		}
		if (normalApps != null && !normalApps.isEmpty()) {
			Iterator iter = normalApps.iterator();
			while (iter.hasNext()) {
				((AppInfo) iter.next()).clear();
			}
			normalApps.clear();
		}
		if (basicApps != null && !basicApps.isEmpty()) {
			Iterator iter = basicApps.iterator();
			while (iter.hasNext()) {
				((AppInfo) iter.next()).clear();
			}
			basicApps.clear();
		}
		if (appsByPackage != null && !appsByPackage.isEmpty()) {
			Iterator iter = appsByPackage.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				((AppInfo) entry.getValue()).clear();
			}
			appsByPackage.clear();
		}
		if (mainAppsByPackage != null && !mainAppsByPackage.isEmpty()) {
			Iterator iter = mainAppsByPackage.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				((AppInfo) entry.getValue()).clear();
			}
			mainAppsByPackage.clear();
		}
		// notifySections runs last so the sectioned list reflects the emptied and released
		// sections.
		basicAdapter.release();
		normalAdapter.release();
		sectionAdapter.notifySections();
		System.gc();
	}

	/**
	 * The clicked row's tag must be its AppInfo, and the row must contain the R.id.mark check box.
	 * The lock state is flipped in memory first, then written back in full: every basic option is
	 * stored again and the included-applications list is rebuilt from all locked entries in
	 * allApps. For example, with A locked and B unlocked in allApps, clicking B stores [A, B].
	 */
	public void ItemClick(View view) {
		AppInfo basic = (AppInfo) view.getTag();
		CheckBox checkBox = (CheckBox) view
				.findViewById(R.id.mark);
		boolean locked = basic.locked;

		basic.locked = (!locked);
		checkBox.setChecked(basic.locked);

		typeParams.put("type", basic.packageName);

		if (basic.locked) {
			AnalyticsTracker.onEvent(this, "main_lock_app_times");
			AnalyticsTracker.onEvent(this, "main_lock_app_para", typeParams);
		} else {
			AnalyticsTracker.onEvent(this, "main_unlock_app_times");
			AnalyticsTracker.onEvent(this, "main_unlock_app_para", typeParams);
		}

		// Rewrites every basic option, not only the clicked one, so a click in the normal section
		// also stores the basic settings again.
		for (AppInfo base : (ArrayList<AppInfo>) basicApps) {
			AppLockSettings.getInstance(this).setLockOption(
					base.className, base.locked);
		}
		ArrayList<String> lockedPackages = new ArrayList<String>();
		for (AppInfo base : (ArrayList<AppInfo>) allApps) {
			if (base.locked) {
				lockedPackages.add(base.packageName);
			}
		}

		AppLockSettings.getInstance(this).setIncludedApplications(
				lockedPackages.toArray(new String[] {}));
		LogcatUtils.reloadLogObserverPreferences(this);

		toast.setText(basic.label + " " + (basic.locked ? "locked" : "unlocked"));
		toast.show();

		if (basic.locked) {
			Map<String, String> datas = new HashMap<String, String>();
			datas.put("lockedAppsLabel", basic.label);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start here pairs with the page end in onPause.
		AnalyticsTracker.onPageStart("AppListShowActivity");
		AnalyticsTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.onPageEnd("AppListShowActivity");
		AnalyticsTracker.onPause(this);
	}
}

/*
 * Shows the installed themes in a grid and lets the user act on one. reloadThemes builds the list
 * from two built-in entries and the activities found by a package query, and marks the entry whose
 * package and activity name match the values read in onCreate. A tap opens a dialog whose item
 * clicks go to ThemeItemClickListener. applyTheme shows a progress dialog and posts
 * ThemeApplyRunnable on the handler, and onThemeApplied dismisses the dialog and redraws the grid.
 * onCreate must run before initView, because it sets the grid, the applied names and the handler.
 */
package com.kk.applock.theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.kk.applock.dialog.ListItemAdapter;
import com.kk.applock.prefs.ThemePreferences;
import com.kk.applock.theme.model.ThemeInfo;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Installed tab: the built-in default and color themes come first, followed by every activity that
 * answers the theme intent. The applied theme is marked (ThemeInfo.applied).
 */
public class ThemeInstalledView extends ThemeView implements AdapterView.OnItemClickListener {

	/**
	 * This stays true until the first initView builds the adapter. onDestroy also clears it, so a
	 * later initView does not rebuild.
	 */
	private boolean needsReload = true;

	/**
	 * This adapter is released and replaced each time initView rebuilds.
	 */
	private ThemeListAdapter adapter;
	
	private GridView gridView;
	
	/**
	 * This list is handed to the adapter in initView. After the first call, reloadThemes clears
	 * and refills this same list instead of creating a new one.
	 */
	List<ThemeInfo> themes;

	/**
	 * Package and activity name of the applied theme, read once in onCreate. isCurrentTheme
	 * compares entries against them.
	 */
	String currentPackage;
	
	String currentTheme;
	HashMap<String, Integer> positionByKey;
	
	/**
	 * Null unless showUpdateToast(true) has run. showToast displays it only when it is set.
	 */
	Toast toast;
	
	/**
	 * Created by applyTheme and dismissed by onThemeApplied.
	 */
	ProgressDialog progressDialog;

	Context context;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gridView = (GridView)findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		// These are read before any reload, because isCurrentTheme needs them to set each entry's
		// applied flag.
		currentPackage = ThemePreferences.getInstance(context).getApplyPackageName();
		currentTheme = ThemePreferences.getInstance(context).getApplyActivityName();
		positionByKey = new HashMap<String, Integer>();
		// applyTheme posts through this handler, so it must exist before any theme is applied.
		handler = new InstalledViewHandler(this);
	}

	@Override
	protected final void initView() {
		super.initView();
		if(needsReload) {
			reloadThemes();
			if(adapter != null) {
				// The old adapter is released before a new one takes the list.
				adapter.release();
			}
			adapter = new ThemeListAdapter(context, themes);
			gridView.setAdapter(adapter);
			needsReload = false;
		}
		// Analytics start is reported in initView and stop in onStop; ThemeTabActivity calls
		// them from onStart and onStop.
		EasyTracker.getInstance().activityStart((Activity)context);
	}
	
	@Override
	protected final void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop((Activity)context);
	}

	void reloadThemes() {
		if(themes != null) {
			themes.clear();
		} else {
			themes = new ArrayList<ThemeInfo>();
		}
		if(positionByKey == null) {
			positionByKey = new HashMap<String, Integer>();
		} else {
			positionByKey.clear();
		}

		// Add DEFAULT theme
		ThemeInfo defaultTheme = new ThemeInfo();
		defaultTheme.name = context.getString(R.string.theme_name_default);
		defaultTheme.packageName = "com.kk.applock";
		defaultTheme.activityName = "";
		// Built-in entries have an empty activity name, so the default theme counts as applied
		// only when the stored activity name is also empty.
		defaultTheme.applied = isCurrentTheme(defaultTheme.packageName, defaultTheme.activityName);
		defaultTheme.order = 0;
		themes.add(defaultTheme);
		// Built-ins are keyed by package alone, installed themes by package plus activity suffix.
		// The stored value is the theme's order, which equals its list index: 0, 1, then i + 2.
		positionByKey.put(defaultTheme.packageName, 0);

		// Add COLOR theme
		ThemeInfo colorTheme = new ThemeInfo();
		colorTheme.name = context.getString(R.string.theme_name_color);
		colorTheme.packageName = "com.kk.applock.color";
		colorTheme.activityName = "";
		colorTheme.applied = isCurrentTheme(colorTheme.packageName, colorTheme.activityName);
		colorTheme.order = 1;
		themes.add(colorTheme);
		positionByKey.put(colorTheme.packageName, 1);
		// Any exception or OutOfMemoryError in this block ends the scan silently. The built-ins
		// and any entries already added stay in the list.
		try {
			PackageManager packageManager = context.getApplicationContext().getPackageManager();

			// Each activity that answers the theme action becomes one entry, in the order the
			// package manager returns them.
			List<ResolveInfo> resolvInfos = packageManager
					.queryIntentActivities(new Intent(
							"com.kk.applock.THEME_INTENT"),
							PackageManager.GET_INTENT_FILTERS);
			
			for (int i = 0; i < resolvInfos.size(); i++) {
				ResolveInfo ri = resolvInfos.get(i);
				ThemeInfo info = new ThemeInfo();
				info.packageName = ri.activityInfo.packageName;
				String theme = "";
				theme = ri.activityInfo.loadLabel(packageManager).toString();
				// Only the "AppLock" prefix is cut, and the match ignores case. For example, the
				// label "applock Ocean" becomes " Ocean", keeping the leading space.
				if(theme.toLowerCase().startsWith("AppLock".toLowerCase())){
					theme = theme.substring("AppLock".length());
				}
					
					// The activity name loses its package and the following dot, so package a.b
					// with activity a.b.Blue gives Blue. A name shorter than that prefix throws,
					// and the catch below then keeps only the entries added before it.
					info.activityName = ri.activityInfo.name.substring((info.packageName+".").length());
				
				info.name = theme;
				info.applied = isCurrentTheme(info.packageName,
						info.activityName);
				
				info.order = i + 2;
				themes.add(info);
				positionByKey.put(info.packageName + info.activityName, info.order);
			}
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
	}
	
	/**
	 * The dialog offers apply, share and rate, plus uninstall for every package other than the two
	 * built-ins. The listener receives the position, name, package and dialog, so it can act on
	 * the entry and close the dialog.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		final String packageName = themes.get(position).packageName;
		final String themeName = themes.get(position).name;
		final ListView listView = new ListView(context);
		List actions = new ArrayList();
		actions.add(context.getString(R.string.theme_apply));
		actions.add(context.getString(R.string.theme_share));
		actions.add(context.getString(R.string.theme_rate));
		if (!TextUtils.equals("com.kk.applock", packageName) && !TextUtils.equals("com.kk.applock.color", packageName)) {
			actions.add(context.getString(R.string.theme_uninstall));
		}
		listView.setAdapter(new ListItemAdapter(context, actions));
		dialog.setView(listView);
		dialog.setCancelable(true);
		final Dialog d = dialog.create();

		listView.setOnItemClickListener(new ThemeItemClickListener(this, position, themeName, packageName, d));
		d.show();
	}
	
	public ThemeInstalledView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflateLayout();
	}

	public ThemeInstalledView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateLayout();
	}

	public ThemeInstalledView(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
	}

	private void inflateLayout() {
		LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
	}
	
	/**
	 * Both the package and the activity name must match. TextUtils.equals also treats two nulls as
	 * equal.
	 */
	private boolean isCurrentTheme(String packageName, String activityName) {
		return TextUtils.equals(packageName, currentPackage) && TextUtils.equals(activityName, currentTheme);
	}

	Handler handler;
	/**
	 * This only creates or clears the toast; showToast displays it later.
	 */
	protected final void showUpdateToast(boolean show) {
		if(show) {
			toast = Toast.makeText(context, R.string.after_update_theme_tip, Toast.LENGTH_SHORT);
		} else {
			toast = null;
		}
	}

	static void showToast(ThemeInstalledView view) {
		if(view.toast != null) {
			view.toast.show();
		}
	}

	/**
	 * The first-theme preference is written on every call and is true only for position 0. If the
	 * entry is already applied, nothing more happens. Otherwise a progress dialog is shown and
	 * ThemeApplyRunnable runs 100 ms later on the handler.
	 */
	static void applyTheme(ThemeInstalledView view, int position) {
		// remember whether the first (default) theme was chosen
		if(position == 0) {
			PreferenceManager.getDefaultSharedPreferences(view.context).edit()
					.putBoolean("is_choose_first_themem", true).commit();
		} else {
			PreferenceManager.getDefaultSharedPreferences(view.context).edit()
					.putBoolean("is_choose_first_themem", false).commit();
		}
		if(!view.themes.get(position).applied) {
			view.progressDialog = new ProgressDialog(view.context);
			view.progressDialog.setMessage(view.context.getString(R.string.applying_theme));
			view.progressDialog.show();
			view.handler.postDelayed(new ThemeApplyRunnable(view, position), 100L);
		}
	}
	
	final void refreshAdapter() {
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Closes the progress dialog if one was shown, then redraws the grid from the current list.
	 */
	static void onThemeApplied(ThemeInstalledView view) {
		if(view.progressDialog != null) {
			view.progressDialog.dismiss();
		}
		view.refreshAdapter();
	}
	
	/**
	 * Rebuilds the list with a fresh package query and notifies the adapter. The applied names
	 * read in onCreate are not read again here.
	 */
	@Override
	public final void refresh() {
		reloadThemes();
		refreshAdapter();
	}
	
	/**
	 * Releases the adapter, then empties the shared lists.
	 */
	@Override
	protected final void onDestroy() {
		super.onDestroy();
		needsReload = false;
		adapter.release();
		themes.clear();
		positionByKey.clear();
	}

}

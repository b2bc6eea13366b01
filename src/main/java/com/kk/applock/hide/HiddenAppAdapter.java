/*
 * Backs a list of AppInfo items with rows inflated from hidden_app_list_item, reusing convertView
 * and filling the icon, check mark, label and optional category for each position. Icons come from
 * the PackageManager and are kept in iconCache as SoftReferences keyed by package name. A row
 * therefore reuses a loaded icon until memory pressure clears it. Each row is tagged with its
 * AppInfo so handlers can read the item back from the view.
 */
package com.kk.applock.hide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.applock.AppInfo;
import com.kk.applock.AppListShowActivity;
import com.kk.applock.prefs.ThemePreferences;
import com.kk.applock.theme2.OverlayConfig;
import com.kk.applock.theme2.ThemeManager;
import com.lualu123.applock.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public final class HiddenAppAdapter extends BaseAdapter {
	/**
	 * The list passed to the constructor is held as is, so getCount and getItem reflect its
	 * changes once notifyDataSetChanged is called; getView casts each element to AppInfo.
	 */
	private ArrayList items;
	private Context context;
	private boolean showOverlay;
	protected LayoutInflater inflater;
	/**
	 * Maps a package name to a SoftReference of its Drawable; getView only puts into it, replacing
	 * an entry whose drawable the collector cleared.
	 */
	HashMap iconCache;

	public HiddenAppAdapter(Context context, ArrayList items, boolean show) {
		this.context = context;
		this.items = items;
		this.showOverlay = false;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.iconCache = new HashMap();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are just positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A reused row still shows the previous item, which is why every widget below is set again
		// on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hidden_app_list_item,
					parent, false);
		}
		AppInfo appInfo = (AppInfo) items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		CheckBox mark = (CheckBox) convertView.findViewById(R.id.mark);
		TextView appLabel = (TextView) convertView.findViewById(R.id.appName);
		TextView appCate = (TextView) convertView
				.findViewById(R.id.appCategory);
		String packageName = appInfo.packageName;
		// The literal incomeing_call_package_name is not an installed package, so the dialer
		// package is used for the icon lookup instead.
		if( TextUtils.equals(packageName, "incomeing_call_package_name")) {
			packageName = AppListShowActivity.dialerPackage;
		}
		try {
			SoftReference appIconRef = (SoftReference) iconCache
					.get(packageName);
			Drawable appIcon;
			// There are three cases: with no entry the icon is fetched and cached; an entry whose
			// drawable was cleared is fetched and replaced; otherwise the cached drawable is
			// reused.
			if (appIconRef == null) {
				appIcon = context.getPackageManager().getApplicationIcon(
						packageName);
				appIconRef = new SoftReference(appIcon);
				iconCache.put(packageName, appIconRef);
			} else {
				appIcon = (Drawable) appIconRef.get();
				if (appIcon == null) {
					appIcon = context.getPackageManager().getApplicationIcon(
							packageName);
					appIconRef = new SoftReference(appIcon);
					iconCache.put(packageName, appIconRef);
				}
			}
			icon.setImageDrawable(appIcon);
		} catch (Exception e) {
			icon.setImageResource(R.drawable.icon_default);
			e.printStackTrace();
		} catch (OutOfMemoryError memError) {
			icon.setImageResource(R.drawable.icon_default);
			memError.printStackTrace();
		}
		mark.setChecked(appInfo.locked);
		appLabel.setText(appInfo.label);
		// A null category hides its view with GONE, so it takes no space in the row.
		if (appInfo.category != null) {
			appCate.setVisibility(View.VISIBLE);
			appCate.setText(appInfo.category);
		} else {
			appCate.setVisibility(View.GONE);
		}
		convertView.setTag(appInfo);
		// When showOverlay is set, the row background takes the appView color of the applied
		// theme, if that theme defines one.
		if (showOverlay) {
			String patternPackage = ThemePreferences.getInstance(context)
					.getApplyPackageName();
			String patternName = ThemePreferences.getInstance(context)
					.getApplyActivityName();
			ThemeManager content = ThemeManager.obtain(context,
					patternPackage, patternName);
			OverlayConfig item = content.appView;
			if (item != null) {
				content.applyBackground(convertView,
						item.color);
			}
		}
		return convertView;
	}

}

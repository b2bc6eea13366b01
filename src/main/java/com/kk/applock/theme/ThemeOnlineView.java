/*
 * Lists downloadable themes from a JSON config and opens the store page for a tapped entry.
 * Entries that need a newer app version, or whose package is already installed, are skipped. The
 * config comes from the cached copy or, when that is unavailable, from the bundled raw resource.
 * initView builds the adapter once over the themes list, and refresh clears and reloads that same
 * list before notifying the adapter.
 */
package com.kk.applock.theme;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.analytics.tracking.android.EasyTracker;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.theme.config.ThemeConfigService;
import com.kk.applock.theme.model.ThemeInfo;
import com.lualu123.applock.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeOnlineView extends ThemeView implements AdapterView.OnItemClickListener {

	private boolean needsReload = true;

	private ThemeListAdapter adapter;
	
	private GridView gridView;
	
	private List themes;
	
	/**
	 * Order given to the next added entry. It is never reset, so a refresh continues the count:
	 * three entries load as 0, 1, 2 and, after a refresh, as 3, 4, 5.
	 */
	private int nextOrder;

	private Context context;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gridView = (GridView)findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected final void initView() {
		super.initView();
		if(needsReload) {
			clearThemes();
			if(adapter != null) {
				adapter.release();
			}
			adapter = new ThemeListAdapter(context, themes);
			gridView.setAdapter(adapter);
			needsReload = false;
		}
		EasyTracker.getInstance().activityStart((Activity)context);
	}
	
	@Override
	protected final void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop((Activity)context);
	}

	/**
	 * Reuses the list instance the adapter was built with, then refills it.
	 */
	private void clearThemes() {
		if(themes != null) {
			themes.clear();
		} else {
			themes = new ArrayList();
		}
		loadThemes();
	}

	/**
	 * The cached config is tried first, and the bundled raw resource is used when there is no
	 * cached one (reading it throws or gives null).
	 */
	private void loadThemes() {
		String config = null;
		try {
			config = ThemeConfigService.readCachedConfig();
		} catch(Exception e) {
		}
		// An exception from the cache read also falls back to the bundled config.
		if(config == null) {
			config = readLocalConfig();
		}
		if(config != null) {
			try {
				JSONObject json = new JSONObject(config);
	
				// A config without a themes array throws, so nothing is loaded.
				JSONArray arr = json.getJSONArray("themes");
	
				for (int i = 0; i < arr.length(); i++) {
	
					JSONObject obj = arr.getJSONObject(i);
	
					// optInt gives 0 when min_version is absent, so such entries always pass. An
					// entry with min_version 30 is skipped when the version code is 25.
					if(obj.optInt("min_version") > AppUtils.getVersionCode(context)) {
						continue;
					}
					ThemeInfo ti = new ThemeInfo();
					ti.packageName = obj.optString("package_name");
					// Here activityName holds the English theme name, not an activity class name.
					ti.activityName = obj.optString("theme_name_en");
					ti.name = AppUtils.isChineseLocale() ? obj.optString("theme_name_cn")
							: obj.optString("theme_name_en");
					// The icon key is the package plus the English name, since activityName holds
					// that name.
					ti.previewPath = ThemeConfigService.getIconPath(ti.packageName + ti.activityName);
					ti.previewUrl = obj.optString("theme_preview");
					ti.status = obj.optInt("new_hot_tag");
					// Installed packages are skipped before an order is taken, so the orders of
					// added entries stay consecutive.
					if(AppUtils.isPackageInstalled(context, ti.packageName)) {
						continue;
					}
					ti.order = nextOrder++;
					themes.add(ti);
					
				}
			} catch (Exception e) {
				// A malformed entry stops the loop; the entries added before it stay in the list.
				e.printStackTrace();
			}
		}
	}
	
	public ThemeOnlineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflateLayout();
	}

	public ThemeOnlineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateLayout();
	}

	public ThemeOnlineView(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
	}

	private void inflateLayout() {
		LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		needsReload = false;
		themes.clear();
		adapter.release();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only the package name is used, to open that package's store details page.
		ThemeInfo ti = (ThemeInfo)themes.get(position);
		AppUtils.openMarketDetails(context, ti.packageName);
	}
	
	/**
	 * Reads the raw theme config in a single read of available() bytes, decodes it with the
	 * platform default charset and trims it. Returns null when nothing was read or the read
	 * failed.
	 */
	private String readLocalConfig() {
		InputStream is = getResources().openRawResource(R.raw.theme_config);
		String str = null;

		try {
			byte[] buffer = new byte[is.available()];
			int length = is.read(buffer);

			if(length > 0) {
				str = new String(buffer, 0, length).trim();
			}
		} catch (IOException e) {
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
		return str;
	}

	@Override
	public final void refresh() {
		clearThemes();
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
}

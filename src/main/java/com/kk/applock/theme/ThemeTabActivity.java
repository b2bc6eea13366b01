/*
 * Hosts the online and installed theme views as the two pages of a ViewPager with a matching tab
 * row, starting on the installed page. The views are plain views, so this activity calls their
 * onCreate, initView, onStop and onDestroy from its own lifecycle. Page swipes go through
 * selectPage, which keeps the pager and the tab row in step. dataChanged, set by markDataChanged,
 * makes the next onStart refresh both views. onCreate also registers a receiver for package added
 * and removed broadcasts and asks ThemeConfigService to check for a config update.
 */
package com.kk.applock.theme;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.kk.applock.ViewPagerAdapter;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.theme.config.ThemeConfigService;
import com.zennolix.util.Slog;
import com.lualu123.applock.R;

import java.util.ArrayList;

public class ThemeTabActivity extends Activity implements ViewPager.OnPageChangeListener {

	/**
	 * Page order: the online view is at 0 and the installed view at 1, matching the tab indexes.
	 */
	private ArrayList pages;
	private int currentPage;
	private ViewPager viewPager;
	private ThemeTab tabLayout;
	private LinearLayout titleLayout;
	private ThemeView onlineView;
	private ThemeView installedView;
	
	private BroadcastReceiver packageReceiver;
	/**
	 * Cleared in onStart after both views refresh.
	 */
	boolean dataChanged;

	public ThemeTabActivity() {
		pages = new ArrayList();
	}

	static void markDataChanged(ThemeTabActivity activity, boolean changed) {
		activity.dataChanged = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_tab_activity);
		
		// Each view inflates its layout in its constructor, so its onCreate can find the grid
		// right away.
		onlineView = new ThemeOnlineView(this);
		onlineView.onCreate(savedInstanceState);
		
		installedView = new ThemeInstalledView(this);
		installedView.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// When opened from the pin-lock view, the installed view prepares its update toast and the
		// update notice flag is cleared. Otherwise the premium icon gets a listener but stays
		// hidden.
		boolean fromPinlockView = intent.getBooleanExtra("extra_intent_from_pinview", false);
		((ThemeInstalledView)installedView).showUpdateToast(fromPinlockView);
		if(fromPinlockView){
			AppLockPreferences.getPreferences(this).edit()
				.putBoolean("theme_new_update_notice", false).commit();
		}else{
			ImageView image = (ImageView) findViewById(R.id.premium_entrance_icon);
			image.setOnClickListener(new PremiumClickListener(ThemeTabActivity.this));
			image.setVisibility(View.GONE);
		}
		
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		titleLayout.setOnClickListener(new FinishClickListener(ThemeTabActivity.this));
		
		tabLayout = (ThemeTab) findViewById(R.id.indicator_layout);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		pages.add(onlineView);
		tabLayout.addTab(0, getString(R.string.theme_online_tab_name),
				new FirstTabClickListener(ThemeTabActivity.this));
		pages.add(installedView);
		tabLayout.addTab(1, getString(R.string.theme_installed_tab_name),
				new SecondTabClickListener(ThemeTabActivity.this));
		currentPage = 1;
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		viewPager.setCurrentItem(currentPage);
		tabLayout.selectTab(currentPage);
		// The listener is added after the initial setCurrentItem, which is why the tab row is
		// selected by hand just above.
		viewPager.setOnPageChangeListener(this);
		
		packageReceiver = new PackageChangeReceiver(this);
		IntentFilter commandFilter = new IntentFilter();
		commandFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		commandFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: data URI, so the filter needs this scheme to match
		// them.
		commandFilter.addDataScheme("package");
		registerReceiver(packageReceiver, commandFilter);
		
		ThemeConfigService.checkConfigUpdate(ThemeTabActivity.this);
	}
	
	/**
	 * Does nothing for the page already shown; otherwise it moves the pager and the tab highlight
	 * together.
	 */
	protected final void selectPage(int page) {
		if(currentPage != page && viewPager != null) {
			currentPage = page;
			viewPager.setCurrentItem(currentPage);
			tabLayout.selectTab(currentPage);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if(installedView != null) {
			// The first initView builds each view's adapter; later calls skip the rebuild.
			installedView.initView();
		}
		if(onlineView != null) {
			onlineView.initView();
		}
		// The refresh runs after initView, so each view already has an adapter to notify.
		if(dataChanged) {
			Slog.log("kk_ThemeTabActivity","update data");
			onlineView.refresh();
			installedView.refresh();
			dataChanged = false;
		}
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("ThemeTabActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("ThemeTabActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(installedView != null) {
			installedView.onStop();
		}
		if(onlineView != null) {
			onlineView.onStop();
		}
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each view's onDestroy releases its adapter and lists before the receiver is removed.
		if(installedView != null) {
			installedView.onDestroy();
		}
		if(onlineView != null) {
			onlineView.onDestroy();
		}
		unregisterReceiver(packageReceiver);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		selectPage(position);
	}
	
	/**
	 * Starts the activity with a plain intent, so the pin-view extra reads false and the update
	 * toast stays off.
	 */
	public static void launch(Context context) {
		context.startActivity(new Intent(context, ThemeTabActivity.class));
	}

}

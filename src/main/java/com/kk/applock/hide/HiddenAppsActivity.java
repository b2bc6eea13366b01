/*
 * Shows the hidden apps as a grid and lets the user launch, unhide or add them. On create it asks
 * HiddenAppsManager for the stored hidden list, and LoadHiddenListCallback fills apps and
 * selectedPackages and rebuilds the grid. Tapping an app opens a dialog whose launch and unhide
 * listeners call the manager and report back through callbacks. onStart handles two hand-offs.
 * pendingUnhidePackage, set after an app is launched, is disabled again on return. The static
 * pendingPackages string is appended to the grid whenever the activity starts again.
 */
package com.kk.applock.hide;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.kk.applock.AppInfo;
import com.kk.applock.hide.apps.HiddenAppsManager;
import com.kk.applock.tool.profile.AppGridAdapter;
import com.kk.applock.ui.AlertDialogBuilder;
import com.lualu123.applock.R;

import java.util.ArrayList;
import java.util.List;

public class HiddenAppsActivity extends Activity implements
		AdapterView.OnItemClickListener {
	/**
	 * AppInfo entries in grid order. onItemClick indexes into this list by position, and
	 * UnhideAppCallback rebuilds the stored list from it.
	 */
	List apps;
	/**
	 * the grid view to show apps.
	 */
	private GridView gridView;
	private AppGridAdapter adapter;
	private HiddenAppsManager store;
	PopupWindow menuPopup;
	/**
	 * Semicolon-terminated package names from the last load, for example "a;b;";
	 * AddAppClickListener sends this to the chooser.
	 */
	String selectedPackages = "";
	/**
	 * Set by LaunchAppCallback after a hidden app is launched; onStart disables that package again
	 * and then resets this to null.
	 */
	String pendingUnhidePackage = null;
	private ImageView addButton;
	/**
	 * Static so listeners of ChoseHiddenAppActivity can reach it; CancelClickListener resets it to
	 * empty.
	 */
	public static String pendingPackages = "";
	/**
	 * Lets onStart skip loadPendingApps on the first start, since onCreate has just started
	 * loading the stored list.
	 */
	private boolean firstResume = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hidden_apps);
		gridView = (GridView) findViewById(R.id.grid_view);
		apps = new ArrayList();
		store = HiddenAppsManager.getInstance(this);
		store.createDialog(this);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.hidden_apps_title);
		ImageView menu = (ImageView)findViewById(R.id.menu);
		menu.setOnClickListener(new MenuClickListener(this));
		// With true, the caution dialog appears only once per install.
		showCautionDialog(true);
		loadHiddenPackages();
		addButton = (ImageView)findViewById(R.id.item_add_button);
		addButton.setOnClickListener(new AddAppClickListener(this));
	}

	@Override
	protected void onStart(){
		super.onStart();
		// The launched app is disabled again and added to the stored list if it is missing. For
		// example, "a;b;" plus package c becomes "a;b;c;".
		if( pendingUnhidePackage != null) {
			String packageName = pendingUnhidePackage;
			HiddenAppsManager store = HiddenAppsManager.getInstance(this);
			store.disableApp(packageName);
			String hiddenList = HiddenAppsManager.readHiddenList();
			// If readHiddenList returns null, nothing is appended, although the app was still
			// disabled above.
			if( hiddenList != null ) {
				String[] packagesHidden = hiddenList.split(";");
				boolean hasInHidden = false;
				// split drops the trailing empty piece, so "a;b;" yields a and b; this scan keeps
				// the package from being written twice.
				for (int i = 0; i < packagesHidden.length; i++) {
					if( TextUtils.equals(packageName, packagesHidden[i])) {
						hasInHidden = true;
						break;
					}
				}
				if( !hasInHidden ) {
					try {
						hiddenList += packageName + ";";
						HiddenAppsManager.writeHiddenList(hiddenList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			pendingUnhidePackage = null;
		}
		if( !firstResume ) {
			loadPendingApps();
		}
		firstResume = false;
	}

	void showCautionDialog(final boolean startup) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		if( startup ) {
			// The flag is committed before the dialog shows, so the dialog counts as seen however
			// it is closed.
			if( preferences.getBoolean("key_hidden_first_init", false )) {
				return;
			}
			preferences.edit().putBoolean("key_hidden_first_init", true ).commit();
		}
		AlertDialogBuilder dialog = new AlertDialogBuilder(this);
		dialog.setTitle(R.string.causion);
		dialog.setMessage(R.string.hidden_causion_msg);
		// startup becomes the listener's runAsRoot flag, so su is started only from the first-run
		// dialog.
		dialog.setPositiveButton(R.string.confirm, new RootConfirmClickListener(this, startup, dialog));
		dialog.setCancelable(true);
		dialog.show();
	}

	final void setupGrid (){
		// A new adapter over apps is built on each call; this is how both full loads and appended
		// packages reach the grid.
		adapter = new AppGridAdapter(this, apps);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	private void loadHiddenPackages() {
		store.loadHiddenApps(new LoadHiddenListCallback(this));
	}

	private void loadPendingApps() {
		if( pendingPackages.equals("")) {
			return;
		}
		// For example, "x;y;" gives x and y; any package that loadAppInfo can't resolve is
		// skipped.
		String[] packages = pendingPackages.split(";");
		for(int i = 0; i < packages.length; i++) {
			AppInfo info = loadAppInfo(packages[i]);
			if (info != null) {
				apps.add(info);
			}
		}
		setupGrid();
		// Cleared after use, so a later onStart does not append the same packages twice.
		pendingPackages = "";
	}

	/**
	 * Returns null if the PackageManager can't resolve the package or anything else throws;
	 * callers skip nulls.
	 */
	AppInfo loadAppInfo(String packageName) {
		try {
			ApplicationInfo info = getPackageManager()
					.getApplicationInfo(packageName, 0);
			String appLabel = info.loadLabel(getPackageManager()).toString();
			AppInfo appInfo = new AppInfo(appLabel, "", packageName, "", true, false);
			return appInfo;
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Any exception while building the dialog is swallowed, and no dialog appears.
		try {
			// A position equal to apps.size() lies past the last app and is ignored.
			if (pos == apps.size()) {
				return;
			}
			AppInfo appInfo = (AppInfo) apps.get(pos);
			String packageName = appInfo.packageName;
			if (packageName != null) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
				View dialogLayout = inflater.inflate(R.layout.unhide_app_dialog_layout, null);
				dialogBuilder.setView(dialogLayout);
				dialogBuilder.setCancelable(true);
				// The dialog is created before the listeners so that each listener can dismiss it.
				Dialog dialog = dialogBuilder.create();
				TextView launch = (TextView) dialogLayout
						.findViewById(R.id.launch);
				launch.setOnClickListener(new LaunchAppClickListener(this, packageName, dialog));
				TextView unhide = (TextView) dialogLayout
						.findViewById(R.id.unhide);
				unhide.setOnClickListener(new UnhideAppClickListener(this, packageName, dialog));
				dialog.show();
			}

		} catch (Exception e) {
		}
	}

	public void Back(View v) {

		finish();
	}

	public final void refresh() {
		loadHiddenPackages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HiddenAppsActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HiddenAppsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the popup window from outliving the activity.
		if( menuPopup != null ) {
			menuPopup.dismiss();
			menuPopup = null;
		}
	}

	@Override
	public boolean onTouchEvent (MotionEvent event){
		// Touches that no view consumes close an open menu before normal handling.
		if( menuPopup != null && menuPopup.isShowing() ) {
			menuPopup.dismiss();
		}
		return super.onTouchEvent(event);
	}

	public final void showMenuPopup(final Context context, final View target) {
		// If the target is null or not laid out yet, menuPopup stays null, so the next menu tap
		// tries again.
		if( target == null ) {
			return;
		}
		if (target.getHeight() == 0 || target.getWidth() == 0) {
			return;
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View content = inflater.inflate(
				R.layout.hidden_apps_menu_layout, null, false);

		int realWidth = context.getResources().getDimensionPixelOffset(
				R.dimen.premium_popup_menu_width);

		// The width comes from premium_popup_menu_width; the height wraps the content.
		menuPopup = new PopupWindow(content, realWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.setOutsideTouchable(true);
		// Setting a background together with outside-touchable lets touches outside the popup
		// close it.
		menuPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));

		// Shown at the target's left edge, 30 pixels below its bottom; MenuClickListener reuses
		// this offset.
		menuPopup.showAtLocation(target, Gravity.TOP,
				target.getLeft(), target.getBottom() + 30);
		menuPopup.update();
		TextView help = (TextView)content.findViewById(R.id.help);
		help.setOnClickListener(new HelpClickListener(this));
	}

}

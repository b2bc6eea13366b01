/*
 * Home-screen widget that shows whether the lock service is on and toggles it when tapped. A tap
 * sends a broadcast back to this provider tagged with CATEGORY_ALTERNATIVE. onReceive then either
 * opens the unlock screen for the current lock type, which turns the service off, or turns the
 * service on directly. Both paths end with an icon refresh, either directly or through the
 * android.intent.SERVICE_CHANGE broadcast.
 */
package com.kk.applock.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.kk.applock.AppLockSettings;
import com.kk.applock.LogObserverService;
import com.kk.applock.PinWidgetActivity;
import com.kk.applock.lock.LockTypeHelper;
import com.kk.applock.prefs.AppLockPreferences;
import com.lualu123.applock.R;

public class AppLockWidget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		int n = appWidgetIds.length;
		String message = "onUpdate count =" + n;
        // One RemoteViews, built from the current service state, is shared by every widget id
        // being updated.
        RemoteViews dummyViews = buildRemoteViews(context);
        for (int i = 0; i < n; i++) {
            int widgetId = appWidgetIds[i];
            appWidgetManager.updateAppWidget(widgetId, dummyViews);
        }
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}
	
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}
	
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

    @SuppressWarnings("deprecation")
    @Override
	public void onReceive(Context context, Intent intent) {
		// super runs first so that standard widget actions such as update still reach onUpdate;
		// the checks below act only on the custom intents.
		super.onReceive(context, intent);

        if(intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)){
            // Turning the lock off requires passing the lock screen, while turning it on needs no
            // check.
            if(AppLockPreferences.isServiceEnabled(context)){
                int lockType = LockTypeHelper.getLockType(context);
                Intent it = new Intent();
                // Lock type 2 opens the pattern screen; 1 and any other value fall back to the PIN
                // screen.
                if(lockType == 2){
                    it.setClass(context, PatternWidgetActivity.class);
                }else if(lockType == 1){
                    it.setClass(context, PinWidgetActivity.class);
                }else{
                    it.setClass(context, PinWidgetActivity.class);
                }
                // NEW_TASK is needed because a broadcast receiver's context is not an activity.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("lockedPackagName", "com.kk.applock");
                context.startActivity(it);
            } else {
                AppLockSettings.getInstance(context).setServiceEnabled(true);
                LogObserverService.startLockService(context);
                refreshWidget(context);
            }
        }
        String action = intent.getAction();
        // The action is null for the widget's own tap broadcast, which carries only a component
        // and a category; hence the null check.
        if(action != null && action.equals("android.intent.SERVICE_CHANGE")) {
            refreshWidget(context);
        }
	}

    private static RemoteViews buildRemoteViews(Context context) {
        RemoteViews dummyViews = new RemoteViews(context.getPackageName(), R.layout.app_lock_widget);

        Intent mIntent = new Intent(context, AppLockWidget.class);
        mIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0, mIntent, 0);

        dummyViews.setOnClickPendingIntent(R.id.widget_img, mPendingIntent);
        if (AppLockPreferences.isServiceEnabled(context)) {
            dummyViews.setImageViewResource(R.id.widget_img, R.drawable.applock_widget_icon_lock);
        } else {
            dummyViews.setImageViewResource(R.id.widget_img, R.drawable.applock_widget_icon_unlock);
        }

        return dummyViews;
    }

    @SuppressWarnings("deprecation")
    private static void refreshWidget(Context context) {
        RemoteViews dummyViews = buildRemoteViews(context);
        // Updating by ComponentName redraws every instance of this widget without needing their
        // ids.
        ComponentName me = new ComponentName(context.getPackageName(), AppLockWidget.class.getName());
        AppWidgetManager.getInstance(context).updateAppWidget(me, dummyViews);
    }
}

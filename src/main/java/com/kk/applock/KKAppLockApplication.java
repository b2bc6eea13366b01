/*
 * Runs process-wide setup when the app starts. It registers an SMS receiver in code and records
 * whether logcat shows activity starts under "logcat_support"; LogObserverService reads that key
 * to choose logcat monitoring or polling. It also sets up patterns, the update check, debug
 * logging and analytics, fixes the names of two intruder-photo files on external storage, and
 * creates an ad loader only when the network is up and the app is not premium. The static getters
 * return values set here, so they hold data only after onCreate has run.
 */
package com.kk.applock;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.kk.applock.config.StartupPrefs;
import com.kk.applock.meta.AppUtils;
import com.kk.applock.meta.LogcatUtils;
import com.kk.applock.pattern.PatternUtils;
import com.kk.applock.sms.SMSReceiver;
import com.kk.applock.update.CheckUpdateService;
import com.zennolix.util.AdLoader;
import com.zennolix.util.NetworkUtil;
import com.zennolix.util.Slog;
import com.analytics.agent.AnalyticsTracker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KKAppLockApplication extends Application{
	private static KKAppLockApplication instance = null;
	public static AdLoader adLoader;
	private static List appList;
	private static File intruderPatternFile;
	private static File intruderPinFile;
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Integer.MAX_VALUE priority offers SMS to this receiver ahead of lower-priority ones. The
		// permission argument accepts only senders that hold BROADCAST_SMS.
		IntentFilter filter=new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(Integer.MAX_VALUE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
        BroadcastReceiver receiver = new SMSReceiver();
        registerReceiver(receiver, filter,"android.permission.BROADCAST_SMS", null);
        StartupPrefs.loadFirstRun(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (LogcatUtils.hasActivityStartLog()) {
        	prefs.edit().putBoolean("logcat_support", true).commit();
        } else {
        	prefs.edit().putBoolean("logcat_support", false).commit();
        }
        PatternUtils.init(this);
        CheckUpdateService.startCheck(this, true, false, false, null);
        Slog.checkDebugFlag();
        // The FLAG_DEBUGGABLE bit is set in debuggable builds. It turns debug logging on whatever
        // checkDebugFlag decided.
        boolean isDebug = (0 != (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE));
        if (isDebug) {
        	Slog.debugEnabled = true;
        }
        
        AnalyticsTracker.init(this);
        appList = new ArrayList();
        File intruderPatternDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/KKAppLock/intruder_pattern/");
        if (!intruderPatternDir.exists()) {
        	intruderPatternDir.mkdirs();
        }
        
        // The file name is fixed once per process start: the current millis followed by
        // "pattern.jpg". Only the directory is created here; the file is created on first request.
        intruderPatternFile = new File(intruderPatternDir, System.currentTimeMillis() + "pattern.jpg");
        
        
        File intruderPinDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/KKAppLock/intruder_pin/");
        if (!intruderPinDir.exists()) {
        	intruderPinDir.mkdirs();
        }
        
        intruderPinFile = new File(intruderPinDir, System.currentTimeMillis() + "pin.jpg");
        
        // adLoader stays null when offline or premium, so getAdLoader returns null in those cases.
        if (NetworkUtil.isNetworkAvailable(this) && !AppUtils.isPremium(this)) {
        	adLoader = AdLoader.getInstance(this);
        }
	}
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized Context getInstance() {
		return instance;
	}
	
	public static List getAppList(){
		return appList;
	}
	
	/**
	 * Creates the empty file on first request. An IOException is only printed, and the File is
	 * returned either way.
	 */
	public static File getIntruderPatternFile(){
		if(!intruderPatternFile.exists()){
			try {
				intruderPatternFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return intruderPatternFile;
	}
	
	public static File getIntruderPinFile(){
		if(!intruderPinFile.exists()){
			try {
				intruderPinFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return intruderPinFile;
	}
	
	public static AdLoader getAdLoader(){
		return adLoader;
	}
}

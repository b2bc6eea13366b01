/*
 * A foreground service that tracks which app comes to the front. When "logcat_support" is set, it
 * compiles patterns for ActivityManager start lines and runs one LogcatMonitorThread that feeds
 * ActivityStartupHandler. Otherwise it posts a poll task, chosen by SDK level, on a main-thread
 * Handler. A receiver handles screen on/off, app-passed and dismiss-notification broadcasts.
 * Action intents sent through startService set flags such as lockSelfRequested, skipNextRestart,
 * the paused package and icon visibility. On destroy it stops monitoring and starts itself again
 * when lock and keep-alive are on, unless ACTION_NORESTART arrived first.
 */
package com.kk.applock;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.kk.applock.prefs.AppLockPreferences;
import com.kk.applock.prefs.AppLockSettings;
import com.zennolix.util.Slog;
import com.zennolix.util.TipOverlay;
import com.lualu123.applock.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

//Service Launched via EventReceiver 
public class LogObserverService extends Service{ 
	/**
	 * The thread field is static, so one monitor thread serves the process. onStartCommand starts
	 * a thread only when this is null, and onDestroy interrupts, joins and clears it.
	 */
	private static Thread monitorThread;
	/**
	 * ACTION_LOCK_ONPAUSE clears this map first, so it holds at most the latest paused package,
	 * mapped to true.
	 */
	public static HashMap pausedPackages = new HashMap();
	public static HashMap passedPackages;
	public static boolean enabled = true;
	public static long pollInterval = 1;
	/**
	 * Set by ACTION_NORESTART. onDestroy uses it to skip one self-restart and then resets it.
	 */
	private Boolean skipNextRestart = false;
	Boolean lockSelfRequested=false;
	
	private Boolean showNotificationIcon = true;
	
    /**
     * Parameter types for looking up startForeground and stopForeground by reflection.
     */
    private static final Class[] startForegroundSignature = new Class[] {int.class, Notification.class};
    private static final Class[] stopForegroundSignature = new Class[] {boolean.class};

    private NotificationManager notificationManager;
    private Notification foregroundNotification;
    private Method startForegroundMethod;
    private Method stopForegroundMethod;
    private Object[] startForegroundArgs = new Object[2];
    private Object[] stopForegroundArgs = new Object[1];
	public static boolean logcatSupport = true;
	public long monitorThreadId;
	ActivityStartupHandler lockStateMonitor=null; 
	Handler handler;
	Runnable pollTask;
	private BroadcastReceiver screenReceiver;
	/**
	 * Every startForeground call here uses this one ID.
	 */
	private int notificationId = 943863874;
	boolean screenOff;
	
	/**
	 * Prefers the reflected stopForeground(true), which also removes the notification, and ignores
	 * reflection failures. When no method was found, it cancels the notification whose ID is the
	 * service_running string resource.
	 */
	private void removeForegroundNotification(final int notifId) {
        if (this.stopForegroundMethod != null) {
        	this.stopForegroundArgs[0] = Boolean.TRUE;
            try {
                this.stopForegroundMethod.invoke(this, this.stopForegroundArgs);
            } catch (InvocationTargetException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            this.notificationManager.cancel(R.string.service_running);
        }
    }
	
	private boolean patternsInitialized = false;
	@Override
	public void onCreate() {
		// Icon visibility comes from "show_notification_icon" and defaults to true.
		this.showNotificationIcon = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_notification_icon", true);
		
		
		lockStateMonitor=new ActivityStartupHandler(this);
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        try {
            // getMethod also finds the public methods Service inherits. If either is missing, both
            // fields are set to null, so notification removal falls back to cancel.
            this.startForegroundMethod = getClass().getMethod("startForeground", startForegroundSignature);
            this.stopForegroundMethod = getClass().getMethod("stopForeground", stopForegroundSignature);
            
        } catch (NoSuchMethodException e) {
        	this.startForegroundMethod = null;
        	this.stopForegroundMethod = null;
        }
        
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        ViewGroup v = null;
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The overlay view is inflated once, with no parent, and then added and removed by
        // showOverlay and hideOverlay.
        this.homePressView = inflater.inflate(R.layout.home_press_introduce_view, v);
        this.homePressView.setBackgroundColor(Color.WHITE);
        
        this.passedPackages=new HashMap();
        this.screenReceiver = new LogObserverReceiver(this);
        IntentFilter filter = new IntentFilter();
        
        filter.addAction("com.kk.applock.ACTION_APPLICATION_PASSED"); 
        filter.addAction(Intent.ACTION_SCREEN_ON); 
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction("com.kk.applock.ACTION_DISMISS_NOTIFICATION");
        
        // onDestroy unregisters this receiver.
        registerReceiver(screenReceiver, filter);
        try {
			Intent intent = new Intent();  
			intent.setAction("com.kk.applock.ACTION_DISMISS_NOTIFICATION");		
			
			// Tapping the notification sends ACTION_DISMISS_NOTIFICATION, which screenReceiver
			// gets through the filter registered above.
			PendingIntent pendingDismissIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
					.setContentIntent(pendingDismissIntent)
					.setSmallIcon(R.drawable.notification_status_bar_icon) 
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(false)
					.setContentTitle(getString(R.string.app_name))
					.setContentText(getString(R.string.disable_lock_notification_title));
			Notification notification = builder.getNotification();
			notification.flags = Notification.FLAG_FOREGROUND_SERVICE;

			// The priority field is set by reflection. If the field is missing, or the builder
			// fails, the catch block starts foreground with a bare Notification under the same ID.
			Field filed = notification.getClass().getField("priority");
			filed.setInt(notification, Notification.PRIORITY_MIN);
			
			// The notification is kept so the show_notification_icon action can post it again.
			this.startForeground(notificationId, this.foregroundNotification = notification);
		}catch (Exception e) {
			e.printStackTrace();
			Notification notification = new Notification();
			notification.flags = Notification.FLAG_FOREGROUND_SERVICE;
			startForeground(notificationId, this.foregroundNotification = notification); 
		}
	}

	/**
	 * Cleans up resources when the service is no longer running. 
	 */
	@Override
	public void onDestroy() {
		 Slog.log("kk_LogObserverService", "onDestroy");
		 this.stopForeground(true);
		if (this.handler != null) {
			this.handler.removeCallbacks(this.pollTask);
		}
		if (this.passedPackages != null) {
			this.passedPackages.clear();
		}
		// join blocks onDestroy until the monitor thread exits after the interrupt. An
		// InterruptedException is only printed.
		if (this.monitorThread!=null) {
			String msg;
			msg = "onDestroy,  mThread.interrupt, thread id: " + this.monitorThreadId;
			this.monitorThread.interrupt();
			
            try {
				this.monitorThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			this.monitorThread = null;
		}
		
		this.unregisterReceiver(this.screenReceiver);
		if (this.lockStateMonitor !=null) {
			this.lockStateMonitor.reset();
		}
		
		if (this.showNotificationIcon) {
			this.removeForegroundNotification(R.string.service_running);
		}
		// Self-restart needs both lockEnabled and keepAlive. skipNextRestart cancels only one
		// restart and is then cleared.
		AppLockSettings as = AppLockPreferences.getInstance(this).loadSettings();
		if (as.lockEnabled && as.keepAlive) {
			if(this.skipNextRestart){
				this.skipNextRestart = false;
			}
			else{
				Intent intent = new Intent(this, LogObserverService.class);
				startService(intent);
			}
		}
		
     	hideOverlay();

		if(this.tipOverlay != null){
			this.tipOverlay.release();
		}
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// This is the old onStart method that will be called on the pre-2.0
	// platform.  On 2.0 or later we override onStartCommand() so this
	// method will not be called.
	@Override
	public void onStart(Intent intent, int startId) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each action intent returns START_STICKY right away and leaves monitoring untouched. Only
		// plain or null intents reach the setup below.
		if (intent!=null) {
			if ("com.hi.applock.ACTION_LOCK_SELF".equals(intent.getAction())) {
				this.lockSelfRequested=true;
				Slog.log("kk_LogObserverService", "need lock self");
				return Service.START_STICKY;
			}
			if ("com.kk.applock.ACTION_RELOAD_PREF".equals(intent.getAction())) {
				
				AppLockSettings settings = AppLockPreferences.getInstance(this).loadSettings();
				return Service.START_STICKY;
			}
			if ("com.hi.applock.ACTION_LOCK_ONPAUSE".equals(intent.getAction())) {
				// The extra can be missing, which stores a null key.
				String pausedPackage= intent.getStringExtra("EXTRA_PAUSE_PKG");
				pausedPackages.clear();
				pausedPackages.put(pausedPackage, true);
				Slog.log("kk_LogObserverService", "lockPause");
				return Service.START_STICKY;
			}
			if("com.kk.applock.ACTION_NORESTART".equals(intent.getAction())){
				this.skipNextRestart = true;
				return Service.START_STICKY;
			}
			if ("com.kk.applock.show_notification_icon".equals(intent.getAction())) {
				this.showNotificationIcon = intent.getBooleanExtra("show", true);
				int item = intent.getIntExtra("item", 0);

				if (!this.showNotificationIcon) {
					removeForegroundNotification(R.string.service_running);
				} else {
					// Showing the icon posts the stored notification again under the shared ID.
					startForeground(notificationId, this.foregroundNotification);
				}
				return Service.START_STICKY;
			}
		} else {
			Map event = new HashMap();
			event.put("ServiceError", "null_intent,err?");
		}
		
		boolean isShowIcon = this.showNotificationIcon;
		if (isShowIcon) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			
			Integer item = Integer.parseInt(prefs.getString("notification_design", "0"));
		}
        ActivityManager mActivityManager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Reads the flag stored by KKAppLockApplication; the default here is false, unlike the
        // field's initial value of true.
        logcatSupport = prefs.getBoolean("logcat_support", false);
        AppLockSettings as = AppLockPreferences.getInstance(this).loadSettings();
        if(LogObserverService.logcatSupport){
        	String msg = "logcat support, startMonitorThread, thread id:" + Thread.currentThread().getId();
            monitorThreadId = Thread.currentThread().getId();
            
            this.foregroundPackage = "";
            // Later start commands do not start a second thread while one exists.
            if (this.monitorThread == null) {
            	// The patterns are compiled once per service instance.
            	if(!patternsInitialized){
            		// Groups 1 and 2 are the package and class in "cmp=". For "Start ...
            		// cmp=com.example/.Main", group 1 is "com.example" and group 2 is ".Main".
            		ActivityNamePattern = Pattern.compile("Start.*cmp=([\\w\\._]*)/([\\w\\._]*)", Pattern.CASE_INSENSITIVE);
                	String appLaunchCategory = "android.intent.category.LAUNCHER";
                	// Dots and brackets are escaped, so the pattern is
                	// cat=\[android\.intent\.category\.LAUNCHER\] and matches the launcher
                	// category literally.
                	String applicationLaunchIntentString= "cat=" + "\\[" + appLaunchCategory.replace(".", "\\.") + "\\]";
                	AppLaunchPattern = Pattern.compile(applicationLaunchIntentString);
                	// Group 1 is the package after "dat=package:"; groups 2 and 3 are the package
                	// and class in "cmp=".
                	PackageStartPattern=Pattern.compile("Start.*dat=package:([\\w\\._]*).*cmp=([\\w\\._]*)/([\\w\\._]*)", Pattern.CASE_INSENSITIVE);
                	String s1 = "ActivityNamePattern: "+ ActivityNamePattern.toString();
                	String s2 = "AppLaunchPattern: "+ AppLaunchPattern.toString();

                    // Raw output of ActivityManager lines at Info level and above, with every
                    // other tag silenced. The clear command empties the log buffer.
                    logcatCommand = "logcat -v raw ActivityManager:I *:S";
                    clearLogcatCommand = "logcat -c";
                    patternsInitialized = true;
            	}
                
            	LogcatMonitorThread t = new LogcatMonitorThread(this, this.lockStateMonitor);
            	this.monitorThread = t;
            	this.monitorThread.start();
            	
                
            }
        } 
        else {
        	// SDK 19 and below uses RunningTaskPollTask, 20–21 uses ActivityPollTask, and anything
        	// newer uses ForegroundPollTask. The Handler is created and the task posted only on
        	// the start command that finds handler null.
        	if (android.os.Build.VERSION.SDK_INT <= 19) {
        		String msg = "in run, NOT SupportLogcat, thread id: " + Thread.currentThread().getId();
        		this.pollTask = new RunningTaskPollTask(this, mActivityManager);
        		
        		if (this.handler==null) {
        			this.handler = new Handler();
        			String hs="thread id: " + Thread.currentThread().getId()  +"  handler:"+handler.toString();
        			this.handler.post(this.pollTask);
        		}	
        	} else if (android.os.Build.VERSION.SDK_INT <= 21) {
        		this.pollTask = new ActivityPollTask(this, mActivityManager);
        		
        		if (this.handler==null) {
        			this.handler = new Handler();
        			this.handler.post(this.pollTask);
        		}
        	} else {
        		
        		 this.pollTask = new ForegroundPollTask(this);
        		
        		if (this.handler==null) {
        			this.handler = new Handler();
        			this.handler.post(this.pollTask);
        		}
        		
        	}
        }
        
		return Service.START_STICKY;
	}

	/**
	 * Only the exact package name "android" counts.
	 */
	boolean isSystemPackage(String packageName) {
		return packageName.equals("android");
	}

	// The same package counts again when it shows another activity than the last one seen
	boolean isNewActivity(String activityPackage, String activityName) {
		return !activityName.equals(this.lastPackage);
	}

	// A start of this app by itself or by com.hi.piclock counts as its own; the latter also marks this app as foreground
	boolean isOwnPackageLaunch(String activityPackage, String callerPackage) {
		boolean selfLaunch = callerPackage.equals("com.kk.applock") && activityPackage.equals("com.kk.applock");
		boolean piclockLaunch = callerPackage.equals("com.hi.piclock") && activityPackage.equals("com.kk.applock");
		if (piclockLaunch) {
			this.foregroundPackage = "com.kk.applock";
		}
		return selfLaunch || piclockLaunch;
	}

	/**
	 * True only when activityName differs from lastPackage and activityPackage equals
	 * foregroundPackage, and that is "com.android.settings". Example: foreground
	 * "com.android.settings", a new activity from that package → true; any other package → false.
	 */
	protected final boolean isSettingsAppForeground(final String activityPackage,
			final String activityName) {
		boolean result=true;
		if (this.lastPackage.equals(activityName)) {
			result= false;
		} else {
			if (activityPackage.equals(this.foregroundPackage)) {
				if (this.foregroundPackage.equals("com.android.settings")) {
					result= true;
				} else {
					result= false;
				}
			} else { 
				result= false;
			}
		}
		return result;
	}
	
	

	/**
	 * Starts monitoring the log files
	 */
	public static void startLockService(Context ctx) {
		Intent intent = new Intent(ctx, LogObserverService.class);
		ctx.startService(intent);
	}

	/**
	 * The NORESTART command is sent before stopService, so that, once handled, onDestroy skips its
	 * self-restart.
	 */
	public static void stopLockServiceQuietly(Context ctx) {
		Intent intent = new Intent(ctx, LogObserverService.class);
	    intent.setAction("com.kk.applock.ACTION_NORESTART");
	    ctx.startService(intent);
		ctx.stopService(intent);
	}
	
	WindowManager windowManager;
	View homePressView;
	String logcatCommand;
	String clearLogcatCommand;
	Pattern ActivityNamePattern;
	Pattern AppLaunchPattern;
	Pattern PackageStartPattern;

	/**
	 * Sends the show flag and the saved "notification_design" index to the show_notification_icon
	 * branch of onStartCommand, which removes or re-posts the foreground notification. parseInt
	 * throws if the saved value is not numeric.
	 */
	public static void setNotificationIconVisible(Context context, boolean visible, int design) {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int item = Integer.parseInt(prefs.getString("notification_design", "0"));
		Intent i = new Intent(context, LogObserverService.class);
	    i.setAction("com.kk.applock.show_notification_icon");
	    i.putExtra("item", item);
	    Map params=null; 
	    if (visible) {
	    	i.putExtra("show", true);
	    	params = new HashMap();
			params.put("isShowNotificationIcon", "true");
		} else {
			i.putExtra("show", false);
			params = new HashMap();
			params.put("isShowNotificationIcon", "false");
		}
	    
	    try {
	    	String c= " " + visible;
		} catch (Exception e) {
			EasyTracker t= EasyTracker.getInstance();
			t.setContext(context);
			String c= " " + visible;
		}
	    context.startService(i);
	}

	
	/**
	 * Compared with incoming package and activity names by isOwnPackageLaunch, isNewActivity and
	 * isSettingsAppForeground; onStartCommand resets foregroundPackage to empty.
	 */
	String foregroundPackage = "";
	String lastPackage = "";
	
	
	/**
	 * removeView throws when the view is not attached. The exception is swallowed, and
	 * overlayAdded keeps its previous value in that case.
	 */
	final void hideOverlay() {
        try {
			this.windowManager.removeView(this.homePressView);
        	this.overlayAdded = false;
		} catch (Exception e) {
			
		}
        
    }

	/**
	 * Adds a full-screen TYPE_SYSTEM_ALERT window that does not take focus. Adding a view that is
	 * already attached throws, so callers check overlayAdded.
	 */
	void showOverlay() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSLUCENT);
		this.windowManager.addView(this.homePressView, params);
		this.overlayAdded = true;
		// removes the overlay again after six seconds
		Handler dismissHandler = new Handler();
		dismissHandler.postDelayed(new ServiceUpdateTask(this, dismissHandler), 6000);
	}

    boolean overlayAdded = false;
    /** Set when the screen goes off with home lock on: the next home screen gets the overlay. */
    boolean overlayPending = false;
    /**
     * Released in onDestroy when set.
     */
    TipOverlay tipOverlay;
    
	
}

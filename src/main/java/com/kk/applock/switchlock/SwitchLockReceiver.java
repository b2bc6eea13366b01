/*
 * Enforces the saved radio states while the switch lock is on: each handled broadcast is compared
 * with the value saved through SwitchHelper, and a change away from that value is reversed. Wifi
 * and Bluetooth are caught on their transitional states, mobile data on connectivity changes, and
 * master sync on the sync status broadcast. Each branch reads the lock flag and the saved value
 * fresh from preferences, and the receiver holds no state of its own. The action checks are
 * independent ifs, but each one compares against a different action string, so at most one branch
 * runs per intent.
 */
package com.kk.applock.switchlock;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;

import com.google.analytics.tracking.android.EasyTracker;

public class SwitchLockReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent or an intent without an action is ignored.
		if(intent == null)
			return;
		String action = intent.getAction();
		
		if(action == null){
			return;
		}
		
		if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)){
			int wifiStage = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
			// If wifi is disabling while it was saved on, it is turned back on. If it is enabling
			// while it was saved off, it is turned back off. Other wifi states are ignored.
			switch(wifiStage){
			case WifiManager.WIFI_STATE_DISABLING:
				boolean enabled = SwitchHelper.isWifiStateSaved(context);
				if(SwitchHelper.isSwitchLockEnabled(context)
						&& enabled){
					SwitchHelper.setWifiEnabled(context, enabled);
				}
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				// This reuses the variable declared in the previous case, since all cases of a
				// switch share one scope.
				enabled = SwitchHelper.isWifiStateSaved(context);
				if(SwitchHelper.isSwitchLockEnabled(context)
						&& !enabled){
					SwitchHelper.setWifiEnabled(context, enabled);
				}
				break;
			}
		}
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
		    try{
		    	ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	            NetworkInfo info1 = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	            // info2 is the live wifi network. Mobile data is only managed below while wifi is
	            // not connected.
	            NetworkInfo info2 = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
		        String message = "\u7f51\u7edc\u72b6\u6001\u6539\u53d8:wif->"+(info2 != null && info2.isConnected())+" 3g:"+(info1 != null && info1.isConnected());
		    	
	            // info1 is overwritten with the network this broadcast describes, so from here on
	            // it may be a wifi or a mobile network.
	            info1 = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
	            if(null != info1) {
	            	String typeName = "info.getTypeName()"+info1.getTypeName();
	            	String subtypeName = "getSubtypeName()"+info1.getSubtypeName();
	            	String state = "getState()"+info1.getState();
	            	String detailedState = "getDetailedState()"+info1.getDetailedState().name();
	            	String extraInfo = "getDetailedState()"+info1.getExtraInfo();
	            	String type = "getType()"+info1.getType();
	            	
	                if (info2 == null || !info2.isConnected()) {
	                    boolean enable = SwitchHelper.isGprsStateSaved(context);
	                	
	                    // For wifi events: a connection while mobile data is saved off turns data
	                    // off, and a disconnection while data is saved on turns it back on.
	                    if(info1.getType() == ConnectivityManager.TYPE_WIFI) {

	                        if(State.CONNECTED == info1.getState()) {
	                        	if(SwitchHelper.isSwitchLockEnabled(context) && !enable){
	                        		SwitchHelper.setMobileDataEnabled(context,enable);
	                        	}
	                        }else if (State.DISCONNECTED == info1.getState()){
	                        	if(SwitchHelper.isSwitchLockEnabled(context)
	                        			&& enable){
	                        		SwitchHelper.setMobileDataEnabled(context,enable);
	                        	}
	                        }
	                    }
	                    
	                    // Mobile events follow the same rule. For example, with data saved as
	                    // false, a mobile CONNECTED event calls setMobileDataEnabled(false), and a
	                    // DISCONNECTED event does nothing.
	                    if(info1.getType() == ConnectivityManager.TYPE_MOBILE) {

	                        if(State.DISCONNECTED == info1.getState()) {
	                        	if(SwitchHelper.isSwitchLockEnabled(context) && enable){
	                        		SwitchHelper.setMobileDataEnabled(context,enable);
	                        	}
	                        }else if (State.CONNECTED == info1.getState()){
	                        	if(SwitchHelper.isSwitchLockEnabled(context)
	                        			&& !enable){
	                        		SwitchHelper.setMobileDataEnabled(context,enable);
	                        	}
	                        }
	                    }
	                }
	            }
	        }
	        catch(Exception e) {
	        	// Any exception from the connectivity handling ends here, and the broadcast is
	        	// otherwise ignored.
	        	try{
	        		String error = "ErrorSwitch, "+e.getMessage();
	        	}catch(Exception e2){
	        		EasyTracker.getInstance().setContext(context);
	        		String error = "ErrorSwitch, "+e.getMessage();
	        	}
	        	
	        }
	    }
		
		if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
			// A missing state extra reads as 0. That matches neither transitional state, so
			// nothing happens.
			switch(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)){
			// If Bluetooth is turning on while saved off, it is switched back off.
			case BluetoothAdapter.STATE_TURNING_ON:
				boolean enable = SwitchHelper.isBluetoothStateSaved(context);
				
				if(SwitchHelper.isSwitchLockEnabled(context)
						&& !enable){
					SwitchHelper.setBluetoothEnabled(enable);
				}
				break;
			// If Bluetooth is turning off while saved on, it is switched back on.
			case BluetoothAdapter.STATE_TURNING_OFF:
				enable = SwitchHelper.isBluetoothStateSaved(context);
				
				if(SwitchHelper.isSwitchLockEnabled(context)
						&& enable){
					SwitchHelper.setBluetoothEnabled(enable);
				}
				break;
			}
		}
		
		if(action.equals("com.android.sync.SYNC_CONN_STATUS_CHANGED")){
			// This compares the current master sync setting, not a transition. Sync that is on
			// while saved off is turned off, and sync that is off while saved on is turned on.
			if(ContentResolver.getMasterSyncAutomatically()){
				boolean enable = SwitchHelper.isSyncStateSaved(context);
				
				if(SwitchHelper.isSwitchLockEnabled(context)
						&& !enable){
					ContentResolver.setMasterSyncAutomatically(enable);
				}
			}else{
				boolean enable = SwitchHelper.isSyncStateSaved(context);
				
				if(SwitchHelper.isSwitchLockEnabled(context)
						&& enable){
					ContentResolver.setMasterSyncAutomatically(enable);
				}
			}
		}
	}
}

/*
 * Does the same job as the GPS locator but with the network provider and a fifteen-second window.
 * The constructor stores the handler and LocationManager. start registers a listener that only
 * sets located, and a NetworkTimer polls that flag and sends the last known network fix. When no
 * LocationManager is available, start sends arg1 2 at once, which the handler reports as failure.
 */
package com.kk.applock.antitheft.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class NetworkLocator {
	private CountDownTimer timer;
	boolean located;
	boolean handled;
	Handler handler;

	LocationManager locationManager;
	LocationListener locationListener;

	public NetworkLocator(Context context, Handler handler) {
		this.handler = handler;
		
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		located = false;
		handled = false;
		
	}

	public final void start() {
		// With no handler there is no one to tell, so the attempt ends without a message.
		if(handler == null) {
			return;
		}
		
		if(locationManager == null) {
			Message message = handler.obtainMessage();
			message.arg1 = 2;
			handler.sendMessage(message);
			return;
		}
		
		// The timer is created before the listener so it exists by the time updates can arrive.
		timer = new NetworkTimer(this, 15000, 1000);

		locationListener = new LocationListener() {

			@Override
			public void onLocationChanged(Location location) {
				if (handled) {
					return;
				}
				
				located = true;
			}

			@Override
			public void onProviderDisabled(String provider) {
				
			}

			@Override
			public void onProviderEnabled(String provider) {
				
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
				
				
			}
			
		};

		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
				1000, 0, locationListener, Looper.getMainLooper());
		
		timer.start();
	}
	
}

/*
 * Starts a GPS fix attempt that reports to a Handler through a ten-second GpsTimer. The listener
 * only raises the located flag. The timer polls that flag each second, reads the last known GPS
 * fix, sends it and sets handled, so later updates and ticks do nothing. isGpsAvailable can be
 * called first to choose this path. Both methods fetch the LocationManager lazily, and
 * startGpsLocation registers the listener and starts the timer together.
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

import java.util.List;

public final class GpsLocator {
	private CountDownTimer timer;
	/**
	 * Set by the listener once any GPS update arrives, and read by the timer's ticks.
	 */
	boolean located;
	/**
	 * Set once a result has been sent, so each attempt reports only once.
	 */
	boolean handled;
	
	LocationManager locationManager;
	LocationListener locationListener;
	
	public final boolean isGpsAvailable(Context context) {
		if (locationManager == null) {
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
		}
		
		// getProviders(true) lists only enabled providers, so this checks that GPS is switched on,
		// not just present.
		List<String> allProviders = locationManager.getProviders(true);
		if (allProviders != null && allProviders.contains(
					LocationManager.GPS_PROVIDER)) {
			 return true;
		}
		 
		return false;
		 
	}
	
	public final void startGpsLocation(Context context, Handler handler) {
		if (locationManager == null) {
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
		}

		// Both flags are reset so a reused locator starts a fresh attempt.
		located = false;
		handled = false;
		
		timer = new GpsTimer(this, 10000, 1000, handler);
		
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
		
		// Asks for updates at most each second and at any distance, delivered on the main looper.
		// The listener therefore runs on the main thread while the handler may run on a worker
		// thread.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				1000, 0, locationListener, Looper.getMainLooper());
		
		timer.start();
	}
	

	
}

/*
 * Times a network attempt over fifteen seconds, checking once a second. A tick after the listener
 * has seen an update sends the last known network fix as arg1 3 and marks the owner handled. At
 * the end, if nothing was sent, it sends the cached network fix as 3, or arg1 2 when there is
 * none, so the service reports failure. Finishing also unregisters the listener but keeps the
 * LocationManager.
 */
package com.kk.applock.antitheft.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.CountDownTimer;
import android.os.Message;

final class NetworkTimer extends CountDownTimer {
	final NetworkLocator owner;

	NetworkTimer(NetworkLocator networkLocator, long millisInFuture,
			long countDownInterval) {
		// Fixed at 15000 ms with 1000 ms ticks, which gives at most fifteen polls before onFinish.
		super(15000, 1000);
		this.owner = networkLocator;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		if (owner.located && !owner.handled) {
			Location location = owner.locationManager.getLastKnownLocation(
					LocationManager.NETWORK_PROVIDER);

			LocationResult locationResult = new LocationResult();

			locationResult.latitude = Double.toString(location.getLatitude());
			locationResult.longitude = Double.toString(location.getLongitude());

			Message message = owner.handler.obtainMessage();
			message.arg1 = 3;
			message.obj = locationResult;
			owner.handler.sendMessage(message);
			
			// Set after sending so later ticks and onFinish stay silent.
			owner.handled = true;
		}
	}

	@Override
	public final void onFinish() {
				
		// Runs only when no tick has reported, so each attempt sends exactly one message from here
		// or from a tick.
		if (!owner.handled) {
			Location location = owner.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			
			//尝试获取基站缓存位置
			if(location != null) {
				LocationResult locationResult = new LocationResult();

				locationResult.latitude = Double.toString(location
						.getLatitude());
				locationResult.longitude = Double.toString(location
						.getLongitude());

				Message message = owner.handler.obtainMessage();
				message.arg1 = 3;
				message.obj = locationResult;
				owner.handler.sendMessage(message);
			} else {
				Message message = owner.handler.obtainMessage();
				message.arg1 = 2;
				owner.handler.sendMessage(message);
			}
		}
		
		//清除定位
		if (owner.locationListener != null) {
			owner.locationManager.removeUpdates(owner.locationListener);
			owner.locationListener = null;
		
		}
	}
	
}

/*
 * Broadcast receiver that AdLoader registers for its reload action; when the intent's action
 * matches, it asks the loader to load again, and the loader skips this if it is already loaded or
 * loading.
 */
package com.zennolix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AdReloadReceiver extends BroadcastReceiver {
	final AdLoader loader;

	AdReloadReceiver(AdLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Comparing from the constant side keeps a null action from throwing.
		if ("com.kk.locker.RELOAD_FACEBOOKAD_PICK.ACTION".equals(action)) {
			loader.loadAd();
		}

	}

}

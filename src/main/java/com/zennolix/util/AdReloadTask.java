/*
 * Timer task, scheduled three hours after a successful load, that resets AdLoader to NONE and
 * broadcasts the reload action.
 */
package com.zennolix.util;

import android.content.Intent;

import java.util.TimerTask;

final class AdReloadTask extends TimerTask {
	final AdLoadListener owner;
	

	AdReloadTask(AdLoadListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// NONE must be set before the broadcast, or loadAd would see LOADED and return without
		// reloading.
		owner.owner.state = AdState.NONE;
		owner.owner.appContext.sendBroadcast(new Intent("com.kk.locker.RELOAD_FACEBOOKAD_PICK.ACTION"));
	}

}

/*
 * Handles the info center dialog's button: link type 1 opens the configured link in the Play
 * Store, any other type goes to the menu's callback, and the dialog is dismissed either way.
 */
package com.kk.applock.ui;

import android.view.View;

import com.kk.applock.dialog.CustomDialog;
import com.kk.applock.meta.AppUtils;

final class InfoCenterButtonListener implements View.OnClickListener {
	final InfoCenterMenu menu;
	private final int actionType;
	private final String link;
	private final CustomDialog dialog;

	InfoCenterButtonListener(InfoCenterMenu menu,
			int actionType, String link, CustomDialog dialog) {
		this.menu = menu;
		this.actionType = actionType;
		this.link = link;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		if (actionType != 1) {
			menu.callback.onActionSelected(actionType);
		} else {
			AppUtils.openPlayStoreUrl(this.menu.context, link);
		}
		dialog.dismiss();
	}
}

package com.kk.applock.ui;

import android.view.View;

import com.kk.applock.dialog.CustomDialog;

final class DismissClickListener implements View.OnClickListener {
	final InfoCenterMenu menu;
	private final CustomDialog dialog;

	DismissClickListener(InfoCenterMenu paramInfoCenterMenu,
			CustomDialog paramCustomDialog) {
		this.menu = paramInfoCenterMenu;
		this.dialog = paramCustomDialog;
	}

	/**
	 * Only closes the empty-message tip dialog.
	 */
	public final void onClick(View paramView) {
		dialog.dismiss();
	}
}

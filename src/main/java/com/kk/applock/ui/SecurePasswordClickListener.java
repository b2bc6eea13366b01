package com.kk.applock.ui;

import android.view.View;

final class SecurePasswordClickListener implements View.OnClickListener {
	final InfoCenterMenu menu;

	SecurePasswordClickListener(
			InfoCenterMenu paramInfoCenterMenu) {
		this.menu = paramInfoCenterMenu;
	}

	public final void onClick(View paramView) {
		// The callback receives the clicked view, then the popup closes.
		menu.callback.onMenuViewClicked(paramView);
		menu.popupWindow.dismiss();
	}
}

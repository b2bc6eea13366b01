/*
 * Passes a click on the secure password row to the menu's callback, then closes the popup menu.
 */
package com.kk.applock.ui;

import android.view.View;

final class SecurePasswordClickListener implements View.OnClickListener {
	final InfoCenterMenu menu;

	SecurePasswordClickListener(
			InfoCenterMenu menu) {
		this.menu = menu;
	}

	public final void onClick(View view) {
		menu.callback.onMenuViewClicked(view);
		menu.popupWindow.dismiss();
	}
}

/*
 * Handles a tap on the menu's info center row: it shows the message dialog, clears the row's
 * highlight and the stored new-info flag, then closes the popup menu.
 */
package com.kk.applock.ui;

import android.view.View;

import com.kk.applock.infocenter.InfoCenterConfigService;
import com.lualu123.applock.R;

final class InfoCenterClickListener implements View.OnClickListener {
	final InfoCenterMenu menu;
	private final View anchorView;

	InfoCenterClickListener(InfoCenterMenu menu,
			View anchorView) {
		this.menu = menu;
		this.anchorView = anchorView;
	}

	public final void onClick(View view) {
		menu.showInfoCenter();
		this.anchorView.findViewById(R.id.lockview_menu_info_center)
				.setSelected(false);
		InfoCenterConfigService.clearNewInfo(this.menu.context, false);
		menu.popupWindow.dismiss();
	}
}

package com.kk.applock.ui;

import android.view.View;

import com.kk.applock.infocenter.InfoCenterConfigService;
import com.lualu123.applock.R;

final class InfoCenterClickListener implements View.OnClickListener {
	final InfoCenterMenu menu;
	private final View anchorView;

	InfoCenterClickListener(InfoCenterMenu paramInfoCenterMenu,
			View paramView) {
		this.menu = paramInfoCenterMenu;
		this.anchorView = paramView;
	}

	/**
	 * Closes the popup after clearing the highlight and the stored flag. popupWindow is non-null
	 * because this listener is attached only after the popup is created.
	 */
	public final void onClick(View paramView) {
		menu.showInfoCenter();
		this.anchorView.findViewById(R.id.lockview_menu_info_center)
				.setSelected(false);
		InfoCenterConfigService.clearNewInfo(this.menu.context, false);
		menu.popupWindow.dismiss();
	}
}

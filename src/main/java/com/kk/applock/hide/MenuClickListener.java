/*
 * Toggles the hidden apps menu. The first tap builds and shows it through showMenuPopup. Later
 * taps dismiss it if it is showing, or show it again 30 pixels below the tapped view.
 */
package com.kk.applock.hide;

import android.view.Gravity;
import android.view.View;

final class MenuClickListener implements View.OnClickListener {
	final HiddenAppsActivity activity;
	MenuClickListener(final HiddenAppsActivity _activity) {
		activity = _activity;
	}
	@Override
	public final void onClick(View view) {
		if( activity.menuPopup != null ) {
			if( activity.menuPopup.isShowing() ) {
				activity.menuPopup.dismiss();
			} else {
				activity.menuPopup.showAtLocation(view, Gravity.TOP,
						view.getLeft(), view.getBottom() + 30);
				activity.menuPopup.update();
			}
		} else {
			activity.showMenuPopup(activity, view);
		}
	}
}

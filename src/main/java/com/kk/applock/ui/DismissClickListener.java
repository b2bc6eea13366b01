/*
 * Click handler that only closes the dialog it was built with; the info center uses it for its
 * fallback message dialog.
 */
package com.kk.applock.ui;

import android.view.View;

import com.kk.applock.dialog.CustomDialog;

final class DismissClickListener implements View.OnClickListener {
	final InfoCenterMenu menu;
	private final CustomDialog dialog;

	DismissClickListener(InfoCenterMenu menu,
			CustomDialog dialog) {
		this.menu = menu;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}

/*
 * Confirm button of the caution dialog. When built with runAsRoot true, as on the first-run
 * dialog, it starts an su process before closing. An IOException from exec is only logged, and the
 * dialog is still dismissed.
 */
package com.kk.applock.hide;

import android.view.View;

import com.kk.applock.ui.AlertDialogBuilder;

import java.io.IOException;

final class RootConfirmClickListener implements View.OnClickListener {
	final HiddenAppsActivity activity;
	private final boolean runAsRoot;
	private final AlertDialogBuilder dialog;
	RootConfirmClickListener(final HiddenAppsActivity _activity, final boolean _runAsRoot, final AlertDialogBuilder _dialog) {
		activity = _activity;
		runAsRoot = _runAsRoot;
		dialog = _dialog;
	}
	@Override
	public final void onClick(View view) {
		if( runAsRoot ) {
			try {
				Runtime.getRuntime().exec("su");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		dialog.dismiss();
	}
}

/*
 * Confirm button of the chooser. It applies the current choice through applySelection first and
 * only then finishes the activity.
 */
package com.kk.applock.hide;

import android.view.View;

final class ConfirmFinishClickListener implements View.OnClickListener {
	final ChoseHiddenAppActivity activity;
	ConfirmFinishClickListener(final ChoseHiddenAppActivity _activity) {
		activity = _activity;
	}
	@Override
	public final void onClick(View v) {
		activity.applySelection();
		activity.finish();
	}
}

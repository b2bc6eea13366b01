/*
 * Accepts the terms: hides the panel, reveals any view it had hidden, turns off showing the terms,
 * and broadcasts go_to_pwd_activity for a receiver to act on.
 */
package com.kk.applock.ui;

import android.content.Intent;
import android.view.View;

final class TermsAcceptListener implements View.OnClickListener {
	final LauncherLoadingTermsView view;

	TermsAcceptListener(LauncherLoadingTermsView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		this.view.setVisibility(View.GONE);
		if (this.view.hiddenView != null) {
			this.view.hiddenView.setVisibility(View.VISIBLE);
		}
		UiHelper.setShowTerms(this.view.getContext(), false);
		this.view.getContext().sendBroadcast(
				new Intent("go_to_pwd_activity"));
	}
}

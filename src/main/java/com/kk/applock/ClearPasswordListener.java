/*
 * Handles the overlay's clear key by emptying the password field and setting its text size to 14
 * sp.
 */
package com.kk.applock;

import android.view.View;
import android.widget.TextView;

final class ClearPasswordListener implements View.OnClickListener {
	ClearPasswordListener(LockOverlay owner, TextView passwordView) {
		this.owner = owner;
		this.passwordView = passwordView;
	}

	@Override
	public final void onClick(View view) {
		passwordView.setText("");
		passwordView.setTextSize(14.0F);
	}

	private final TextView passwordView;

	final LockOverlay owner;
}

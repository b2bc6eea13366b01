/*
 * Handles no key: returning false lets every key reach the view's own onKeyDown.
 */
package com.kk.applock.ui;

import android.view.KeyEvent;
import android.view.View;

final class NoOpKeyListener implements View.OnKeyListener {
	final LauncherLoadingTermsView view;

	NoOpKeyListener(LauncherLoadingTermsView view) {
		this.view = view;
	}

	public final boolean onKey(View v, int keyCode,
			KeyEvent event) {
		return false;
	}
}

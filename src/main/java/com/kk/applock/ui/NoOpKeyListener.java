package com.kk.applock.ui;

import android.view.KeyEvent;
import android.view.View;

final class NoOpKeyListener implements View.OnKeyListener {
	final LauncherLoadingTermsView view;

	NoOpKeyListener(LauncherLoadingTermsView paramLauncherLoadingTermsView) {
		this.view = paramLauncherLoadingTermsView;
	}

	public final boolean onKey(View paramView, int paramInt,
			KeyEvent paramKeyEvent) {
		// Always returns false, so every key still reaches the view's onKeyDown.
		return false;
	}
}

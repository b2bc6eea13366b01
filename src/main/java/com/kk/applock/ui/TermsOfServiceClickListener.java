/*
 * Opens HelpActivity on the terms of service page. Code 206 selects that page, and 101 keeps the
 * window title visible.
 */
package com.kk.applock.ui;

import android.content.Intent;
import android.view.View;

final class TermsOfServiceClickListener implements View.OnClickListener {
	final LauncherLoadingTermsView view;

	TermsOfServiceClickListener(LauncherLoadingTermsView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(this.view.getContext(),
				HelpActivity.class);
		intent.putExtra("show_or_hide_title", 101);
		intent.putExtra("switch_webview_select", 206);
		view.getContext().startActivity(intent);
	}
}

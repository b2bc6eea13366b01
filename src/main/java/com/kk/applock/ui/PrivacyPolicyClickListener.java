/*
 * Opens HelpActivity on the privacy policy page. Code 205 selects that page, and 101 keeps the
 * window title visible.
 */
package com.kk.applock.ui;

import android.content.Intent;
import android.view.View;

final class PrivacyPolicyClickListener implements View.OnClickListener {
	final LauncherLoadingTermsView view;

	PrivacyPolicyClickListener(LauncherLoadingTermsView view) {
		this.view = view;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(view.getContext(),
				HelpActivity.class);
		intent.putExtra("show_or_hide_title", 101);
		intent.putExtra("switch_webview_select", 205);
		view.getContext().startActivity(intent);
	}
}
